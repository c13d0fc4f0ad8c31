package net.sylania.sdk.models;

/**
 * A notification preference shown as a switch. The key is what the user's preference list holds
 * when the switch is on.
 */
public class Preference {
    private String key;
    private String title;
    private String subtitle;
    private Boolean value;

    /**
     * The icon is accepted but not kept: nothing shows one.
     */
    public Preference(String key, String title, String subtitle, Object icon, boolean value) {
        this.key = key;
        this.title = title;
        this.subtitle = subtitle;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
