package net.sylania.sdk.models;

/**
 * A chronicle entry of a game, read with Gson from the Firebase "chronicles" node. The field names
 * are the keys the backend writes there. period codes: >0 real period, -1 post-game, -2 pre-game;
 * a score of -1 means "no score". user_team is "1", "X", "2", or "AUTO" for generated entries.
 */
public class CommentChronicle implements Comparable<CommentChronicle> {
    private String text;
    private long commented_at;
    private String user_team;
    private String userId;
    private int period;
    private boolean overtime;
    private int scoreA;
    private int scoreB;

    public CommentChronicle() {
    }

    /**
     * Newest first, the same order as the pending "Sending" card, which lists the most recently
     * queued comment first.
     */
    @Override
    public int compareTo(CommentChronicle other) {
        return Long.compare(other.commented_at, commented_at);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getCommented_at() {
        return commented_at;
    }

    public void setCommented_at(long commented_at) {
        this.commented_at = commented_at;
    }

    public String getUser_team() {
        return user_team;
    }

    public void setUser_team(String user_team) {
        this.user_team = user_team;
    }

    public String getUserId() {
        return userId;
    }

    public int getPeriod() {
        return period;
    }

    public boolean isOvertime() {
        return overtime;
    }

    public int getScoreA() {
        return scoreA;
    }

    public void setScoreA(int scoreA) {
        this.scoreA = scoreA;
    }

    public int getScoreB() {
        return scoreB;
    }

    public void setScoreB(int scoreB) {
        this.scoreB = scoreB;
    }
}
