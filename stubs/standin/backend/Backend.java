// Stand-in for the app's backend server (the my_livescore/v1 REST API), which cannot be had.
package standin.backend;

import com.appspot.sylania2015.my_livescore.model.ModelsApiCommentApiApp;
import com.appspot.sylania2015.my_livescore.model.ModelsApiFollowedElement;
import com.appspot.sylania2015.my_livescore.model.ModelsApiFollowedListApi;
import com.appspot.sylania2015.my_livescore.model.ModelsApiGameCollection;
import com.appspot.sylania2015.my_livescore.model.ModelsApiGameEditApi;
import com.appspot.sylania2015.my_livescore.model.ModelsApiGameElementListApi;
import com.appspot.sylania2015.my_livescore.model.ModelsApiRispostaApp;
import com.appspot.sylania2015.my_livescore.model.ModelsApiRispostaSignIn;
import com.appspot.sylania2015.my_livescore.model.ModelsApiToFindCollection;
import com.appspot.sylania2015.my_livescore.model.ModelsApiToFindElement;
import com.appspot.sylania2015.my_livescore.model.ModelsApiUserCollectionMyLivescore;
import com.appspot.sylania2015.my_livescore.model.ModelsApiUserElementMyLivescore;
import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonFactory;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The server's data (devices, users, games) and the API methods. Every call runs under one lock;
 * Firebase nodes are written whole from the stored data.
 */
final class Backend {

    static final class Fail extends Exception {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class Request {
        final JsonFactory json;
        final String verb, method, pathParam;
        final Map<String, List<String>> query;
        final byte[] body;

        Request(JsonFactory json, String verb, String method, String pathParam, Map<String, List<String>> query, byte[] body) {
            this.json = json;
            this.verb = verb;
            this.method = method;
            this.pathParam = pathParam;
            this.query = query;
            this.body = body;
        }

        String get(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        String req(String name) throws Fail {
            String v = get(name);
            if (v == null)
                throw new Fail(400, "Required parameter " + name + " is missing");
            return v;
        }

        long lng(String name, long def) throws Fail {
            try {
                return get(name) == null ? def : Long.parseLong(get(name));
            } catch (NumberFormatException e) {
                throw new Fail(400, "Bad number in " + name);
            }
        }

        <T> T body(Class<T> cls) throws Exception {
            if (body.length == 0)
                return cls.getDeclaredConstructor().newInstance();
            return json.fromInputStream(new ByteArrayInputStream(body), cls);
        }
    }

    private static final class User {
        String id, phone, name, motto, avatarUrl, coverUrl, country, language, pushToken;
        List<String> preferences = new ArrayList<>();
        final Set<String> tokens = new HashSet<>();
        final Map<String, Long> followed = new LinkedHashMap<>(); // followed id -> time of the follow
        final Set<String> followers = new LinkedHashSet<>();
    }

    private static final class Game {
        String key, userParent, keyObject, teamA, teamB, timezone, sport, createdSource, country, name, category, phase;
        final List<String> editors = new ArrayList<>();
        long startedAt, createdAt, updatedAt, changedAt;
        int scoreA, scoreB, period;
        boolean official, overtime, live, alreadyStarted;
        final List<String> history = new ArrayList<>();
        final Map<String, Map<String, Object>> chronicles = new LinkedHashMap<>();
        final Map<String, Map<String, Object>> mvp = new LinkedHashMap<>();
    }

    private static final Map<String, Set<String>> devices = new HashMap<>();
    private static final Map<String, User> users = new LinkedHashMap<>();
    private static final Map<String, Game> games = new LinkedHashMap<>();
    private static long lastTick;
    private static long commentSeq;

    private Backend() {
    }

    static synchronized void reset() {
        devices.clear();
        users.clear();
        games.clear();
    }

