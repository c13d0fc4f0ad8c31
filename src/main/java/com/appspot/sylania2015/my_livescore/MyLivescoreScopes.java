package com.appspot.sylania2015.my_livescore;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Available OAuth 2.0 scopes for use with the LiveScore Server.
 */
public class MyLivescoreScopes {

  /** View your email address */
  public static final String USERINFO_EMAIL = "https://www.googleapis.com/auth/userinfo.email";

  private MyLivescoreScopes() {
  }

  /** Returns an unmodifiable set that contains all scopes declared by this class. */
  public static Set<String> all() {
    // A fresh set is built on each call. The unmodifiable wrapper stops callers from adding scopes
    // to it.
    Set<String> set = new HashSet<String>();
    set.add(USERINFO_EMAIL);
    return Collections.unmodifiableSet(set);
  }
}
