package com.appspot.sylania2015.my_livescore;

/**
 * Entry point for the my_livescore API. Every accessor and factory method here only builds a
 * request object, and nothing reaches the network until execute() is called on the request it
 * returns. Each request keeps a reference to the client that created it, so the root URL, service
 * path and initializer are fixed at build time.
 */
public class MyLivescore extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient {

  static {
    // This runs once, when the class is first loaded. checkState throws IllegalStateException
    // there, which surfaces as ExceptionInInitializerError on first use of the class. So a 1.x
    // library older than 1.15, or any library whose major version is not exactly 1 (2.x included),
    // stops the client before a single request is built. The %s placeholder is filled with
    // GoogleUtils.VERSION.
    com.google.api.client.util.Preconditions.checkState(
        com.google.api.client.googleapis.GoogleUtils.MAJOR_VERSION == 1 &&
        com.google.api.client.googleapis.GoogleUtils.MINOR_VERSION >= 15,
        "You are currently running with version %s of google-api-client. " +
        "You need at least version 1.15 of google-api-client to run version " +
        "1.22.0 of the my_livescore library.", com.google.api.client.googleapis.GoogleUtils.VERSION);
  }

  /**
   * The default encoded root URL of the service.
   */
  public static final String DEFAULT_ROOT_URL = "https://livescore-api.example/_ah/api/";

  /**
   * The default encoded service path of the service.
   */
  public static final String DEFAULT_SERVICE_PATH = "my_livescore/v1/";

  /**
   * The default encoded base URL of the service.
   */
  public static final String DEFAULT_BASE_URL = DEFAULT_ROOT_URL + DEFAULT_SERVICE_PATH;

  /**
   * Constructor.
   *
   * <p>
   * Use {@link Builder} if you need to specify any of the optional parameters.
   * </p>
   *
   * @param transport HTTP transport
   * @param jsonFactory JSON factory
   * @param httpRequestInitializer HTTP request initializer
   */
  public MyLivescore(com.google.api.client.http.HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory,
      com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
    // This is equivalent to new Builder(transport, jsonFactory, httpRequestInitializer).build()
    // with the default root URL and service path.
    this(new Builder(transport, jsonFactory, httpRequestInitializer));
  }

  /**
   * @param builder builder
   */
  MyLivescore(Builder builder) {
    // This constructor is package-private, so only the public constructor and Builder.build()
    // reach it. Every client therefore carries the URLs and initializer held by a builder.
    super(builder);
  }

