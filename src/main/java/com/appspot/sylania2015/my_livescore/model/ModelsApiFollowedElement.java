package com.appspot.sylania2015.my_livescore.model;

/**
 * Model definition for ModelsApiFollowedElement.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the LiveScore Server.
 * </p>
 */
public final class ModelsApiFollowedElement extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String action;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String extra;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String followed;

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getAction() {
    return action;
  }

  /**
   * @param action action or {@code null} for none
   */
  public ModelsApiFollowedElement setAction(java.lang.String action) {
    // Returns this so several fields can be set in one chained expression.
    this.action = action;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getExtra() {
    return extra;
  }

  /**
   * @param extra extra or {@code null} for none
   */
  public ModelsApiFollowedElement setExtra(java.lang.String extra) {
    this.extra = extra;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getFollowed() {
    return followed;
  }

  /**
   * @param followed followed or {@code null} for none
   */
  public ModelsApiFollowedElement setFollowed(java.lang.String followed) {
    this.followed = followed;
    return this;
  }

  @Override
  public ModelsApiFollowedElement set(String fieldName, Object value) {
    return (ModelsApiFollowedElement) super.set(fieldName, value);
  }

  /**
   * The cast holds because the superclass clone keeps the runtime class.
   */
  @Override
  public ModelsApiFollowedElement clone() {
    return (ModelsApiFollowedElement) super.clone();
  }

}
