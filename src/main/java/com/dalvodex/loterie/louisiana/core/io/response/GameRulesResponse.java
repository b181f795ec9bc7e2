/*
 * Reply model that reads the JSON "response" object into a GameRulesConfig through
 * @SerializedName, so the Java field name can differ from the key; only a getter and a setter
 * follow.
 */
package com.dalvodex.loterie.louisiana.core.io.response;

import com.google.gson.annotations.SerializedName;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.GameRulesConfig;

public class GameRulesResponse extends JSONResponse {

    @SerializedName("response")
    private GameRulesConfig gameRulesConfig;

    public GameRulesConfig getGameRulesConfig() {
        return gameRulesConfig;
    }

    public void setGameRulesConfig(GameRulesConfig gameRulesConfig) {
        this.gameRulesConfig = gameRulesConfig;
    }
}
