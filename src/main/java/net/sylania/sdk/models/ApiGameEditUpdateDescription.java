package net.sylania.sdk.models;

/**
 * Description update payload, named like Game.InfoEntity.DescriptionEntity.
 */
public class ApiGameEditUpdateDescription {
    private String name;
    private String category;
    private String phase;
    private boolean official;

    public ApiGameEditUpdateDescription() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPhase() {
        return phase;
    }

    public void setPhase(String phase) {
        this.phase = phase;
    }

    public boolean isOfficial() {
        return official;
    }

    public void setOfficial(boolean official) {
        this.official = official;
    }
}
