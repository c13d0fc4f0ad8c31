package net.sylania.sdk.models;

import com.appspot.sylania2015.my_livescore.model.ModelsApiGameEditApi;

/**
 * Reads back a queued ModelsApiGameEditApi. Gson writes that class with its wire names, so the
 * fields here carry exactly those names.
 */
public class ModelsApiGameEditApiAppoggio {
    private String data;
    private Long datetime;
    private String deviceId;
    private String game_id;
    private String token;
    private String type;
    private String userId;
    private String userParent;

    public ModelsApiGameEditApiAppoggio() {
    }

    public String getData() {
        return data;
    }

    public ModelsApiGameEditApi getModelsApiGameEditApi() {
        ModelsApiGameEditApi api = new ModelsApiGameEditApi();
        api.setData(data);
        api.setDatetime(datetime);
        api.setDeviceId(deviceId);
        api.setGameId(game_id);
        api.setToken(token);
        api.setType(type);
        api.setUserId(userId);
        api.setUserParent(userParent);
        return api;
    }
}