    static synchronized GenericJson call(Request r) throws Exception {
        if (r.method.equals("game_list") != "GET".equals(r.verb))
            throw new Fail(404, "Unknown method " + r.verb + " " + r.method);
        switch (r.method) {
            case "init": return init(r);
            case "signin": return signin(r);
            case "user_profile": return userProfile(r);
            case "findfriends": return findFriends(r);
            case "followed_list_post": return followedListPost(r);
            case "game_edit": return gameEdit(r);
            case "game_list": return gameList(r);
            case "game_refresh_firebase": return gameRefreshFirebase(r);
            case "user_comment_post": return userCommentPost(r);
            default: throw new Fail(404, "Unknown method " + r.method);
        }
    }

    // ---------------------------------------------------------------- identity

    private static ModelsApiRispostaApp init(Request r) throws Fail {
        String deviceId = r.req("deviceId");
        r.req("startKey");
        String token = UUID.randomUUID().toString();
        devices.computeIfAbsent(deviceId, k -> new HashSet<>()).add(token);
        return ok(token);
    }

    private static ModelsApiRispostaSignIn signin(Request r) throws Fail {
        Set<String> deviceTokens = devices.get(r.req("deviceId"));
        String token = r.req("token"), uid = r.req("userId");
        r.req("created_source");
        if (deviceTokens == null || !deviceTokens.contains(token))
            throw new Fail(401, "Invalid device token");
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().findUserByUid(uid);
        if (firebaseUser == null)
            throw new Fail(401, "Unknown phone user");
        User u = users.get(uid);
        boolean exists = u != null;
        if (!exists) {
            u = new User();
            u.id = uid;
            u.country = r.get("country");
            u.language = r.get("language");
            users.put(uid, u);
        }
        if (firebaseUser.getPhoneNumber() != null)
            u.phone = firebaseUser.getPhoneNumber();
        String userToken = UUID.randomUUID().toString();
        u.tokens.add(userToken);
        return new ModelsApiRispostaSignIn().setAlreadyExists(exists).setToken(userToken).setUser(element(u, null));
    }

    /** The caller's user id, or "" for a device calling with its anonymous token. */
    private static String caller(String deviceId, String userId, String token) throws Fail {
        if (token != null) {
            if (userId == null || userId.isEmpty()) {
                Set<String> deviceTokens = devices.get(deviceId);
                if (deviceTokens != null && deviceTokens.contains(token))
                    return "";
            } else {
                User u = users.get(userId);
                if (u != null && u.tokens.contains(token))
                    return userId;
            }
        }
        throw new Fail(401, "Invalid token");
    }

    private static String loggedCaller(String deviceId, String userId, String token) throws Fail {
        String me = caller(deviceId, userId, token);
        if (me.isEmpty())
            throw new Fail(401, "A signed-in user is needed");
        return me;
    }

    // ---------------------------------------------------------------- users

    private static ModelsApiRispostaApp userProfile(Request r) throws Fail {
        User u = users.get(loggedCaller(r.req("deviceId"), r.req("userId"), r.req("token")));
        String phone = r.req("phone");
        if (!phone.isEmpty())
            u.phone = phone;
        u.name = r.req("name");
        u.motto = r.get("motto");
        u.avatarUrl = r.get("avatar_url");
        u.coverUrl = r.get("cover_url");
        u.country = r.get("country");
        u.language = r.get("language");
        List<String> prefs = r.query.get("preferences");
        u.preferences = prefs == null ? new ArrayList<>() : new ArrayList<>(prefs);
        if (r.get("pushToken") != null)
            u.pushToken = r.get("pushToken");
        long now = tick(0);
        for (Game g : games.values()) {
            if (u.id.equals(g.userParent)) {
                g.changedAt = now; // the creator's name travels in game lists
                writeInfo(g);
            }
        }
        writeUser(u);
        Set<String> related = new LinkedHashSet<>(u.followed.keySet());
        related.addAll(u.followers);
        for (String id : related)
            writeUser(users.get(id));
        return ok("OK");
    }

