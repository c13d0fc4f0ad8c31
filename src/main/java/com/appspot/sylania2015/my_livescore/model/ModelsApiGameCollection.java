package com.appspot.sylania2015.my_livescore.model;

/**
 * Model definition for ModelsApiGameCollection.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the LiveScore Server.
 * </p>
 */
public final class ModelsApiGameCollection extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String extra;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<ModelsApiGameElementListApi> games;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  @com.google.api.client.json.JsonString
  private java.lang.Long updatetime;

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getExtra() {
    return extra;
  }

  /**
   * @param extra extra or {@code null} for none
   */
  public ModelsApiGameCollection setExtra(java.lang.String extra) {
    this.extra = extra;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<ModelsApiGameElementListApi> getGames() {
    // Returns the stored list itself, so edits through it change this collection.
    return games;
  }

  /**
   * @param games games or {@code null} for none
   */
  public ModelsApiGameCollection setGames(java.util.List<ModelsApiGameElementListApi> games) {
    this.games = games;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getUpdatetime() {
    // With @JsonString the value is sent and read as a JSON string, for example "1500". It is
    // exposed here as a Long.
    return updatetime;
  }

  /**
   * @param updatetime updatetime or {@code null} for none
   */
  public ModelsApiGameCollection setUpdatetime(java.lang.Long updatetime) {
    this.updatetime = updatetime;
    return this;
  }

  /**
   * Narrows the return type for chaining. Unknown names are kept as extra JSON keys.
   */
  @Override
  public ModelsApiGameCollection set(String fieldName, Object value) {
    return (ModelsApiGameCollection) super.set(fieldName, value);
  }

  /**
   * The cast holds because the superclass clone keeps the runtime class.
   */
  @Override
  public ModelsApiGameCollection clone() {
    return (ModelsApiGameCollection) super.clone();
  }

}
