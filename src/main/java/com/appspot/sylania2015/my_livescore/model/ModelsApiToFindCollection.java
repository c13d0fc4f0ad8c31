package com.appspot.sylania2015.my_livescore.model;

/**
 * Model definition for ModelsApiToFindCollection.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the MyLiveScore API.
 * </p>
 *
 */
public final class ModelsApiToFindCollection extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String extra;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<ModelsApiToFindElement> items;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  @com.google.api.client.json.JsonString
  private Long limit;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  @com.google.api.client.json.JsonString
  private Long page;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String type;

  /**
   * @return value or {@code null} for none
   */
  public String getExtra() {
    return extra;
  }

  /**
   * @param extra extra or {@code null} for none
   */
  public ModelsApiToFindCollection setExtra(String extra) {
    this.extra = extra;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<ModelsApiToFindElement> getItems() {
    // Returns the model's own list, or null when no "items" key was read, so iterate only after a
    // null check.
    return items;
  }

  /**
   * @param items items or {@code null} for none
   */
  public ModelsApiToFindCollection setItems(java.util.List<ModelsApiToFindElement> items) {
    // Stores the caller's list by reference. Later edits to it are serialized with this model.
    this.items = items;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getLimit() {
    // The @JsonString annotation means the limit travels quoted, so "20" parses to 20L and 20L is
    // written as "20".
    return limit;
  }

  /**
   * @param limit limit or {@code null} for none
   */
  public ModelsApiToFindCollection setLimit(Long limit) {
    this.limit = limit;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getPage() {
    // Uses the same quoted encoding as limit. Page can be null on its own, even when limit is set.
    return page;
  }

  /**
   * @param page page or {@code null} for none
   */
  public ModelsApiToFindCollection setPage(Long page) {
    this.page = page;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getType() {
    return type;
  }

  /**
   * @param type type or {@code null} for none
   */
  public ModelsApiToFindCollection setType(String type) {
    this.type = type;
    return this;
  }

  @Override
  public ModelsApiToFindCollection set(String fieldName, Object value) {
    // Narrows the return type for chaining. Keys that match no field are kept in the generic map.
    return (ModelsApiToFindCollection) super.set(fieldName, value);
  }

  @Override
  public ModelsApiToFindCollection clone() {
    // The cast holds because the clone keeps this object's runtime class.
    return (ModelsApiToFindCollection) super.clone();
  }

}
