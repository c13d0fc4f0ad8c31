package com.appspot.sylania2015.my_livescore.model;

/**
 * Model definition for ModelsApiGameElementListApi.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the MyLiveScore API.
 * </p>
 *
 */
public final class ModelsApiGameElementListApi extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String advantage;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String category;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String country;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("created_source")
  private String createdSource;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("edit_mode_users")
  private java.util.List<java.lang.String> editModeUsers;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("exclusion_a1")
  private String exclusionA1;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("exclusion_a2")
  private String exclusionA2;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("exclusion_b1")
  private String exclusionB1;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("exclusion_b2")
  private String exclusionB2;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("fouls_a")
  @com.google.api.client.json.JsonString
  private Long foulsA;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("fouls_b")
  @com.google.api.client.json.JsonString
  private Long foulsB;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("gamestarted_at")
  @com.google.api.client.json.JsonString
  private Long gamestartedAt;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("gameupdated_at")
  @com.google.api.client.json.JsonString
  private Long gameupdatedAt;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String key;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("key_object")
  private String keyObject;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Boolean live;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String name;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Boolean official;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Boolean overtime;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  @com.google.api.client.json.JsonString
  private Long period;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String phase;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String possession;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("score_a")
  @com.google.api.client.json.JsonString
  private Long scoreA;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("score_b")
  @com.google.api.client.json.JsonString
  private Long scoreB;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("shot_time")
  private String shotTime;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("sport_slug")
  private String sportSlug;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("table_score")
  private String tableScore;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("team_a")
  private String teamA;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("team_b")
  private String teamB;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("timeout_a")
  @com.google.api.client.json.JsonString
  private Long timeoutA;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("timeout_b")
  @com.google.api.client.json.JsonString
  private Long timeoutB;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String timer;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String timezone;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String userParent;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String username;

  /**
   * @return value or {@code null} for none
   */
  public String getAdvantage() {
    // Returns the field itself, which stays null until a parse finds the "advantage" key or a
    // setter fills it.
    return advantage;
  }

  /**
   * @param advantage advantage or {@code null} for none
   */
  public ModelsApiGameElementListApi setAdvantage(String advantage) {
    // Stores the argument as given. A null here leaves the key out of the JSON written from this
    // model.
    this.advantage = advantage;
    // Returning this lets calls chain, e.g. new
    // ModelsApiGameElementListApi().setTeamA(a).setTeamB(b).
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getCategory() {
    return category;
  }

  /**
   * @param category category or {@code null} for none
   */
  public ModelsApiGameElementListApi setCategory(String category) {
    this.category = category;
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
  public ModelsApiGameElementListApi setCountry(String country) {
    this.country = country;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getCreatedSource() {
    return createdSource;
  }

  /**
   * @param createdSource createdSource or {@code null} for none
   */
  public ModelsApiGameElementListApi setCreatedSource(String createdSource) {
    this.createdSource = createdSource;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<java.lang.String> getEditModeUsers() {
    // Hands out the model's own list, not a copy, so edits through it change what this model later
    // serializes.
    return editModeUsers;
  }

  /**
   * @param editModeUsers editModeUsers or {@code null} for none
   */
  public ModelsApiGameElementListApi setEditModeUsers(java.util.List<java.lang.String> editModeUsers) {
    // Keeps a reference to the caller's list. Changes made to that list afterwards still show up
    // in this model.
    this.editModeUsers = editModeUsers;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getExclusionA1() {
    return exclusionA1;
  }

  /**
   * @param exclusionA1 exclusionA1 or {@code null} for none
   */
  public ModelsApiGameElementListApi setExclusionA1(String exclusionA1) {
    this.exclusionA1 = exclusionA1;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getExclusionA2() {
    return exclusionA2;
  }

  /**
   * @param exclusionA2 exclusionA2 or {@code null} for none
   */
  public ModelsApiGameElementListApi setExclusionA2(String exclusionA2) {
    this.exclusionA2 = exclusionA2;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getExclusionB1() {
    return exclusionB1;
  }

  /**
   * @param exclusionB1 exclusionB1 or {@code null} for none
   */
  public ModelsApiGameElementListApi setExclusionB1(String exclusionB1) {
    this.exclusionB1 = exclusionB1;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getExclusionB2() {
    return exclusionB2;
  }

  /**
   * @param exclusionB2 exclusionB2 or {@code null} for none
   */
  public ModelsApiGameElementListApi setExclusionB2(String exclusionB2) {
    this.exclusionB2 = exclusionB2;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getFoulsA() {
    // The @JsonString annotation makes this count travel as a JSON string, so "3" on the wire
    // arrives here as 3L.
    return foulsA;
  }

  /**
   * @param foulsA foulsA or {@code null} for none
   */
  public ModelsApiGameElementListApi setFoulsA(Long foulsA) {
    // On output the Long is quoted again, so 12L is written as "12".
    this.foulsA = foulsA;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getFoulsB() {
    return foulsB;
  }

  /**
   * @param foulsB foulsB or {@code null} for none
   */
  public ModelsApiGameElementListApi setFoulsB(Long foulsB) {
    this.foulsB = foulsB;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getGamestartedAt() {
    // Uses the same string encoding as the other Long fields, e.g. a wire value of "1500" parses
    // to 1500L.
    return gamestartedAt;
  }

  /**
   * @param gamestartedAt gamestartedAt or {@code null} for none
   */
  public ModelsApiGameElementListApi setGamestartedAt(Long gamestartedAt) {
    this.gamestartedAt = gamestartedAt;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getGameupdatedAt() {
    return gameupdatedAt;
  }

  /**
   * @param gameupdatedAt gameupdatedAt or {@code null} for none
   */
  public ModelsApiGameElementListApi setGameupdatedAt(Long gameupdatedAt) {
    this.gameupdatedAt = gameupdatedAt;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getKey() {
    return key;
  }

  /**
   * @param key key or {@code null} for none
   */
  public ModelsApiGameElementListApi setKey(String key) {
    this.key = key;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getKeyObject() {
    return keyObject;
  }

  /**
   * @param keyObject keyObject or {@code null} for none
   */
  public ModelsApiGameElementListApi setKeyObject(String keyObject) {
    this.keyObject = keyObject;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getLive() {
    // As a Boolean wrapper this has three states, and null means no "live" key was read. Unboxing
    // it into a boolean throws NullPointerException on null.
    return live;
  }

  /**
   * @param live live or {@code null} for none
   */
  public ModelsApiGameElementListApi setLive(Boolean live) {
    this.live = live;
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
  public ModelsApiGameElementListApi setName(String name) {
    this.name = name;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getOfficial() {
    return official;
  }

  /**
   * @param official official or {@code null} for none
   */
  public ModelsApiGameElementListApi setOfficial(Boolean official) {
    this.official = official;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getOvertime() {
    return overtime;
  }

  /**
   * @param overtime overtime or {@code null} for none
   */
  public ModelsApiGameElementListApi setOvertime(Boolean overtime) {
    this.overtime = overtime;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getPeriod() {
    // This is a quoted number on the wire: "2" becomes 2L, and 2L is written back as "2".
    return period;
  }

  /**
   * @param period period or {@code null} for none
   */
  public ModelsApiGameElementListApi setPeriod(Long period) {
    this.period = period;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPhase() {
    return phase;
  }

  /**
   * @param phase phase or {@code null} for none
   */
  public ModelsApiGameElementListApi setPhase(String phase) {
    this.phase = phase;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPossession() {
    return possession;
  }

  /**
   * @param possession possession or {@code null} for none
   */
  public ModelsApiGameElementListApi setPossession(String possession) {
    this.possession = possession;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getScoreA() {
    // Together with scoreB, this is sent as a string, so a score of 21 travels as "21". Both can
    // be null independently.
    return scoreA;
  }

  /**
   * @param scoreA scoreA or {@code null} for none
   */
  public ModelsApiGameElementListApi setScoreA(Long scoreA) {
    this.scoreA = scoreA;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getScoreB() {
    return scoreB;
  }

  /**
   * @param scoreB scoreB or {@code null} for none
   */
  public ModelsApiGameElementListApi setScoreB(Long scoreB) {
    this.scoreB = scoreB;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getShotTime() {
    return shotTime;
  }

  /**
   * @param shotTime shotTime or {@code null} for none
   */
  public ModelsApiGameElementListApi setShotTime(String shotTime) {
    this.shotTime = shotTime;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getSportSlug() {
    return sportSlug;
  }

  /**
   * @param sportSlug sportSlug or {@code null} for none
   */
  public ModelsApiGameElementListApi setSportSlug(String sportSlug) {
    this.sportSlug = sportSlug;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getTableScore() {
    return tableScore;
  }

  /**
   * @param tableScore tableScore or {@code null} for none
   */
  public ModelsApiGameElementListApi setTableScore(String tableScore) {
    this.tableScore = tableScore;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getTeamA() {
    return teamA;
  }

  /**
   * @param teamA teamA or {@code null} for none
   */
  public ModelsApiGameElementListApi setTeamA(String teamA) {
    this.teamA = teamA;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getTeamB() {
    return teamB;
  }

  /**
   * @param teamB teamB or {@code null} for none
   */
  public ModelsApiGameElementListApi setTeamB(String teamB) {
    this.teamB = teamB;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getTimeoutA() {
    return timeoutA;
  }

  /**
   * @param timeoutA timeoutA or {@code null} for none
   */
  public ModelsApiGameElementListApi setTimeoutA(Long timeoutA) {
    this.timeoutA = timeoutA;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getTimeoutB() {
    return timeoutB;
  }

  /**
   * @param timeoutB timeoutB or {@code null} for none
   */
  public ModelsApiGameElementListApi setTimeoutB(Long timeoutB) {
    this.timeoutB = timeoutB;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getTimer() {
    return timer;
  }

  /**
   * @param timer timer or {@code null} for none
   */
  public ModelsApiGameElementListApi setTimer(String timer) {
    this.timer = timer;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getTimezone() {
    return timezone;
  }

  /**
   * @param timezone timezone or {@code null} for none
   */
  public ModelsApiGameElementListApi setTimezone(String timezone) {
    this.timezone = timezone;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getUserParent() {
    // The @Key has no explicit name, so the JSON key is the Java field name "userParent", unlike
    // the snake_case keys around it. Renaming the field changes the wire key.
    return userParent;
  }

  /**
   * @param userParent userParent or {@code null} for none
   */
  public ModelsApiGameElementListApi setUserParent(String userParent) {
    this.userParent = userParent;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getUsername() {
    // The JSON key is also taken from the field name here, so renaming username renames the key.
    return username;
  }

  /**
   * @param username username or {@code null} for none
   */
  public ModelsApiGameElementListApi setUsername(String username) {
    this.username = username;
    return this;
  }

  /**
   * Overrides only to narrow the return type, so a chain that starts with the generic set keeps
   * this class.
   */
  @Override
  public ModelsApiGameElementListApi set(String fieldName, Object value) {
    // fieldName is the JSON key, e.g. "score_a" reaches scoreA. A key with no matching field is
    // kept in the generic map rather than rejected.
    return (ModelsApiGameElementListApi) super.set(fieldName, value);
  }

  /**
   * Overridden so callers get this class back without casting.
   */
  @Override
  public ModelsApiGameElementListApi clone() {
    // The cast holds because super.clone() keeps the runtime class of this object.
    return (ModelsApiGameElementListApi) super.clone();
  }

}
