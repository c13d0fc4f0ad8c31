/*
 * Extends the common Google JSON request initializer: initializeJsonRequest first applies the
 * shared key and userIp settings, then passes the request to the initializeMyLivescoreRequest
 * hook, which subclasses override; the final entry point keeps that order.
 */
package com.appspot.sylania2015.my_livescore;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.googleapis.services.json.CommonGoogleJsonClientRequestInitializer;

import java.io.IOException;

/**
 * MyLivescore request initializer for setting properties like key and userIp.
 */
public class MyLivescoreRequestInitializer extends CommonGoogleJsonClientRequestInitializer {

  public MyLivescoreRequestInitializer() {}

  public MyLivescoreRequestInitializer(String key) {
    super(key);
  }

  public MyLivescoreRequestInitializer(String key, String userIp) {
    super(key, userIp);
  }

  /** Initializes MyLivescore request. */
  protected void initializeMyLivescoreRequest(MyLivescoreRequest<?> request) throws IOException {}

  @Override
  public final void initializeJsonRequest(AbstractGoogleJsonClientRequest<?> request)
      throws IOException {
    super.initializeJsonRequest(request);
    // The cast needs every request given here to be a MyLivescoreRequest; any other type throws
    // ClassCastException.
    initializeMyLivescoreRequest((MyLivescoreRequest<?>) request);
  }
}
