package net.sylania.sdk.models;

/**
 * Base data of a new or edited game: the fields of Game.InfoEntity.BaseEntity (team_a, team_b,
 * gamestarted_at, timezone), which reads the same JSON back, and the sport, source and country.
 */
public class ApiGameEditUpsertGame extends Game.InfoEntity.BaseEntity {
    private String sport;
    private String created_source;
    private String country;

    public ApiGameEditUpsertGame() {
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
