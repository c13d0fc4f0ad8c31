package com.appspot.sylania2015.my_livescore.model;

/**
 * Model definition for ModelsApiCommentApiApp.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the LiveScore Server.
 * </p>
 */
public final class ModelsApiCommentApiApp extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("commented_at")
  @com.google.api.client.json.JsonString
  private java.lang.Long commentedAt;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String extra;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String text;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String type;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("user_team")
  private java.lang.String userTeam;

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getCommentedAt() {
    // With @JsonString the Long travels as a JSON string, for example "1500" rather than 1500. It
    // is still parsed into a number here.
    return commentedAt;
  }

  /**
   * @param commentedAt commentedAt or {@code null} for none
   */
  public ModelsApiCommentApiApp setCommentedAt(java.lang.Long commentedAt) {
    // The JSON key is "commented_at", not the Java field name. The same holds for userTeam and
    // "user_team".
    this.commentedAt = commentedAt;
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
  public ModelsApiCommentApiApp setExtra(java.lang.String extra) {
    this.extra = extra;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getText() {
    return text;
  }

  /**
   * @param text text or {@code null} for none
   */
  public ModelsApiCommentApiApp setText(java.lang.String text) {
    this.text = text;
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
  public ModelsApiCommentApiApp setType(java.lang.String type) {
    this.type = type;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getUserTeam() {
    return userTeam;
  }

  /**
   * @param userTeam userTeam or {@code null} for none
   */
  public ModelsApiCommentApiApp setUserTeam(java.lang.String userTeam) {
    this.userTeam = userTeam;
    return this;
  }

  /**
   * Narrows the return type so chaining keeps ModelsApiCommentApiApp. Unknown names are stored as
   * extra JSON keys.
   */
  @Override
  public ModelsApiCommentApiApp set(String fieldName, Object value) {
    return (ModelsApiCommentApiApp) super.set(fieldName, value);
  }

  /**
   * The cast holds because the superclass clone returns an object of this same class.
   */
  @Override
  public ModelsApiCommentApiApp clone() {
    return (ModelsApiCommentApiApp) super.clone();
  }

}
