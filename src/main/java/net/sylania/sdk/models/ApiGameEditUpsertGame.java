package net.sylania.sdk.models;

/**
 * Base data of a new or edited game. team_a, team_b, gamestarted_at and timezone share their
 * names with Game.InfoEntity.BaseEntity, which reads the same JSON back.
 */
public class ApiGameEditUpsertGame {
    private String team_a, team_b;
    private long gamestarted_at;
    private String timezone;
    private String sport;
    private String created_source;
    private String country;

    public ApiGameEditUpsertGame() {
    }

    public String getTeam_a() {
        return team_a;
    }

    public void setTeam_a(String team_a) {
        this.team_a = team_a;
    }

    public String getTeam_b() {
        return team_b;
    }

    public void setTeam_b(String team_b) {
        this.team_b = team_b;
    }

    public long getGamestarted_at() {
        return gamestarted_at;
    }

    public void setGamestarted_at(long gamestarted_at) {
        this.gamestarted_at = gamestarted_at;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getSport() {
        return sport;
    }

    public void setSport(String sport) {
        this.sport = sport;
    }

    public String getCreated_source() {
        return created_source;
    }

    public void setCreated_source(String created_source) {
        this.created_source = created_source;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
