package com.appspot.sylania2015.my_livescore.model;

/**
 * Model definition for ModelsApiUserElementMyLivescore.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the MyLiveScore API.
 * </p>
 *
 */
public final class ModelsApiUserElementMyLivescore extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("avatar_url")
  private String avatarUrl;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String country;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("cover_url")
  private String coverUrl;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String extra;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String language;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String motto;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String name;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String status;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String userId;

  /**
   * @return value or {@code null} for none
   */
  public String getAvatarUrl() {
    // The key is the explicit "avatar_url", so renaming this field leaves the wire key unchanged.
    return avatarUrl;
  }

  /**
   * @param avatarUrl avatarUrl or {@code null} for none
   */
  public ModelsApiUserElementMyLivescore setAvatarUrl(String avatarUrl) {
    this.avatarUrl = avatarUrl;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getCountry() {
    return country;
  }

  /**
   * @param country country or {@code null} for none
   */
  public ModelsApiUserElementMyLivescore setCountry(String country) {
    this.country = country;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getCoverUrl() {
    return coverUrl;
  }

  /**
   * @param coverUrl coverUrl or {@code null} for none
   */
  public ModelsApiUserElementMyLivescore setCoverUrl(String coverUrl) {
    this.coverUrl = coverUrl;
    return this;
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
  public ModelsApiUserElementMyLivescore setExtra(String extra) {
    this.extra = extra;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getLanguage() {
    return language;
  }

  /**
   * @param language language or {@code null} for none
   */
  public ModelsApiUserElementMyLivescore setLanguage(String language) {
    this.language = language;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getMotto() {
    return motto;
  }

  /**
   * @param motto motto or {@code null} for none
   */
  public ModelsApiUserElementMyLivescore setMotto(String motto) {
    this.motto = motto;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getName() {
    return name;
  }

  /**
   * @param name name or {@code null} for none
   */
  public ModelsApiUserElementMyLivescore setName(String name) {
    this.name = name;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getStatus() {
    return status;
  }

  /**
   * @param status status or {@code null} for none
   */
  public ModelsApiUserElementMyLivescore setStatus(String status) {
    this.status = status;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getUserId() {
    // This @Key has no name, so the JSON key is the field name "userId", unlike the snake_case
    // "avatar_url" and "cover_url". Renaming the field changes the wire key.
    return userId;
  }

  /**
   * @param userId userId or {@code null} for none
   */
  public ModelsApiUserElementMyLivescore setUserId(String userId) {
    // Stores the value as given. Null leaves "userId" out of serialized output.
    this.userId = userId;
    return this;
  }

  @Override
  public ModelsApiUserElementMyLivescore set(String fieldName, Object value) {
    // fieldName is the JSON key, so "cover_url" reaches coverUrl while "userId" reaches userId.
    // Keys that match no field go to the generic map.
    return (ModelsApiUserElementMyLivescore) super.set(fieldName, value);
  }

  @Override
  public ModelsApiUserElementMyLivescore clone() {
    // The cast holds because the clone keeps this object's runtime class.
    return (ModelsApiUserElementMyLivescore) super.clone();
  }

}
