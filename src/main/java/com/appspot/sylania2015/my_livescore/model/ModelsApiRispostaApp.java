package com.appspot.sylania2015.my_livescore.model;

/**
 * Model definition for ModelsApiRispostaApp.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the MyLiveScore API.
 * </p>
 *
 */
public final class ModelsApiRispostaApp extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String extra;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String message;

  /**
   * @return value or {@code null} for none
   */
  public String getExtra() {
    // Returns null when the response carried no "extra" key.
    return extra;
  }

  /**
   * @param extra extra or {@code null} for none
   */
  public ModelsApiRispostaApp setExtra(String extra) {
    this.extra = extra;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getMessage() {
    return message;
  }

  /**
   * @param message message or {@code null} for none
   */
  public ModelsApiRispostaApp setMessage(String message) {
    this.message = message;
    return this;
  }

  @Override
  public ModelsApiRispostaApp set(String fieldName, Object value) {
    // fieldName is the JSON key, and a key no field declares lands in the generic map.
    return (ModelsApiRispostaApp) super.set(fieldName, value);
  }

  @Override
  public ModelsApiRispostaApp clone() {
    // The cast holds because the clone keeps this object's runtime class.
    return (ModelsApiRispostaApp) super.clone();
  }

}
