package com.appspot.sylania2015.my_livescore.model;

import com.google.api.client.util.Data;

/**
 * Model definition for ModelsApiFollowedListApi.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the LiveScore Server.
 * </p>
 */
public final class ModelsApiFollowedListApi extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String deviceId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String extra;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<ModelsApiFollowedElement> followedActions;

  static {
    // registers the element type with the JSON data layer so list items can be parsed
    Data.nullOf(ModelsApiFollowedElement.class);
  }

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String token;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String userId;

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getDeviceId() {
    // The JSON key is the field name "deviceId". Unlike some other models in this package, no
    // snake_case name is given.
    return deviceId;
  }

  /**
   * @param deviceId deviceId or {@code null} for none
   */
  public ModelsApiFollowedListApi setDeviceId(java.lang.String deviceId) {
    this.deviceId = deviceId;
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
  public ModelsApiFollowedListApi setExtra(java.lang.String extra) {
    this.extra = extra;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<ModelsApiFollowedElement> getFollowedActions() {
    // Returns the stored list itself, not a copy. Changes made through it show in this object and
    // in its JSON.
    return followedActions;
  }

  /**
   * @param followedActions followedActions or {@code null} for none
   */
  public ModelsApiFollowedListApi setFollowedActions(java.util.List<ModelsApiFollowedElement> followedActions) {
    // Stores the given list reference. null leaves the followedActions field unset.
    this.followedActions = followedActions;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getToken() {
    return token;
  }

  /**
   * @param token token or {@code null} for none
   */
  public ModelsApiFollowedListApi setToken(java.lang.String token) {
    this.token = token;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getUserId() {
    return userId;
  }

  /**
   * @param userId userId or {@code null} for none
   */
  public ModelsApiFollowedListApi setUserId(java.lang.String userId) {
    this.userId = userId;
    return this;
  }

  /**
   * Narrows the return type for chaining. Unknown names are kept as extra JSON keys.
   */
  @Override
  public ModelsApiFollowedListApi set(String fieldName, Object value) {
    return (ModelsApiFollowedListApi) super.set(fieldName, value);
  }

  /**
   * The cast holds because the superclass clone keeps the runtime class.
   */
  @Override
  public ModelsApiFollowedListApi clone() {
    return (ModelsApiFollowedListApi) super.clone();
  }

}