  /**
   * This adds nothing beyond super, but every factory method passes its new request through here.
   * Any per-request setup for this client belongs after the super call, once the configured
   * GoogleClientRequestInitializer has already run.
   */
  @Override
  protected void initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest<?> httpClientRequest) throws java.io.IOException {
    super.initialize(httpClientRequest);
  }

  /**
   * An accessor for creating requests from the FollowedList collection.
   *
   * @return the resource collection
   */
  public FollowedList followedList() {
    // Each call returns a new FollowedList. It holds no state of its own, only the link to this
    // client, so calling it inline per request costs nothing beyond a small object.
    return new FollowedList();
  }

  /**
   * The "followedList" collection of methods.
   */
  public class FollowedList {

    /**
     * Create a request for the method "followedList.post".
     *
     * This request holds the parameters needed by the mylivescore server.  After setting any
     * optional parameters, call the {@link Post#execute()} method to invoke the remote operation.
     *
     * @param content the {@link com.appspot.sylania2015.my_livescore.model.ModelsApiFollowedListApi}
     * @return the request
     */
    public Post post(com.appspot.sylania2015.my_livescore.model.ModelsApiFollowedListApi content) throws java.io.IOException {
      // The request is initialized before it is returned, as the protected constructor requires.
      // Options the caller sets on the returned request therefore come after the initializer and
      // override anything it set.
      Post result = new Post(content);
      initialize(result);
      return result;
    }

    /**
     * The response type is ModelsApiGameCollection, the same type that game.listGames returns.
     */
    public class Post extends MyLivescoreRequest<com.appspot.sylania2015.my_livescore.model.ModelsApiGameCollection> {

      private static final String REST_PATH = "followed_list_post";

      /**
       * Create a request for the method "followedList.post".
       *
       * This request holds the parameters needed by the mylivescore server.  After setting any
       * optional parameters, call the {@link Post#execute()} method to invoke the remote operation.
       * <p> The client must initialize this instance immediately after invoking the constructor. </p>
       *
       * @param content the {@link com.appspot.sylania2015.my_livescore.model.ModelsApiFollowedListApi}
       */
      protected Post(com.appspot.sylania2015.my_livescore.model.ModelsApiFollowedListApi content) {
        // The content object is serialized as the JSON body of the POST. This request has no @Key
        // fields of its own, so only the standard parameters can reach the query.
        super(MyLivescore.this, "POST", REST_PATH, content, com.appspot.sylania2015.my_livescore.model.ModelsApiGameCollection.class);
      }

      /**
       * These overrides return Post instead of the base request type, so chained setter calls keep
       * the concrete type. The cast holds because the superclass setter returns the same instance.
       */
      @Override
      public Post setAlt(String alt) {
        return (Post) super.setAlt(alt);
      }

      @Override
      public Post setFields(String fields) {
        return (Post) super.setFields(fields);
      }

      @Override
      public Post setKey(String key) {
        return (Post) super.setKey(key);
      }

      @Override
      public Post setOauthToken(String oauthToken) {
        return (Post) super.setOauthToken(oauthToken);
      }

      @Override
      public Post setPrettyPrint(Boolean prettyPrint) {
        return (Post) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Post setQuotaUser(String quotaUser) {
        return (Post) super.setQuotaUser(quotaUser);
      }

      @Override
      public Post setUserIp(String userIp) {
        return (Post) super.setUserIp(userIp);
      }

      @Override
      public Post set(String parameterName, Object value) {
        return (Post) super.set(parameterName, value);
      }
    }

  }

  /**
   * An accessor for creating requests from the Game collection.
   *
   * @return the resource collection
   */
  public Game game() {
    return new Game();
  }

  /**
   * The "game" collection of methods.
   */
  public class Game {

    /**
     * Create a request for the method "game.edit".
     *
     * This request holds the parameters needed by the mylivescore server.  After setting any
     * optional parameters, call the {@link Edit#execute()} method to invoke the remote operation.
     *
     * @param content the {@link com.appspot.sylania2015.my_livescore.model.ModelsApiGameEditApi}
     * @return the request
     */
    public Edit edit(com.appspot.sylania2015.my_livescore.model.ModelsApiGameEditApi content) throws java.io.IOException {
      Edit result = new Edit(content);
      initialize(result);
      return result;
    }

    /**
     * Despite the name, game.edit is a POST whose body is the ModelsApiGameEditApi content. The
     * response is parsed into ModelsApiRispostaApp.
     */
    public class Edit extends MyLivescoreRequest<com.appspot.sylania2015.my_livescore.model.ModelsApiRispostaApp> {

      private static final String REST_PATH = "game_edit";

      /**
       * Create a request for the method "game.edit".
       *
       * This request holds the parameters needed by the mylivescore server.  After setting any
       * optional parameters, call the {@link Edit#execute()} method to invoke the remote operation.
       * <p> The client must initialize this instance immediately after invoking the constructor. </p>
       *
       * @param content the {@link com.appspot.sylania2015.my_livescore.model.ModelsApiGameEditApi}
       */
      protected Edit(com.appspot.sylania2015.my_livescore.model.ModelsApiGameEditApi content) {
        // The content is sent as the JSON body, and no parameter is checked for null here.
        super(MyLivescore.this, "POST", REST_PATH, content, com.appspot.sylania2015.my_livescore.model.ModelsApiRispostaApp.class);
      }

      @Override
      public Edit setAlt(String alt) {
        return (Edit) super.setAlt(alt);
      }

      @Override
      public Edit setFields(String fields) {
        return (Edit) super.setFields(fields);
      }

      @Override
      public Edit setKey(String key) {
        return (Edit) super.setKey(key);
      }

      @Override
      public Edit setOauthToken(String oauthToken) {
        return (Edit) super.setOauthToken(oauthToken);
      }

      @Override
      public Edit setPrettyPrint(Boolean prettyPrint) {
        return (Edit) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Edit setQuotaUser(String quotaUser) {
        return (Edit) super.setQuotaUser(quotaUser);
      }

      @Override
      public Edit setUserIp(String userIp) {
        return (Edit) super.setUserIp(userIp);
      }

      @Override
      public Edit set(String parameterName, Object value) {
        return (Edit) super.set(parameterName, value);
      }
    }
    /**
     * Create a request for the method "game.listGames".
     *
     * This request holds the parameters needed by the mylivescore server.  After setting any
     * optional parameters, call the {@link ListGames#execute()} method to invoke the remote
     * operation.
     *
     * @param deviceId
     * @param userId
     * @return the request
     */
    public ListGames listGames(String deviceId, String userId) throws java.io.IOException {
      ListGames result = new ListGames(deviceId, userId);
      initialize(result);
      return result;
    }

    /**
     * This is the only GET request in the client, which is why it alone overrides the HEAD methods
     * below.
     */
    public class ListGames extends MyLivescoreRequest<com.appspot.sylania2015.my_livescore.model.ModelsApiGameCollection> {

      private static final String REST_PATH = "game_list";

      /**
       * Create a request for the method "game.listGames".
       *
       * This request holds the parameters needed by the mylivescore server.  After setting any
       * optional parameters, call the {@link ListGames#execute()} method to invoke the remote
       * operation. <p> The client must initialize this instance immediately after invoking the
       * constructor. </p>
       *
       * @param deviceId
       * @param userId
       */
      protected ListGames(String deviceId, String userId) {
        // There is no content, so the GET carries no body. deviceId, userId and every optional
        // field travel in the query string.
        super(MyLivescore.this, "GET", REST_PATH, null, com.appspot.sylania2015.my_livescore.model.ModelsApiGameCollection.class);
        // checkNotNull throws NullPointerException with this message during construction, before
        // any network call. The constructor is the only place these values are checked; the
        // setters below store whatever they are given.
        this.deviceId = com.google.api.client.util.Preconditions.checkNotNull(deviceId, "Required parameter deviceId must be specified.");
        this.userId = com.google.api.client.util.Preconditions.checkNotNull(userId, "Required parameter userId must be specified.");
      }

      /**
       * These overrides only widen access to public. Of the requests here, only this GET request
       * exposes a HEAD call, which returns the raw HttpResponse without parsing a body into
       * ModelsApiGameCollection.
       */
      @Override
      public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
        return super.executeUsingHead();
      }

      @Override
      public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public ListGames setAlt(String alt) {
        return (ListGames) super.setAlt(alt);
      }

      @Override
      public ListGames setFields(String fields) {
        return (ListGames) super.setFields(fields);
      }

      @Override
      public ListGames setKey(String key) {
        return (ListGames) super.setKey(key);
      }

      @Override
      public ListGames setOauthToken(String oauthToken) {
        return (ListGames) super.setOauthToken(oauthToken);
      }

      @Override
      public ListGames setPrettyPrint(Boolean prettyPrint) {
        return (ListGames) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public ListGames setQuotaUser(String quotaUser) {
        return (ListGames) super.setQuotaUser(quotaUser);
      }

      @Override
      public ListGames setUserIp(String userIp) {
        return (ListGames) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key
      private String deviceId;

      public String getDeviceId() {
        return deviceId;
      }

      public ListGames setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
      }

      @com.google.api.client.util.Key
      private String userId;

      public String getUserId() {
        return userId;
      }

      public ListGames setUserId(String userId) {
        this.userId = userId;
        return this;
      }

      /**
       * The wire name "to_search" differs from the Java name. setToSearch(v) and set("to_search",
       * v) write the same parameter. set("toSearch", v) does not match the key and adds a second,
       * separate parameter.
       */
      @com.google.api.client.util.Key("to_search")
      private String toSearch;

      public String getToSearch() {
        return toSearch;
      }

      public ListGames setToSearch(String toSearch) {
        this.toSearch = toSearch;
        return this;
      }

      @com.google.api.client.util.Key
      private String extra;

      public String getExtra() {
        return extra;
      }

      public ListGames setExtra(String extra) {
        this.extra = extra;
        return this;
      }

      @com.google.api.client.util.Key
      private String token;

      public String getToken() {
        return token;
      }

      public ListGames setToken(String token) {
        this.token = token;
        return this;
      }

      /**
       * These are Long rather than long so that an unset value stays null and is left out of the
       * query. A primitive would always send 0. A set value is sent in decimal, for example 25
       * becomes limit=25.
       */
      @com.google.api.client.util.Key
      private Long limit;

      public Long getLimit() {
        return limit;
      }

      public ListGames setLimit(Long limit) {
        this.limit = limit;
        return this;
      }

      @com.google.api.client.util.Key
      private Long fromtime;

      public Long getFromtime() {
        return fromtime;
      }

      public ListGames setFromtime(Long fromtime) {
        this.fromtime = fromtime;
        return this;
      }

      @com.google.api.client.util.Key
      private String type;

      public String getType() {
        return type;
      }

      public ListGames setType(String type) {
        this.type = type;
        return this;
      }

      @com.google.api.client.util.Key
      private Long page;

      public Long getPage() {
        return page;
      }

      public ListGames setPage(Long page) {
        this.page = page;
        return this;
      }

      /**
       * Like the other set overrides, this keeps the ListGames type when adding an extra query
       * parameter by its wire name.
       */
      @Override
      public ListGames set(String parameterName, Object value) {
        return (ListGames) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "game.refreshFirebase".
     *
     * This request holds the parameters needed by the mylivescore server.  After setting any
     * optional parameters, call the {@link RefreshFirebase#execute()} method to invoke the remote
     * operation.
     *
     * @param deviceId
     * @param userId
     * @param token
     * @param userParent
     * @param gameId
     * @return the request
     */
    public RefreshFirebase refreshFirebase(String deviceId, String userId, String token, String userParent, String gameId) throws java.io.IOException {
      RefreshFirebase result = new RefreshFirebase(deviceId, userId, token, userParent, gameId);
      initialize(result);
      return result;
    }

    public class RefreshFirebase extends MyLivescoreRequest<com.appspot.sylania2015.my_livescore.model.ModelsApiRispostaApp> {

      private static final String REST_PATH = "game_refresh_firebase/{game_id}";

      /**
       * Create a request for the method "game.refreshFirebase".
       *
       * This request holds the parameters needed by the mylivescore server.  After setting any
       * optional parameters, call the {@link RefreshFirebase#execute()} method to invoke the remote
       * operation. <p> The client must initialize this instance immediately after invoking the
       * constructor. </p>
       *
       * @param deviceId
       * @param userId
       * @param token
       * @param userParent
       * @param gameId
       */
      protected RefreshFirebase(String deviceId, String userId, String token, String userParent, String gameId) {
        // Null content means this POST sends no JSON body. All five required values go through the
        // path or the query.
        super(MyLivescore.this, "POST", REST_PATH, null, com.appspot.sylania2015.my_livescore.model.ModelsApiRispostaApp.class);
        this.deviceId = com.google.api.client.util.Preconditions.checkNotNull(deviceId, "Required parameter deviceId must be specified.");
        this.userId = com.google.api.client.util.Preconditions.checkNotNull(userId, "Required parameter userId must be specified.");
        this.token = com.google.api.client.util.Preconditions.checkNotNull(token, "Required parameter token must be specified.");
        this.userParent = com.google.api.client.util.Preconditions.checkNotNull(userParent, "Required parameter userParent must be specified.");
        this.gameId = com.google.api.client.util.Preconditions.checkNotNull(gameId, "Required parameter gameId must be specified.");
      }

      @Override
      public RefreshFirebase setAlt(String alt) {
        return (RefreshFirebase) super.setAlt(alt);
      }

      @Override
      public RefreshFirebase setFields(String fields) {
        return (RefreshFirebase) super.setFields(fields);
      }

      @Override
      public RefreshFirebase setKey(String key) {
        return (RefreshFirebase) super.setKey(key);
      }

      @Override
      public RefreshFirebase setOauthToken(String oauthToken) {
        return (RefreshFirebase) super.setOauthToken(oauthToken);
      }

      @Override
      public RefreshFirebase setPrettyPrint(Boolean prettyPrint) {
        return (RefreshFirebase) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public RefreshFirebase setQuotaUser(String quotaUser) {
        return (RefreshFirebase) super.setQuotaUser(quotaUser);
      }

      @Override
      public RefreshFirebase setUserIp(String userIp) {
        return (RefreshFirebase) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key
      private String deviceId;

      public String getDeviceId() {
        return deviceId;
      }

      public RefreshFirebase setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
      }

      @com.google.api.client.util.Key
      private String userId;

      public String getUserId() {
        return userId;
      }

      public RefreshFirebase setUserId(String userId) {
        this.userId = userId;
        return this;
      }

      @com.google.api.client.util.Key
      private String token;

      public String getToken() {
        return token;
      }

      public RefreshFirebase setToken(String token) {
        this.token = token;
        return this;
      }

      @com.google.api.client.util.Key
      private String userParent;

      public String getUserParent() {
        return userParent;
      }

      public RefreshFirebase setUserParent(String userParent) {
        this.userParent = userParent;
        return this;
      }

      /**
       * The wire name must stay "game_id" to match the {game_id} placeholder in REST_PATH.
       * Renaming only one side would stop the path substitution and send the value as an ordinary
       * query parameter instead.
       */
      @com.google.api.client.util.Key("game_id")
      private String gameId;

      public String getGameId() {
        return gameId;
      }

      public RefreshFirebase setGameId(String gameId) {
        this.gameId = gameId;
        return this;
      }

      @Override
      public RefreshFirebase set(String parameterName, Object value) {
        return (RefreshFirebase) super.set(parameterName, value);
      }
    }
    /**
     * Create a request for the method "game.reloadDocuments".
     *
     * This request holds the parameters needed by the mylivescore server.  After setting any
     * optional parameters, call the {@link ReloadDocuments#execute()} method to invoke the remote
     * operation.
     *
     * @return the request
     */
    public ReloadDocuments reloadDocuments() throws java.io.IOException {
      ReloadDocuments result = new ReloadDocuments();
      initialize(result);
      return result;
    }

    /**
     * This request takes no required arguments. params is its only optional query parameter.
     */
    public class ReloadDocuments extends MyLivescoreRequest<com.appspot.sylania2015.my_livescore.model.ModelsApiRispostaApp> {

      private static final String REST_PATH = "game_reload_documents";

      /**
       * Create a request for the method "game.reloadDocuments".
       *
       * This request holds the parameters needed by the mylivescore server.  After setting any
       * optional parameters, call the {@link ReloadDocuments#execute()} method to invoke the remote
       * operation. <p> The client must initialize this instance immediately after invoking the
       * constructor. </p>
       */
      protected ReloadDocuments() {
        // A POST with no body. Only params and the standard parameters are sent, and only when
        // they are set.
        super(MyLivescore.this, "POST", REST_PATH, null, com.appspot.sylania2015.my_livescore.model.ModelsApiRispostaApp.class);
      }

      @Override
      public ReloadDocuments setAlt(String alt) {
        return (ReloadDocuments) super.setAlt(alt);
      }

      @Override
      public ReloadDocuments setFields(String fields) {
        return (ReloadDocuments) super.setFields(fields);
      }

      @Override
      public ReloadDocuments setKey(String key) {
        return (ReloadDocuments) super.setKey(key);
      }

      @Override
      public ReloadDocuments setOauthToken(String oauthToken) {
        return (ReloadDocuments) super.setOauthToken(oauthToken);
      }

      @Override
      public ReloadDocuments setPrettyPrint(Boolean prettyPrint) {
        return (ReloadDocuments) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public ReloadDocuments setQuotaUser(String quotaUser) {
        return (ReloadDocuments) super.setQuotaUser(quotaUser);
      }

      @Override
      public ReloadDocuments setUserIp(String userIp) {
        return (ReloadDocuments) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key
      private String params;

      public String getParams() {
        return params;
      }

      public ReloadDocuments setParams(String params) {
        this.params = params;
        return this;
      }

      @Override
      public ReloadDocuments set(String parameterName, Object value) {
        return (ReloadDocuments) super.set(parameterName, value);
      }
    }

  }

  /**
   * An accessor for creating requests from the User collection.
   *
   * @return the resource collection
   */
  public User user() {
    return new User();
  }

  /**
   * The "user" collection of methods.
   */
  public class User {

    /**
     * Create a request for the method "user.refreshFirebase".
     *
     * This request holds the parameters needed by the mylivescore server.  After setting any
     * optional parameters, call the {@link RefreshFirebase#execute()} method to invoke the remote
     * operation.
     *
     * @param deviceId
     * @param userId
     * @param token
     * @param userIdToRefresh
     * @return the request
     */
    public RefreshFirebase refreshFirebase(String deviceId, String userId, String token, String userIdToRefresh) throws java.io.IOException {
      RefreshFirebase result = new RefreshFirebase(deviceId, userId, token, userIdToRefresh);
      initialize(result);
      return result;
    }

    /**
     * This class shares its simple name with Game.RefreshFirebase. Outside this file, refer to it
     * through User so the two are not confused.
     */
    public class RefreshFirebase extends MyLivescoreRequest<com.appspot.sylania2015.my_livescore.model.ModelsApiRispostaApp> {

      private static final String REST_PATH = "user_refresh_firebase/{userId}";

      /**
       * Create a request for the method "user.refreshFirebase".
       *
       * This request holds the parameters needed by the mylivescore server.  After setting any
       * optional parameters, call the {@link RefreshFirebase#execute()} method to invoke the remote
       * operation. <p> The client must initialize this instance immediately after invoking the
       * constructor. </p>
       *
       * @param deviceId
       * @param userId
       * @param token
       * @param userIdToRefresh
       */
      protected RefreshFirebase(String deviceId, String userId, String token, String userIdToRefresh) {
        // Null content means there is no JSON body; all four required values are sent as
        // parameters.
        super(MyLivescore.this, "POST", REST_PATH, null, com.appspot.sylania2015.my_livescore.model.ModelsApiRispostaApp.class);
        this.deviceId = com.google.api.client.util.Preconditions.checkNotNull(deviceId, "Required parameter deviceId must be specified.");
        this.userId = com.google.api.client.util.Preconditions.checkNotNull(userId, "Required parameter userId must be specified.");
        this.token = com.google.api.client.util.Preconditions.checkNotNull(token, "Required parameter token must be specified.");
        this.userIdToRefresh = com.google.api.client.util.Preconditions.checkNotNull(userIdToRefresh, "Required parameter userIdToRefresh must be specified.");
      }

      @Override
      public RefreshFirebase setAlt(String alt) {
        return (RefreshFirebase) super.setAlt(alt);
      }

      @Override
      public RefreshFirebase setFields(String fields) {
        return (RefreshFirebase) super.setFields(fields);
      }

      @Override
      public RefreshFirebase setKey(String key) {
        return (RefreshFirebase) super.setKey(key);
      }

      @Override
      public RefreshFirebase setOauthToken(String oauthToken) {
        return (RefreshFirebase) super.setOauthToken(oauthToken);
      }

      @Override
      public RefreshFirebase setPrettyPrint(Boolean prettyPrint) {
        return (RefreshFirebase) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public RefreshFirebase setQuotaUser(String quotaUser) {
        return (RefreshFirebase) super.setQuotaUser(quotaUser);
      }

      @Override
      public RefreshFirebase setUserIp(String userIp) {
        return (RefreshFirebase) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key
      private String deviceId;

      public String getDeviceId() {
        return deviceId;
      }

      public RefreshFirebase setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
      }

      @com.google.api.client.util.Key
      private String userId;

      public String getUserId() {
        return userId;
      }

      public RefreshFirebase setUserId(String userId) {
        this.userId = userId;
        return this;
      }

      @com.google.api.client.util.Key
      private String token;

      public String getToken() {
        return token;
      }

      public RefreshFirebase setToken(String token) {
        this.token = token;
        return this;
      }

      @com.google.api.client.util.Key
      private String userIdToRefresh;

      public String getUserIdToRefresh() {
        return userIdToRefresh;
      }

      public RefreshFirebase setUserIdToRefresh(String userIdToRefresh) {
        this.userIdToRefresh = userIdToRefresh;
        return this;
      }

      @Override
      public RefreshFirebase set(String parameterName, Object value) {
        return (RefreshFirebase) super.set(parameterName, value);
      }
    }

  }

  /**
   * An accessor for creating requests from the UserComment collection.
   *
   * @return the resource collection
   */
  public UserComment userComment() {
    return new UserComment();
  }

  /**
   * The "userComment" collection of methods.
   */
  public class UserComment {

    /**
     * Create a request for the method "userComment.post".
     *
     * This request holds the parameters needed by the mylivescore server.  After setting any
     * optional parameters, call the {@link Post#execute()} method to invoke the remote operation.
     *
     * @param deviceId
     * @param userId
     * @param token
     * @param userParent
     * @param gameId
     * @param content the {@link com.appspot.sylania2015.my_livescore.model.ModelsApiCommentApiApp}
     * @return the request
     */
    public Post post(String deviceId, String userId, String token, String userParent, String gameId, com.appspot.sylania2015.my_livescore.model.ModelsApiCommentApiApp content) throws java.io.IOException {
      Post result = new Post(deviceId, userId, token, userParent, gameId, content);
      initialize(result);
      return result;
    }

    public class Post extends MyLivescoreRequest<com.appspot.sylania2015.my_livescore.model.ModelsApiRispostaApp> {

      /**
       * As in game.refreshFirebase, gameId fills {game_id} in the path. deviceId, userId, token,
       * userParent and the optional commentId go in the query, and the comment content is sent as
       * the JSON body.
       */
      private static final String REST_PATH = "user_comment_post/{game_id}";

      /**
       * Create a request for the method "userComment.post".
       *
       * This request holds the parameters needed by the mylivescore server.  After setting any
       * optional parameters, call the {@link Post#execute()} method to invoke the remote operation.
       * <p> The client must initialize this instance immediately after invoking the constructor. </p>
       *
       * @param deviceId
       * @param userId
       * @param token
       * @param userParent
       * @param gameId
       * @param content the {@link com.appspot.sylania2015.my_livescore.model.ModelsApiCommentApiApp}
       */
      protected Post(String deviceId, String userId, String token, String userParent, String gameId, com.appspot.sylania2015.my_livescore.model.ModelsApiCommentApiApp content) {
        // Unlike the five id and token strings, content is not checked for null here.
        super(MyLivescore.this, "POST", REST_PATH, content, com.appspot.sylania2015.my_livescore.model.ModelsApiRispostaApp.class);
        this.deviceId = com.google.api.client.util.Preconditions.checkNotNull(deviceId, "Required parameter deviceId must be specified.");
        this.userId = com.google.api.client.util.Preconditions.checkNotNull(userId, "Required parameter userId must be specified.");
        this.token = com.google.api.client.util.Preconditions.checkNotNull(token, "Required parameter token must be specified.");
        this.userParent = com.google.api.client.util.Preconditions.checkNotNull(userParent, "Required parameter userParent must be specified.");
        this.gameId = com.google.api.client.util.Preconditions.checkNotNull(gameId, "Required parameter gameId must be specified.");
      }

      @Override
      public Post setAlt(String alt) {
        return (Post) super.setAlt(alt);
      }

      @Override
      public Post setFields(String fields) {
        return (Post) super.setFields(fields);
      }

      @Override
      public Post setKey(String key) {
        return (Post) super.setKey(key);
      }

      @Override
      public Post setOauthToken(String oauthToken) {
        return (Post) super.setOauthToken(oauthToken);
      }

      @Override
      public Post setPrettyPrint(Boolean prettyPrint) {
        return (Post) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Post setQuotaUser(String quotaUser) {
        return (Post) super.setQuotaUser(quotaUser);
      }

      @Override
      public Post setUserIp(String userIp) {
        return (Post) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key
      private String deviceId;

      public String getDeviceId() {
        return deviceId;
      }

      public Post setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
      }

      @com.google.api.client.util.Key
      private String userId;

      public String getUserId() {
        return userId;
      }

      public Post setUserId(String userId) {
        this.userId = userId;
        return this;
      }

      @com.google.api.client.util.Key
      private String token;

      public String getToken() {
        return token;
      }

      public Post setToken(String token) {
        this.token = token;
        return this;
      }

      @com.google.api.client.util.Key
      private String userParent;

      public String getUserParent() {
        return userParent;
      }

      public Post setUserParent(String userParent) {
        this.userParent = userParent;
        return this;
      }

      @com.google.api.client.util.Key("game_id")
      private String gameId;

      public String getGameId() {
        return gameId;
      }

      public Post setGameId(String gameId) {
        this.gameId = gameId;
        return this;
      }

      /**
       * commentId is optional and is not taken by the constructor. It is sent as comment_id only
       * when it is set.
       */
      @com.google.api.client.util.Key("comment_id")
      private String commentId;

      public String getCommentId() {
        return commentId;
      }

      public Post setCommentId(String commentId) {
        this.commentId = commentId;
        return this;
      }

      @Override
      public Post set(String parameterName, Object value) {
        return (Post) super.set(parameterName, value);
      }
    }

  }

  /**
   * Create a request for the method "signin".
   *
   * This request holds the parameters needed by the mylivescore server.  After setting any
   * optional parameters, call the {@link Signin#execute()} method to invoke the remote operation.
   *
   * @param deviceId
   * @param token
   * @param userId
   * @param createdSource
   * @return the request
   */
  public Signin signin(String deviceId, String token, String userId, String createdSource) throws java.io.IOException {
    Signin result = new Signin(deviceId, token, userId, createdSource);
    initialize(result);
    return result;
  }

  /**
   * signin is a method of the client itself, not of a collection, so it is reached through
   * signin(...) directly on MyLivescore.
   */
  public class Signin extends MyLivescoreRequest<com.appspot.sylania2015.my_livescore.model.ModelsApiRispostaSignIn> {

    private static final String REST_PATH = "signin";

    /**
     * Create a request for the method "signin".
     *
     * This request holds the parameters needed by the mylivescore server.  After setting any
     * optional parameters, call the {@link Signin#execute()} method to invoke the remote operation.
     * <p> The client must initialize this instance immediately after invoking the constructor. </p>
     *
     * @param deviceId
     * @param token
     * @param userId
     * @param createdSource
     */
    protected Signin(String deviceId, String token, String userId, String createdSource) {
      // Null content means no body. deviceId, token, userId, createdSource and any optional fields
      // all travel in the query string.
      super(MyLivescore.this, "POST", REST_PATH, null, com.appspot.sylania2015.my_livescore.model.ModelsApiRispostaSignIn.class);
      this.deviceId = com.google.api.client.util.Preconditions.checkNotNull(deviceId, "Required parameter deviceId must be specified.");
      this.token = com.google.api.client.util.Preconditions.checkNotNull(token, "Required parameter token must be specified.");
      this.userId = com.google.api.client.util.Preconditions.checkNotNull(userId, "Required parameter userId must be specified.");
      this.createdSource = com.google.api.client.util.Preconditions.checkNotNull(createdSource, "Required parameter createdSource must be specified.");
    }

    @Override
    public Signin setAlt(String alt) {
      return (Signin) super.setAlt(alt);
    }

    @Override
    public Signin setFields(String fields) {
      return (Signin) super.setFields(fields);
    }

    @Override
    public Signin setKey(String key) {
      return (Signin) super.setKey(key);
    }

    @Override
    public Signin setOauthToken(String oauthToken) {
      return (Signin) super.setOauthToken(oauthToken);
    }

    @Override
    public Signin setPrettyPrint(Boolean prettyPrint) {
      return (Signin) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public Signin setQuotaUser(String quotaUser) {
      return (Signin) super.setQuotaUser(quotaUser);
    }

    @Override
    public Signin setUserIp(String userIp) {
      return (Signin) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private String deviceId;

    public String getDeviceId() {
      return deviceId;
    }

    public Signin setDeviceId(String deviceId) {
      this.deviceId = deviceId;
      return this;
    }

    @com.google.api.client.util.Key
    private String token;

    public String getToken() {
      return token;
    }

    public Signin setToken(String token) {
      this.token = token;
      return this;
    }

    @com.google.api.client.util.Key
    private String userId;

    public String getUserId() {
      return userId;
    }

    public Signin setUserId(String userId) {
      this.userId = userId;
      return this;
    }

    /**
     * The Java name createdSource is sent as created_source.
     */
    @com.google.api.client.util.Key("created_source")
    private String createdSource;

    public String getCreatedSource() {
      return createdSource;
    }

    public Signin setCreatedSource(String createdSource) {
      this.createdSource = createdSource;
      return this;
    }

    @com.google.api.client.util.Key
    private String language;

    public String getLanguage() {
      return language;
    }

    public Signin setLanguage(String language) {
      this.language = language;
      return this;
    }

    @com.google.api.client.util.Key
    private String extra;

    public String getExtra() {
      return extra;
    }

    public Signin setExtra(String extra) {
      this.extra = extra;
      return this;
    }

    @com.google.api.client.util.Key
    private String country;

    public String getCountry() {
      return country;
    }

    public Signin setCountry(String country) {
      this.country = country;
      return this;
    }

    @Override
    public Signin set(String parameterName, Object value) {
      return (Signin) super.set(parameterName, value);
    }
  }
  /**
   * Create a request for the method "init".
   *
   * This request holds the parameters needed by the mylivescore server.  After setting any
   * optional parameters, call the {@link Init#execute()} method to invoke the remote operation.
   *
   * @param deviceId
   * @param startKey
   * @param createdSource
   * @return the request
   */
  public Init init(String deviceId, String startKey, String createdSource) throws java.io.IOException {
    Init result = new Init(deviceId, startKey, createdSource);
    initialize(result);
    return result;
  }

  /**
   * init needs deviceId, startKey and createdSource. language, extra and country are optional and
   * are sent only when set.
   */
  public class Init extends MyLivescoreRequest<com.appspot.sylania2015.my_livescore.model.ModelsApiRispostaApp> {

    private static final String REST_PATH = "init";

    /**
     * Create a request for the method "init".
     *
     * This request holds the parameters needed by the mylivescore server.  After setting any
     * optional parameters, call the {@link Init#execute()} method to invoke the remote operation.
     * <p> The client must initialize this instance immediately after invoking the constructor. </p>
     *
     * @param deviceId
     * @param startKey
     * @param createdSource
     */
    protected Init(String deviceId, String startKey, String createdSource) {
      // A POST with no body; every value is a query parameter.
      super(MyLivescore.this, "POST", REST_PATH, null, com.appspot.sylania2015.my_livescore.model.ModelsApiRispostaApp.class);
      this.deviceId = com.google.api.client.util.Preconditions.checkNotNull(deviceId, "Required parameter deviceId must be specified.");
      this.startKey = com.google.api.client.util.Preconditions.checkNotNull(startKey, "Required parameter startKey must be specified.");
      this.createdSource = com.google.api.client.util.Preconditions.checkNotNull(createdSource, "Required parameter createdSource must be specified.");
    }

    @Override
    public Init setAlt(String alt) {
      return (Init) super.setAlt(alt);
    }

    @Override
    public Init setFields(String fields) {
      return (Init) super.setFields(fields);
    }

    @Override
    public Init setKey(String key) {
      return (Init) super.setKey(key);
    }

    @Override
    public Init setOauthToken(String oauthToken) {
      return (Init) super.setOauthToken(oauthToken);
    }

    @Override
    public Init setPrettyPrint(Boolean prettyPrint) {
      return (Init) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public Init setQuotaUser(String quotaUser) {
      return (Init) super.setQuotaUser(quotaUser);
    }

    @Override
    public Init setUserIp(String userIp) {
      return (Init) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private String deviceId;

    public String getDeviceId() {
      return deviceId;
    }

    public Init setDeviceId(String deviceId) {
      this.deviceId = deviceId;
      return this;
    }

    @com.google.api.client.util.Key
    private String startKey;

    public String getStartKey() {
      return startKey;
    }

    public Init setStartKey(String startKey) {
      this.startKey = startKey;
      return this;
    }

    @com.google.api.client.util.Key("created_source")
    private String createdSource;

    public String getCreatedSource() {
      return createdSource;
    }

    public Init setCreatedSource(String createdSource) {
      this.createdSource = createdSource;
      return this;
    }

    @com.google.api.client.util.Key
    private String language;

    public String getLanguage() {
      return language;
    }

    public Init setLanguage(String language) {
      this.language = language;
      return this;
    }

    @com.google.api.client.util.Key
    private String extra;

    public String getExtra() {
      return extra;
    }

    public Init setExtra(String extra) {
      this.extra = extra;
      return this;
    }

    @com.google.api.client.util.Key
    private String country;

    public String getCountry() {
      return country;
    }

    public Init setCountry(String country) {
      this.country = country;
      return this;
    }

    @Override
    public Init set(String parameterName, Object value) {
      return (Init) super.set(parameterName, value);
    }
  }
  /**
   * Create a request for the method "findfriends".
   *
   * This request holds the parameters needed by the mylivescore server.  After setting any
   * optional parameters, call the {@link Findfriends#execute()} method to invoke the remote
   * operation.
   *
   * @param deviceId
   * @param userId
   * @param token
   * @param content the {@link com.appspot.sylania2015.my_livescore.model.ModelsApiToFindCollection}
   * @return the request
   */
  public Findfriends findfriends(String deviceId, String userId, String token, com.appspot.sylania2015.my_livescore.model.ModelsApiToFindCollection content) throws java.io.IOException {
    Findfriends result = new Findfriends(deviceId, userId, token, content);
    initialize(result);
    return result;
  }

  /**
   * The request body is the ModelsApiToFindCollection content. The response is parsed into
   * ModelsApiUserCollectionMyLivescore.
   */
  public class Findfriends extends MyLivescoreRequest<com.appspot.sylania2015.my_livescore.model.ModelsApiUserCollectionMyLivescore> {

    private static final String REST_PATH = "findfriends";

    /**
     * Create a request for the method "findfriends".
     *
     * This request holds the parameters needed by the mylivescore server.  After setting any
     * optional parameters, call the {@link Findfriends#execute()} method to invoke the remote
     * operation. <p> The client must initialize this instance immediately after invoking the
     * constructor. </p>
     *
     * @param deviceId
     * @param userId
     * @param token
     * @param content the {@link com.appspot.sylania2015.my_livescore.model.ModelsApiToFindCollection}
     */
    protected Findfriends(String deviceId, String userId, String token, com.appspot.sylania2015.my_livescore.model.ModelsApiToFindCollection content) {
      // Only the three strings are checked for null below; content is passed to super as it is.
      super(MyLivescore.this, "POST", REST_PATH, content, com.appspot.sylania2015.my_livescore.model.ModelsApiUserCollectionMyLivescore.class);
      this.deviceId = com.google.api.client.util.Preconditions.checkNotNull(deviceId, "Required parameter deviceId must be specified.");
      this.userId = com.google.api.client.util.Preconditions.checkNotNull(userId, "Required parameter userId must be specified.");
      this.token = com.google.api.client.util.Preconditions.checkNotNull(token, "Required parameter token must be specified.");
    }

    @Override
    public Findfriends setAlt(String alt) {
      return (Findfriends) super.setAlt(alt);
    }

    @Override
    public Findfriends setFields(String fields) {
      return (Findfriends) super.setFields(fields);
    }

    @Override
    public Findfriends setKey(String key) {
      return (Findfriends) super.setKey(key);
    }

    @Override
    public Findfriends setOauthToken(String oauthToken) {
      return (Findfriends) super.setOauthToken(oauthToken);
    }

    @Override
    public Findfriends setPrettyPrint(Boolean prettyPrint) {
      return (Findfriends) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public Findfriends setQuotaUser(String quotaUser) {
      return (Findfriends) super.setQuotaUser(quotaUser);
    }

    @Override
    public Findfriends setUserIp(String userIp) {
      return (Findfriends) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private String deviceId;

    public String getDeviceId() {
      return deviceId;
    }

    public Findfriends setDeviceId(String deviceId) {
      this.deviceId = deviceId;
      return this;
    }

    @com.google.api.client.util.Key
    private String userId;

    public String getUserId() {
      return userId;
    }

    public Findfriends setUserId(String userId) {
      this.userId = userId;
      return this;
    }

    @com.google.api.client.util.Key
    private String token;

    public String getToken() {
      return token;
    }

    public Findfriends setToken(String token) {
      this.token = token;
      return this;
    }

    @Override
    public Findfriends set(String parameterName, Object value) {
      return (Findfriends) super.set(parameterName, value);
    }
  }
  /**
   * Create a request for the method "userProfile".
   *
   * This request holds the parameters needed by the mylivescore server.  After setting any
   * optional parameters, call the {@link UserProfile#execute()} method to invoke the remote
   * operation.
   *
   * @param deviceId
   * @param userId
   * @param token
   * @param phone
   * @param name
   * @return the request
   */
  public UserProfile userProfile(String deviceId, String userId, String token, String phone, String name) throws java.io.IOException {
    UserProfile result = new UserProfile(deviceId, userId, token, phone, name);
    initialize(result);
    return result;
  }

  /**
   * Five values are required at construction. Every other field is optional and is left out of the
   * query while it is null.
   */
  public class UserProfile extends MyLivescoreRequest<com.appspot.sylania2015.my_livescore.model.ModelsApiRispostaApp> {

    private static final String REST_PATH = "user_profile";

    /**
     * Create a request for the method "userProfile".
     *
     * This request holds the parameters needed by the mylivescore server.  After setting any
     * optional parameters, call the {@link UserProfile#execute()} method to invoke the remote
     * operation. <p> The client must initialize this instance immediately after invoking the
     * constructor. </p>
     *
     * @param deviceId
     * @param userId
     * @param token
     * @param phone
     * @param name
     */
    protected UserProfile(String deviceId, String userId, String token, String phone, String name) {
      // A POST with no body, so even the optional list and text fields travel in the query string.
      super(MyLivescore.this, "POST", REST_PATH, null, com.appspot.sylania2015.my_livescore.model.ModelsApiRispostaApp.class);
      this.deviceId = com.google.api.client.util.Preconditions.checkNotNull(deviceId, "Required parameter deviceId must be specified.");
      this.userId = com.google.api.client.util.Preconditions.checkNotNull(userId, "Required parameter userId must be specified.");
      this.token = com.google.api.client.util.Preconditions.checkNotNull(token, "Required parameter token must be specified.");
      this.phone = com.google.api.client.util.Preconditions.checkNotNull(phone, "Required parameter phone must be specified.");
      this.name = com.google.api.client.util.Preconditions.checkNotNull(name, "Required parameter name must be specified.");
    }

    @Override
    public UserProfile setAlt(String alt) {
      return (UserProfile) super.setAlt(alt);
    }

    @Override
    public UserProfile setFields(String fields) {
      return (UserProfile) super.setFields(fields);
    }

    @Override
    public UserProfile setKey(String key) {
      return (UserProfile) super.setKey(key);
    }

    @Override
    public UserProfile setOauthToken(String oauthToken) {
      return (UserProfile) super.setOauthToken(oauthToken);
    }

    @Override
    public UserProfile setPrettyPrint(Boolean prettyPrint) {
      return (UserProfile) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public UserProfile setQuotaUser(String quotaUser) {
      return (UserProfile) super.setQuotaUser(quotaUser);
    }

    @Override
    public UserProfile setUserIp(String userIp) {
      return (UserProfile) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private String deviceId;

    public String getDeviceId() {
      return deviceId;
    }

    public UserProfile setDeviceId(String deviceId) {
      this.deviceId = deviceId;
      return this;
    }

    @com.google.api.client.util.Key
    private String userId;

    public String getUserId() {
      return userId;
    }

    public UserProfile setUserId(String userId) {
      this.userId = userId;
      return this;
    }

    @com.google.api.client.util.Key
    private String token;

    public String getToken() {
      return token;
    }

    public UserProfile setToken(String token) {
      this.token = token;
      return this;
    }

    @com.google.api.client.util.Key
    private String phone;

    public String getPhone() {
      return phone;
    }

    public UserProfile setPhone(String phone) {
      this.phone = phone;
      return this;
    }

    @com.google.api.client.util.Key
    private String name;

    public String getName() {
      return name;
    }

    public UserProfile setName(String name) {
      this.name = name;
      return this;
    }

    /**
     * When the list is non-null, each element is sent as its own query pair. For example, [a, b]
     * becomes preferences=a&preferences=b. A null list leaves the parameter out.
     */
    @com.google.api.client.util.Key
    private java.util.List<String> preferences;

    public java.util.List<String> getPreferences() {
      return preferences;
    }

    public UserProfile setPreferences(java.util.List<String> preferences) {
      this.preferences = preferences;
      return this;
    }

    @com.google.api.client.util.Key
    private String pushToken;

    public String getPushToken() {
      return pushToken;
    }

    public UserProfile setPushToken(String pushToken) {
      this.pushToken = pushToken;
      return this;
    }

    @com.google.api.client.util.Key
    private String language;

    public String getLanguage() {
      return language;
    }

    public UserProfile setLanguage(String language) {
      this.language = language;
      return this;
    }

    @com.google.api.client.util.Key
    private String extra;

    public String getExtra() {
      return extra;
    }

    public UserProfile setExtra(String extra) {
      this.extra = extra;
      return this;
    }

    @com.google.api.client.util.Key
    private String country;

    public String getCountry() {
      return country;
    }

    public UserProfile setCountry(String country) {
      this.country = country;
      return this;
    }

    /**
     * created_source is required by signin and init, but here it is optional and is not taken by
     * the constructor.
     */
    @com.google.api.client.util.Key("created_source")
    private String createdSource;

    public String getCreatedSource() {
      return createdSource;
    }

    public UserProfile setCreatedSource(String createdSource) {
      this.createdSource = createdSource;
      return this;
    }

    @com.google.api.client.util.Key("avatar_url")
    private String avatarUrl;

    public String getAvatarUrl() {
      return avatarUrl;
    }

    public UserProfile setAvatarUrl(String avatarUrl) {
      this.avatarUrl = avatarUrl;
      return this;
    }

    @com.google.api.client.util.Key("cover_url")
    private String coverUrl;

    public String getCoverUrl() {
      return coverUrl;
    }

    public UserProfile setCoverUrl(String coverUrl) {
      this.coverUrl = coverUrl;
      return this;
    }

    @com.google.api.client.util.Key
    private String motto;

    public String getMotto() {
      return motto;
    }

    public UserProfile setMotto(String motto) {
      this.motto = motto;
      return this;
    }

    @Override
    public UserProfile set(String parameterName, Object value) {
      return (UserProfile) super.set(parameterName, value);
    }
  }

  /**
   * Builder for {@link MyLivescore}.
   */
  public static final class Builder extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient.Builder {

    /**
     * Returns an instance of a new builder.
     *
     * @param transport HTTP transport
     * @param jsonFactory JSON factory
     * @param httpRequestInitializer HTTP request initializer
     */
    public Builder(com.google.api.client.http.HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory,
        com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
      // The trailing false is the legacyDataWrapper flag of AbstractGoogleJsonClient.Builder. With
      // it off, responses are parsed as plain JSON objects rather than unwrapped from an enclosing
      // "data" field. Both default URL parts end in "/", so the base URL is just their
      // concatenation with a single separator between them. setRootUrl and setServicePath replace
      // those defaults before build().
      super(
          transport,
          jsonFactory,
          DEFAULT_ROOT_URL,
          DEFAULT_SERVICE_PATH,
          httpRequestInitializer,
          false);
    }

    /** Builds a new instance of {@link MyLivescore}. */
    @Override
    public MyLivescore build() {
      // The new client copies the builder's settings. Changing the builder afterwards does not
      // affect clients already built.
      return new MyLivescore(this);
    }

    @Override
    public Builder setRootUrl(String rootUrl) {
      return (Builder) super.setRootUrl(rootUrl);
    }

    @Override
    public Builder setServicePath(String servicePath) {
      return (Builder) super.setServicePath(servicePath);
    }

    @Override
    public Builder setHttpRequestInitializer(com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
      return (Builder) super.setHttpRequestInitializer(httpRequestInitializer);
    }

    @Override
    public Builder setApplicationName(String applicationName) {
      return (Builder) super.setApplicationName(applicationName);
    }

    @Override
    public Builder setSuppressPatternChecks(boolean suppressPatternChecks) {
      return (Builder) super.setSuppressPatternChecks(suppressPatternChecks);
    }

    /**
     * This flag does not reach the checkNotNull calls in the request constructors of this class.
     * Those run unconditionally, so a null required argument still throws even with the flag set.
     */
    @Override
    public Builder setSuppressRequiredParameterChecks(boolean suppressRequiredParameterChecks) {
      return (Builder) super.setSuppressRequiredParameterChecks(suppressRequiredParameterChecks);
    }

    @Override
    public Builder setSuppressAllChecks(boolean suppressAllChecks) {
      return (Builder) super.setSuppressAllChecks(suppressAllChecks);
    }

    /**
     * Set the {@link MyLivescoreRequestInitializer}.
     */
    public Builder setMyLivescoreRequestInitializer(
        MyLivescoreRequestInitializer myLivescoreRequestInitializer) {
      // This writes the same slot as setGoogleClientRequestInitializer, so whichever of the two is
      // called last wins. The typed parameter only narrows what can be passed here.
      return (Builder) super.setGoogleClientRequestInitializer(myLivescoreRequestInitializer);
    }

    @Override
    public Builder setGoogleClientRequestInitializer(
        com.google.api.client.googleapis.services.GoogleClientRequestInitializer googleClientRequestInitializer) {
      return (Builder) super.setGoogleClientRequestInitializer(googleClientRequestInitializer);
    }
  }
}
