package net.sylania.sdk.models;

/**
 * A comment under a Firebase "comments" node.
 */
public class Comment {
    private String text;

    public Comment() {
    }

    public String getText() {
        return text;
    }
}
