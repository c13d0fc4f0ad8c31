package com.appspot.sylania2015.my_livescore;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.http.HttpHeaders;

/**
 * MyLivescore request.
 */
public abstract class MyLivescoreRequest<T> extends AbstractGoogleJsonClientRequest<T> {

  /**
   * Response format.
   */
  @com.google.api.client.util.Key
  private String alt;

  /**
   * Selector specifying which fields to include in a partial response.
   */
  @com.google.api.client.util.Key
  private String fields;

  /**
   * API key.
   */
  @com.google.api.client.util.Key
  private String key;

  /**
   * OAuth 2.0 token for the current user.
   */
  @com.google.api.client.util.Key("oauth_token")
  private String oauthToken;

  /**
   * Returns response with indentations and line breaks.
   */
  @com.google.api.client.util.Key
  private Boolean prettyPrint;

  /**
   * Arbitrary string identifying a user for quota purposes.
   */
  @com.google.api.client.util.Key
  private String quotaUser;

  /**
   * IP address of the site where the request originates.
   */
  @com.google.api.client.util.Key
  private String userIp;

  /**
   * Constructor.
   *
   * @param client Google client
   * @param method HTTP Method
   * @param uriTemplate URI template for the path relative to the base URL
   * @param content A POJO that can be serialized into JSON or {@code null} for none
   * @param responseClass response class to parse into
   */
  public MyLivescoreRequest(
      MyLivescore client, String method, String uriTemplate, Object content, Class<T> responseClass) {
    // The client is typed as MyLivescore, so the cast in getAbstractGoogleClient always holds for
    // requests built here.
    super(client, method, uriTemplate, content, responseClass);
  }

  /** Response format. */
  public String getAlt() {
    return alt;
  }

  /** Response format. */
  public MyLivescoreRequest<T> setAlt(String alt) {
    // Each setter returns this so calls can be chained before execute. A field left null is just
    // not set by this class.
    this.alt = alt;
    return this;
  }

  /** Selector specifying which fields to include in a partial response. */
  public String getFields() {
    return fields;
  }

  /** Selector specifying which fields to include in a partial response. */
  public MyLivescoreRequest<T> setFields(String fields) {
    this.fields = fields;
    return this;
  }

  /**
   * API key.
   */
  public String getKey() {
    return key;
  }

  /**
   * API key.
   */
  public MyLivescoreRequest<T> setKey(String key) {
    this.key = key;
    return this;
  }

  /** OAuth 2.0 token for the current user. */
  public String getOauthToken() {
    return oauthToken;
  }

  /** OAuth 2.0 token for the current user. */
  public MyLivescoreRequest<T> setOauthToken(String oauthToken) {
    this.oauthToken = oauthToken;
    return this;
  }

  /** Returns response with indentations and line breaks. */
  public Boolean getPrettyPrint() {
    return prettyPrint;
  }

  /** Returns response with indentations and line breaks. */
  public MyLivescoreRequest<T> setPrettyPrint(Boolean prettyPrint) {
    this.prettyPrint = prettyPrint;
    return this;
  }

  /**
   * Arbitrary string identifying a user for quota purposes.
   */
  public String getQuotaUser() {
    return quotaUser;
  }

  /**
   * Arbitrary string identifying a user for quota purposes.
   */
  public MyLivescoreRequest<T> setQuotaUser(String quotaUser) {
    this.quotaUser = quotaUser;
    return this;
  }

  /**
   * IP address of the site where the request originates.
   */
  public String getUserIp() {
    return userIp;
  }

  /**
   * IP address of the site where the request originates.
   */
  public MyLivescoreRequest<T> setUserIp(String userIp) {
    this.userIp = userIp;
    return this;
  }

  /**
   * Final narrows the client type for every request class and cannot be changed by them.
   */
  @Override
  public final MyLivescore getAbstractGoogleClient() {
    return (MyLivescore) super.getAbstractGoogleClient();
  }

  /**
   * These overrides only recast the superclass result. Chained calls keep MyLivescoreRequest as
   * their type and can still reach the setters above.
   */
  @Override
  public MyLivescoreRequest<T> setDisableGZipContent(boolean disableGZipContent) {
    return (MyLivescoreRequest<T>) super.setDisableGZipContent(disableGZipContent);
  }

  @Override
  public MyLivescoreRequest<T> setRequestHeaders(HttpHeaders headers) {
    return (MyLivescoreRequest<T>) super.setRequestHeaders(headers);
  }

  @Override
  public MyLivescoreRequest<T> set(String parameterName, Object value) {
    return (MyLivescoreRequest<T>) super.set(parameterName, value);
  }
}
