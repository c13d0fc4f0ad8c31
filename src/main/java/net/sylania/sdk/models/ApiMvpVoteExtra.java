package net.sylania.sdk.models;

/**
 * Extra data of an MVP vote: the team ("A" or "B") and the candidate voted for (1 to 3).
 */
public class ApiMvpVoteExtra {
    private String team;
    private int vote;

    public ApiMvpVoteExtra(String team, int vote) {
        this.team = team;
        this.vote = vote;
    }
}
