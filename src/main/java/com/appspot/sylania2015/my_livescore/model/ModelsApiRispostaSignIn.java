package com.appspot.sylania2015.my_livescore.model;

/**
 * Model definition for ModelsApiRispostaSignIn.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the MyLiveScore API.
 * </p>
 *
 */
public final class ModelsApiRispostaSignIn extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Boolean alreadyExists;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String extra;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String token;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private ModelsApiUserElementMyLivescore user;

  /**
   * @return value or {@code null} for none
   */
  public Boolean getAlreadyExists() {
    // Is null when the key was absent, so check for null before unboxing. Unboxing null throws
    // NullPointerException.
    return alreadyExists;
  }

  /**
   * @param alreadyExists alreadyExists or {@code null} for none
   */
  public ModelsApiRispostaSignIn setAlreadyExists(Boolean alreadyExists) {
    this.alreadyExists = alreadyExists;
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
  public ModelsApiRispostaSignIn setExtra(String extra) {
    this.extra = extra;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getToken() {
    return token;
  }

  /**
   * @param token token or {@code null} for none
   */
  public ModelsApiRispostaSignIn setToken(String token) {
    this.token = token;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public ModelsApiUserElementMyLivescore getUser() {
    // Returns the nested object itself, so changing it changes this response.
    return user;
  }

  /**
   * @param user user or {@code null} for none
   */
  public ModelsApiRispostaSignIn setUser(ModelsApiUserElementMyLivescore user) {
    // Keeps the caller's object by reference. Passing null leaves the "user" key out of serialized
    // output.
    this.user = user;
    return this;
  }

  @Override
  public ModelsApiRispostaSignIn set(String fieldName, Object value) {
    // Narrows the return type so chained calls stay on this class. Keys that match no field go to
    // the generic map.
    return (ModelsApiRispostaSignIn) super.set(fieldName, value);
  }

  @Override
  public ModelsApiRispostaSignIn clone() {
    // The cast holds because the clone keeps this object's runtime class.
    return (ModelsApiRispostaSignIn) super.clone();
  }

}
