package com.appspot.sylania2015.my_livescore.model;

/**
 * Model definition for ModelsApiUserCollectionMyLivescore.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the MyLiveScore API.
 * </p>
 *
 */
public final class ModelsApiUserCollectionMyLivescore extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String extra;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<ModelsApiUserElementMyLivescore> friends;

  static {
    // registers the null placeholder for the list element type
    com.google.api.client.util.Data.nullOf(ModelsApiUserElementMyLivescore.class);
  }

  /**
   * @return value or {@code null} for none
   */
  public String getExtra() {
    return extra;
  }

  /**
   * @param extra extra or {@code null} for none
   */
  public ModelsApiUserCollectionMyLivescore setExtra(String extra) {
    this.extra = extra;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<ModelsApiUserElementMyLivescore> getFriends() {
    // Returns the model's own list, or null when the key was absent. An empty JSON array gives an
    // empty list instead.
    return friends;
  }

  /**
   * @param friends friends or {@code null} for none
   */
  public ModelsApiUserCollectionMyLivescore setFriends(java.util.List<ModelsApiUserElementMyLivescore> friends) {
    // Keeps the caller's list by reference, so later edits to it change what this model
    // serializes.
    this.friends = friends;
    return this;
  }

  @Override
  public ModelsApiUserCollectionMyLivescore set(String fieldName, Object value) {
    // Narrows the return type for chaining. Keys that match no field are kept in the generic map.
    return (ModelsApiUserCollectionMyLivescore) super.set(fieldName, value);
  }

  @Override
  public ModelsApiUserCollectionMyLivescore clone() {
    return (ModelsApiUserCollectionMyLivescore) super.clone();
  }

}