    private static ModelsApiUserCollectionMyLivescore findFriends(Request r) throws Exception {
        String me = caller(r.req("deviceId"), r.req("userId"), r.req("token"));
        ModelsApiToFindCollection body = r.body(ModelsApiToFindCollection.class);
        Set<String> wanted = new HashSet<>();
        if (body.getItems() != null)
            for (ModelsApiToFindElement e : body.getItems())
                if (e != null && e.getItem() != null && !digits(e.getItem()).isEmpty())
                    wanted.add(digits(e.getItem()));
        User self = users.get(me);
        List<ModelsApiUserElementMyLivescore> friends = new ArrayList<>();
        for (User u : users.values())
            if (!u.id.equals(me) && u.phone != null && wanted.contains(digits(u.phone)))
                friends.add(element(u, self != null && self.followed.containsKey(u.id) ? "followed" : "ON"));
        return new ModelsApiUserCollectionMyLivescore().setFriends(friends);
    }

    private static ModelsApiGameCollection followedListPost(Request r) throws Exception {
        ModelsApiFollowedListApi body = r.body(ModelsApiFollowedListApi.class);
        User self = users.get(loggedCaller(body.getDeviceId(), body.getUserId(), body.getToken()));
        if (body.getFollowedActions() != null) {
            for (ModelsApiFollowedElement a : body.getFollowedActions()) {
                User other = a == null || a.getFollowed() == null ? null : users.get(a.getFollowed());
                if (other == null || other == self)
                    continue;
                if ("ADD".equals(a.getAction())) {
                    self.followed.put(other.id, tick(0)); // a follow counts as a change of the followed games
                    other.followers.add(self.id);
                } else if ("REMOVE".equals(a.getAction())) {
                    self.followed.remove(other.id);
                    other.followers.remove(self.id);
                } else {
                    continue;
                }
                writeUser(other);
            }
        }
        writeUser(self);
        return new ModelsApiGameCollection();
    }

    private static ModelsApiUserElementMyLivescore element(User u, String status) {
        return new ModelsApiUserElementMyLivescore().setUserId(u.id).setName(u.name).setMotto(u.motto)
                .setAvatarUrl(u.avatarUrl).setCoverUrl(u.coverUrl).setCountry(u.country).setLanguage(u.language)
                .setStatus(status);
    }

    // ---------------------------------------------------------------- games

    private static ModelsApiRispostaApp gameEdit(Request r) throws Exception {
        ModelsApiGameEditApi e = r.body(ModelsApiGameEditApi.class);
        String me = caller(e.getDeviceId(), e.getUserId(), e.getToken());
        if (e.getUserParent() == null || e.getGameId() == null)
            throw new Fail(400, "userParent and game_id are required");
        String type = String.valueOf(e.getType());
        JsonObject d = parse(e.getData());
        Game g = games.get(gameId(e.getUserParent(), e.getGameId()));
        if (g == null) {
            if (!type.equals("UPSERT_GAME"))
                throw new Fail(404, "Unknown game " + e.getGameId());
            if (!me.equals(e.getUserParent()))
                throw new Fail(403, "Only the creator may create the game");
            g = new Game();
            g.key = UUID.randomUUID().toString().replace("-", "");
            g.userParent = e.getUserParent();
            g.keyObject = e.getGameId();
            g.editors.add(g.userParent);
            g.createdAt = System.currentTimeMillis();
            g.period = 1; // a new game starts live in period 1, as the app creates it
            g.live = true;
            games.put(gameId(g.userParent, g.keyObject), g);
        } else if (!g.editors.contains(me)) {
            throw new Fail(403, "Not allowed to edit this game");
        }
        switch (type) {
            case "UPSERT_GAME":
                g.teamA = str(d, "team_a");
                g.teamB = str(d, "team_b");
                g.startedAt = lng(d, "gamestarted_at", g.startedAt);
                g.timezone = str(d, "timezone");
                g.sport = str(d, "sport");
                g.createdSource = str(d, "created_source");
                g.country = str(d, "country");
                g.updatedAt = tick(0);
                break;
            case "UPDATE_SCORE":
                g.live = bool(d, "live");
                g.scoreA = (int) lng(d, "score_a", 0);
                g.scoreB = (int) lng(d, "score_b", 0);
                g.period = (int) lng(d, "period", 0);
                g.overtime = bool(d, "overtime");
                g.alreadyStarted |= g.live || g.scoreA > 0 || g.scoreB > 0 || bool(d, "alreadyStarted");
                g.updatedAt = tick(lng(d, "gameupdated_at", 0));
                g.history.add(new Gson().toJson(map("created_at", System.currentTimeMillis(),
                        "gameupdated_at", g.updatedAt, "score_a", g.scoreA, "score_b", g.scoreB,
                        "period", g.period, "overtime", g.overtime)));
                break;
            case "UPDATE_DESCRIPTION":
                g.name = str(d, "name");
                g.category = str(d, "category");
                g.phase = str(d, "phase");
                g.official = bool(d, "official");
                g.updatedAt = tick(0);
                break;
            default:
                throw new Fail(400, "Unknown edit type " + type);
        }
        g.changedAt = g.updatedAt;
        writeInfo(g);
        return ok(g.key);
    }

