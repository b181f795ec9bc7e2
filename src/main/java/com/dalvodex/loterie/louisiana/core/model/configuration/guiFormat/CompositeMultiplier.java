package com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat;

import java.io.Serializable;

/**
 * The composite multipliers of one game in {@link CompositeMultipliersConfig}.
 */
public class CompositeMultiplier implements Serializable {
    /**
     * The game these multipliers belong to; the class holds nothing else.
     */
    private int gameId;

    public int getGameId() {
        return gameId;
    }
}
