package net.sylania.sdk.models;

import java.util.ArrayList;

import net.sylania.sdk.lib.Persister;
import net.sylania.sdk.lib.Utils;

/**
 * A user profile, persisted by Persister and read from Firebase "users/<firebaseKey>". Field names
 * are the JSON/Firebase keys. Each setter calls notifyChange so the Persister observer sees the
 * change. Two users are equal when their ids are.
 */
public class User extends Persister.PersisterObservable {
    private String userId;
    private String token;
    private String phone;
    private String name;
    private String motto;
    private String country;
    private String language;
    private String avatar_url;
    private String cover_url;
    /**
     * Keys of the notification preferences that are on.
     */
    private ArrayList<String> preferences = new ArrayList<>();
    private ArrayList<User> followed = new ArrayList<>();
    private ArrayList<User> followers = new ArrayList<>();

    public User() {
    }

    /**
     * Builds the user shown by a profile from the entity passed in an intent.
     */
    public User(Game.InfoEntity.UserEntity userEntity) {
        this.userId = userEntity.getId();
        this.name = userEntity.getUsername();
        this.avatar_url = userEntity.getAvatar_url();
        this.country = userEntity.getCountry();
    }

    /**
     * The key under "users/" in Firebase: the id, or its md5 when it contains '@' (the same rule as
     * Game.getCreatorKey).
     */
    public String getFirebaseKey() {
        if (userId != null && userId.contains("@")) {
            return Utils.md5(userId);
        }
        return userId;
    }

    /**
     * Following a game means following its creator.
     */
    public boolean followingThisGame(Game game) {
        String creatorId = game.getInfo().getUserParent();
        if (followed == null || creatorId == null) return false;
        for (User user : followed) {
            if (user != null && creatorId.equals(user.getUserId())) return true;
        }
        return false;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
        notifyChange();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
        notifyChange();
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
        notifyChange();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyChange();
    }

    public String getMotto() {
        return motto;
    }

    public void setMotto(String motto) {
        this.motto = motto;
        notifyChange();
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
        notifyChange();
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
        notifyChange();
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
        notifyChange();
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
        notifyChange();
    }

    public ArrayList<String> getPreferences() {
        return preferences;
    }

    public void setPreferences(ArrayList<String> preferences) {
        this.preferences = preferences;
        notifyChange();
    }

    public ArrayList<User> getFollowed() {
        return followed;
    }

    public void setFollowed(ArrayList<User> followed) {
        this.followed = followed;
        notifyChange();
    }

    public ArrayList<User> getFollowers() {
        return followers;
    }

    public void setFollowers(ArrayList<User> followers) {
        this.followers = followers;
        notifyChange();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        User user = (User) o;
        return userId != null ? userId.equals(user.userId) : user.userId == null;
    }

    @Override
    public int hashCode() {
        return userId != null ? userId.hashCode() : 0;
    }
}