    private static ModelsApiGameCollection gameList(Request r) throws Fail {
        String me = caller(r.req("deviceId"), r.req("userId"), r.get("token"));
        String type = String.valueOf(r.get("type"));
        String toSearch = r.get("to_search") == null ? "" : r.get("to_search").toLowerCase(Locale.ROOT);
        long now = tick(0);
        List<Game> found = new ArrayList<>();
        switch (type) {
            case "HOME": {
                long from = r.lng("fromtime", 0);
                User self = users.get(me);
                for (Game g : games.values()) {
                    boolean own = g.editors.contains(me);
                    Long followedAt = self == null ? null : self.followed.get(g.userParent);
                    if ((own || followedAt != null) && (from <= 0 || g.changedAt > from || (followedAt != null && followedAt > from)))
                        found.add(g);
                }
                break;
            }
            case "SEARCH": {
                JsonObject s = parse(r.get("extra")).getAsJsonObject("search");
                if (s == null)
                    s = new JsonObject();
                long from = lng(s, "startedfrom", Long.MIN_VALUE), to = lng(s, "startedto", Long.MAX_VALUE);
                if (from != Long.MIN_VALUE)
                    from *= 1000;
                if (to != Long.MAX_VALUE)
                    to = to * 1000 + 999;
                for (Game g : games.values()) {
                    if (g.startedAt < from || g.startedAt > to || (bool(s, "live") && !g.live) || (bool(s, "official") && !g.official))
                        continue;
                    if (toSearch.isEmpty() || contains(g.teamA, toSearch) || contains(g.teamB, toSearch) || contains(g.name, toSearch))
                        found.add(g);
                }
                break;
            }
            case "USER":
                for (Game g : games.values())
                    if (g.userParent.equals(r.get("to_search")))
                        found.add(g);
                break;
            default:
                throw new Fail(400, "Unknown list type " + type);
        }
        found.sort((a, b) -> Long.compare(b.startedAt, a.startedAt));
        List<ModelsApiGameElementListApi> list = new ArrayList<>();
        for (Game g : found)
            list.add(element(g));
        return new ModelsApiGameCollection().setGames(list).setUpdatetime(now);
    }

