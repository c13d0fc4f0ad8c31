package com.appspot.sylania2015.my_livescore.model;

/**
 * Model definition for ModelsApiGameEditApi.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the LiveScore Server.
 * </p>
 */
public final class ModelsApiGameEditApi extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String data;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  @com.google.api.client.json.JsonString
  private java.lang.Long datetime;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String deviceId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("game_id")
  private java.lang.String gameId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String token;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String type;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String userId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String userParent;

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getData() {
    return data;
  }

  /**
   * @param data data or {@code null} for none
   */
  public ModelsApiGameEditApi setData(java.lang.String data) {
    // Returns this so a full edit can be built in one chained expression. Any field left null
    // stays unset.
    this.data = data;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getDatetime() {
    // With @JsonString the Long is written and read as a JSON string, for example "1500" instead
    // of 1500. A server sending a bare number must still match what the parser accepts.
    return datetime;
  }

  /**
   * @param datetime datetime or {@code null} for none
   */
  public ModelsApiGameEditApi setDatetime(java.lang.Long datetime) {
    this.datetime = datetime;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getDeviceId() {
    return deviceId;
  }

  /**
   * @param deviceId deviceId or {@code null} for none
   */
  public ModelsApiGameEditApi setDeviceId(java.lang.String deviceId) {
    this.deviceId = deviceId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getGameId() {
    // The JSON key is "game_id". deviceId, userId and userParent keep their camelCase names on the
    // wire.
    return gameId;
  }

  /**
   * @param gameId gameId or {@code null} for none
   */
  public ModelsApiGameEditApi setGameId(java.lang.String gameId) {
    this.gameId = gameId;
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
  public ModelsApiGameEditApi setToken(java.lang.String token) {
    this.token = token;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getType() {
    return type;
  }

  /**
   * @param type type or {@code null} for none
   */
  public ModelsApiGameEditApi setType(java.lang.String type) {
    this.type = type;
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
  public ModelsApiGameEditApi setUserId(java.lang.String userId) {
    this.userId = userId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getUserParent() {
    return userParent;
  }

  /**
   * @param userParent userParent or {@code null} for none
   */
  public ModelsApiGameEditApi setUserParent(java.lang.String userParent) {
    this.userParent = userParent;
    return this;
  }

  @Override
  public ModelsApiGameEditApi set(String fieldName, Object value) {
    return (ModelsApiGameEditApi) super.set(fieldName, value);
  }

  /**
   * The cast holds because the superclass clone returns an object of this same class.
   */
  @Override
  public ModelsApiGameEditApi clone() {
    return (ModelsApiGameEditApi) super.clone();
  }

}
