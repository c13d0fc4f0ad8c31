package net.sylania.sdk.models;

import com.appspot.sylania2015.my_livescore.model.ModelsApiCommentApiApp;

/**
 * Queued form of a comment. Its field names are the wire names of ModelsApiCommentApiApp, so
 * both this class and that one, once queued, read back through here.
 */
public class ModelsApiCommentApiAppAppoggio {
    private Long commented_at;
    private String extra;
    private String text;
    private String type;
    private String user_team;

    public ModelsApiCommentApiAppAppoggio() {
    }

    public void setCommented_at(long commented_at) {
        this.commented_at = commented_at;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_team(String user_team) {
        this.user_team = user_team;
    }

    public ModelsApiCommentApiApp getModelsApiCommentApiApp() {
        ModelsApiCommentApiApp api = new ModelsApiCommentApiApp();
        api.setCommentedAt(commented_at);
        api.setExtra(extra);
        api.setText(text);
        api.setType(type);
        api.setUserTeam(user_team);
        return api;
    }
}