    private static ModelsApiGameElementListApi element(Game g) {
        User creator = users.get(g.userParent);
        return new ModelsApiGameElementListApi().setKey(g.key).setKeyObject(g.keyObject).setUserParent(g.userParent)
                .setEditModeUsers(new ArrayList<>(g.editors)).setSportSlug(g.sport).setTeamA(g.teamA).setTeamB(g.teamB)
                .setTimezone(g.timezone).setUsername(creator == null ? null : creator.name).setCategory(g.category)
                .setName(g.name).setPhase(g.phase).setCountry(g.country).setCreatedSource(g.createdSource)
                .setOfficial(g.official).setLive(g.live).setOvertime(g.overtime).setPeriod((long) g.period)
                .setScoreA((long) g.scoreA).setScoreB((long) g.scoreB)
                .setGamestartedAt(g.startedAt).setGameupdatedAt(g.updatedAt);
    }

    private static ModelsApiRispostaApp gameRefreshFirebase(Request r) throws Fail {
        caller(r.req("deviceId"), r.req("userId"), r.req("token"));
        Game g = games.get(gameId(r.req("userParent"), r.pathParam));
        if (g != null) {
            Map<String, Object> chronicles = new LinkedHashMap<>(g.chronicles);
            fb(gamePath(g), map("info", info(g), "chronicles", chronicles.isEmpty() ? null : chronicles,
                    "mvp", g.mvp.isEmpty() ? null : mvpCopy(g)));
        }
        return ok("OK");
    }

    private static ModelsApiRispostaApp userCommentPost(Request r) throws Exception {
        String me = caller(r.req("deviceId"), r.req("userId"), r.req("token"));
        Game g = games.get(gameId(r.req("userParent"), r.pathParam));
        if (g == null)
            throw new Fail(404, "Unknown game " + r.pathParam);
        ModelsApiCommentApiApp c = r.body(ModelsApiCommentApiApp.class);
        JsonObject x = parse(c.getExtra());
        String team = "A".equalsIgnoreCase(str(x, "team")) ? "TeamA" : "TeamB";
        switch (String.valueOf(c.getType())) {
            case "CHRONICLE": {
                String id = String.format(Locale.ROOT, "c%010d", ++commentSeq);
                Map<String, Object> entry = map("text", c.getText(),
                        "commented_at", c.getCommentedAt() == null ? System.currentTimeMillis() : c.getCommentedAt(),
                        "user_team", c.getUserTeam() == null ? "X" : c.getUserTeam(), "userId", me,
                        "period", lng(x, "period", 0), "overtime", bool(x, "overtime"),
                        "scoreA", lng(x, "scoreA", lng(x, "score_a", 0)), "scoreB", lng(x, "scoreB", lng(x, "score_b", 0)));
                g.chronicles.put(id, entry);
                fb(gamePath(g) + "/chronicles/" + id, new LinkedHashMap<>(entry));
                return ok(id);
            }
            case "MVP": {
                if (!g.editors.contains(me))
                    throw new Fail(403, "Not allowed to edit this game");
                Map<String, Object> board = g.mvp.computeIfAbsent(team, k -> map("votes1", 0L, "votes2", 0L, "votes3", 0L, "users", new ArrayList<String>()));
                for (int i = 1; i <= 3; i++) {
                    board.put("player" + i + "name", nz(str(x, "player" + i + "name")));
                    board.put("player" + i + "number", nz(str(x, "player" + i + "number")));
                }
                break;
            }
            case "MVP_VOTE": {
                if (me.isEmpty())
                    throw new Fail(401, "A signed-in user is needed");
                Map<String, Object> board = g.mvp.get(team);
                long vote = lng(x, "vote", 0);
                if (board == null || vote < 1 || vote > 3)
                    throw new Fail(400, "No such board or candidate");
                @SuppressWarnings("unchecked")
                List<String> voters = (List<String>) board.get("users");
                if (voters.contains(me))
                    return ok("ALREADY_VOTED");
                voters.add(me);
                board.put("votes" + vote, (Long) board.get("votes" + vote) + 1);
                break;
            }
            default:
                throw new Fail(400, "Unknown comment type " + c.getType());
        }
        fb(gamePath(g) + "/mvp/" + team, mvpCopy(g).get(team));
        return ok("OK");
    }

