package com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat;

import java.io.Serializable;

/**
 * A fast play game, from the GUI configuration or the server's active games list.
 */
public class FastPlayGame implements Serializable {
    /**
     * Ids and cost are Strings here, unlike the int game ids of the draw requests.
     */
    private String gameId;
    private String gameName;
    private String gameCost;
    private String gameLogo;
    /**
     * Boxed, so it can be null; unboxing a null throws NullPointerException.
     */
    private Long jackpot;

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameCost() {
        return gameCost;
    }

    public String getGameLogo() {
        return gameLogo;
    }

    public Long getJackpot() {
        return jackpot;
    }
}
