/*
 * Wraps one API call as a key, an action type and its payload, which the constructor turns into a
 * JSON string with Gson, so the action holds text rather than the live object. getObject parses
 * that text back and picks the target class from the type. equals and hashCode leave the JSON out
 * for LOGIN, UPDATE_PROFILE and CREATE_MVP_BOARD, so two such actions with the same key count as
 * one in hash-based collections whatever their payloads.
 */
package net.sylania.sdk.models;

import com.appspot.sylania2015.my_livescore.model.ModelsApiFollowedListApi;
import com.google.gson.Gson;

import net.sylania.sdk.backend.Finals;

public class ApiAction {
    private String key;
    private Finals.ApiActionTypes type;
    private String json;

    public ApiAction(String key, Finals.ApiActionTypes type, Object object) {
        this.key = key;
        this.type = type;
        Gson gson = new Gson();
        // The payload is captured once here, so later changes to the passed object do not reach
        // json.
        json = gson.toJson(object);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Finals.ApiActionTypes getType() {
        return type;
    }

    public void setType(Finals.ApiActionTypes type) {
        this.type = type;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ApiAction apiAction = (ApiAction) o;

        if (key != null ? !key.equals(apiAction.key) : apiAction.key != null) return false;
        if (type != apiAction.type) return false;

        // For these action types the payload is not part of the identity
        if ((type == Finals.ApiActionTypes.LOGIN) || (type == Finals.ApiActionTypes.UPDATE_PROFILE) || (type == Finals.ApiActionTypes.CREATE_MVP_BOARD))
            return true;
        else
            return json != null ? json.equals(apiAction.json) : apiAction.json == null;
    }

    @Override
    public int hashCode() {
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        // Repeats the type test from equals so that objects equal there also get equal hashes;
        // leaving json out here is what keeps that rule.
        if ((type == Finals.ApiActionTypes.LOGIN) || (type == Finals.ApiActionTypes.UPDATE_PROFILE) || (type == Finals.ApiActionTypes.CREATE_MVP_BOARD))
            result = 31 * result;
        else
            result = 31 * result + (json != null ? json.hashCode() : 0);
        return result;
    }

    public Object getObject() {
        Object object;
        Gson gson = new Gson();

        // A null type makes this enum switch throw NullPointerException; types with no case here,
        // such as LOGIN, return null.
        switch (type) {
            case COMMENT_ADD:
            case CREATE_MVP_BOARD:
                // Parses into the ModelsApiCommentApiAppAppoggio wrapper and returns the value it
                // holds, not the wrapper itself.
                object = gson.fromJson(json, ModelsApiCommentApiAppAppoggio.class).getModelsApiCommentApiApp();
                break;
            case GAME_UPSERT_GAME:
            case GAME_UPDATE_SCORE:
            case GAME_UPDATE_DESCRIPTION:
                object = gson.fromJson(json, ModelsApiGameEditApiAppoggio.class).getModelsApiGameEditApi();
                break;
            case FOLLOW_USER:
                object = gson.fromJson(json, ModelsApiFollowedListApi.class);
                break;
            default:
                object = null;
        }

        return object;
    }

    /**
     * True only for a non-null key of 100 or more characters; a 99-character key gives false.
     */
    public boolean hasUrlSafe() {
        return (key != null) && (key.length() >= 100);
    }
}