    // ---------------------------------------------------------------- Firebase nodes

    private static Map<String, Object> info(Game g) {
        User u = users.get(g.userParent);
        return map("key", g.key, "userParent", g.userParent, "key_object", g.keyObject,
                "base", map("gamestarted_at", g.startedAt, "team_a", g.teamA, "team_b", g.teamB, "timezone", g.timezone),
                "description", map("name", g.name, "category", g.category, "phase", g.phase, "country", g.country,
                        "official", g.official),
                "more_info", map("created_at", g.createdAt, "created_source", g.createdSource, "sport", g.sport),
                "score", map("score_a", (long) g.scoreA, "score_b", (long) g.scoreB, "period", (long) g.period,
                        "overtime", g.overtime, "live", g.live, "alreadyStarted", g.alreadyStarted,
                        "gameupdated_at", g.updatedAt, "history", new ArrayList<>(g.history)),
                "user", u == null ? map("id", g.userParent)
                        : map("id", u.id, "username", u.name, "avatar_url", u.avatarUrl, "country", u.country));
    }

    private static void writeInfo(Game g) {
        fb(gamePath(g) + "/info", info(g));
    }

    private static Map<String, Object> mvpCopy(Game g) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, Object>> e : g.mvp.entrySet()) {
            Map<String, Object> board = new LinkedHashMap<>(e.getValue());
            board.put("users", new ArrayList<>((List<?>) board.get("users")));
            out.put(e.getKey(), board);
        }
        return out;
    }

    private static void writeUser(User u) {
        fb("users/" + firebaseKey(u.id), map("name", u.name, "motto", u.motto, "avatar_url", u.avatarUrl,
                "cover_url", u.coverUrl, "country", u.country, "language", u.language,
                "preferences", new ArrayList<>(u.preferences),
                "followed", summaries(u.followed.keySet()), "followers", summaries(u.followers)));
    }

    private static List<Object> summaries(Set<String> ids) {
        List<Object> out = new ArrayList<>();
        for (String id : ids) {
            User u = users.get(id);
            if (u != null)
                out.add(map("userId", u.id, "name", u.name, "motto", u.motto, "avatar_url", u.avatarUrl));
        }
        return out;
    }

    private static void fb(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
    }

    private static String gamePath(Game g) {
        return "games/" + firebaseKey(g.userParent) + "/" + g.keyObject;
    }

    private static String firebaseKey(String id) {
        return id != null && id.contains("@") ? md5(id) : id;
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes()))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- helpers

    private static String gameId(String userParent, String keyObject) {
        return userParent + "\n" + keyObject;
    }

    /** Server time in ms, strictly rising from call to call and never below the hint. */
    private static long tick(long hint) {
        lastTick = Math.max(Math.max(System.currentTimeMillis(), lastTick + 1), hint);
        return lastTick;
    }

    private static ModelsApiRispostaApp ok(String message) {
        return new ModelsApiRispostaApp().setMessage(message);
    }

    /** A map of the given key/value pairs, leaving out null values. */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2)
            if (kv[i + 1] != null)
                m.put((String) kv[i], kv[i + 1] instanceof Integer ? Long.valueOf((Integer) kv[i + 1]) : kv[i + 1]);
        return m;
    }

    private static JsonObject parse(String s) {
        try {
            JsonElement e = s == null ? null : JsonParser.parseString(s);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static long lng(JsonObject o, String key, long def) {
        try {
            JsonElement e = o.get(key);
            return e == null || e.isJsonNull() ? def : e.getAsNumber().longValue();
        } catch (RuntimeException ex) {
            return def;
        }
    }

    private static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    private static boolean contains(String field, String lowerText) {
        return field != null && field.toLowerCase(Locale.ROOT).contains(lowerText);
    }

    private static String digits(String phone) {
        return phone.replaceAll("\\D", "");
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
