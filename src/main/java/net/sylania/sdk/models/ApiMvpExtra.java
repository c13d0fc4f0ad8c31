/*
 * Carries a team label and three player number and name pairs, all as strings, set together by the
 * only constructor; there is no no-argument constructor.
 */
package net.sylania.sdk.models;

public class ApiMvpExtra {
    private String team;
    /**
     * Numbers are kept as String, so any text, including null, is accepted.
     */
    private String player1number;
    private String player1name;
    private String player2number;
    private String player2name;
    private String player3number;
    private String player3name;

    /**
     * Arguments run team first, then number before name for each player; since all seven are
     * strings, a swapped pair still compiles and is stored silently.
     */
    public ApiMvpExtra(String team, String player1number, String player1name, String player2number, String player2name, String player3number, String player3name) {
        this.team = team;
        this.player1number = player1number;
        this.player1name = player1name;
        this.player2number = player2number;
        this.player2name = player2name;
        this.player3number = player3number;
        this.player3name = player3name;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getPlayer1number() {
        return player1number;
    }

    public void setPlayer1number(String player1number) {
        this.player1number = player1number;
    }

    public String getPlayer1name() {
        return player1name;
    }

    public void setPlayer1name(String player1name) {
        this.player1name = player1name;
    }

    public String getPlayer2number() {
        return player2number;
    }

    public void setPlayer2number(String player2number) {
        this.player2number = player2number;
    }

    public String getPlayer2name() {
        return player2name;
    }

    public void setPlayer2name(String player2name) {
        this.player2name = player2name;
    }

    public String getPlayer3number() {
        return player3number;
    }

    public void setPlayer3number(String player3number) {
        this.player3number = player3number;
    }

    public String getPlayer3name() {
        return player3name;
    }

    public void setPlayer3name(String player3name) {
        this.player3name = player3name;
    }
}
