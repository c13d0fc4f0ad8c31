package net.sylania.sdk.models;

/**
 * Extra data of a chronicle comment: the period code and score when it was written. The backend
 * copies these fields, under the same names, into the chronicle (see CommentChronicle).
 */
public class ApiCommentExtra {
    private int period;
    private boolean overtime;
    private int scoreA;
    private int scoreB;

    public ApiCommentExtra(int period, boolean overtime, int scoreA, int scoreB) {
        this.period = period;
        this.overtime = overtime;
        this.scoreA = scoreA;
        this.scoreB = scoreB;
    }
}
