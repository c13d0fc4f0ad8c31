package com.appspot.sylania2015.my_livescore.model;

/**
 * Model definition for ModelsApiToFindElement.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the MyLiveScore API.
 * </p>
 *
 */
public final class ModelsApiToFindElement extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String extra;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String item;

  /**
   * @return value or {@code null} for none
   */
  public String getExtra() {
    return extra;
  }

  /**
   * @param extra extra or {@code null} for none
   */
  public ModelsApiToFindElement setExtra(String extra) {
    this.extra = extra;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getItem() {
    // Returns null when no "item" key was read.
    return item;
  }

  /**
   * @param item item or {@code null} for none
   */
  public ModelsApiToFindElement setItem(String item) {
    this.item = item;
    return this;
  }

  @Override
  public ModelsApiToFindElement set(String fieldName, Object value) {
    // Narrows the return type for chaining. Keys that match no field are kept in the generic map.
    return (ModelsApiToFindElement) super.set(fieldName, value);
  }

  @Override
  public ModelsApiToFindElement clone() {
    // The cast holds because the clone keeps this object's runtime class.
    return (ModelsApiToFindElement) super.clone();
  }

}
