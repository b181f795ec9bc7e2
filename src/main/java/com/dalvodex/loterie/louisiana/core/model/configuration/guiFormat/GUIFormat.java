/*
 * Wraps a GuiConfiguration and adds lookups for a lobby game, fast-play game, page tile or
 * manual-pick screen by integer id. Every lookup reads through guiConfiguration, so that field
 * must be set first or the lookup throws NullPointerException. Each lookup returns the first match
 * in list order, or null.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * This class is the Core Model for the structure "GUIFormat"
 */
public class GUIFormat implements Serializable{

    private static final long serialVersionUID = 3077127363837475293L;
    /**
     * The field is public as well as exposed through the getter and setter, so other code can
     * assign it directly.
     */
    public GuiConfiguration guiConfiguration;

    public GuiConfiguration getGuiConfiguration() {
        return guiConfiguration;
    }

    public void setGuiConfiguration(GuiConfiguration guiConfiguration) {
        this.guiConfiguration = guiConfiguration;
    }

    public LobbyGame getLobbyGameByGameId(int lobbyGameId) {
        LobbyGame lobbyGame = null;
        for (LobbyGame game : this.guiConfiguration.getLobbyGames()) {
            if (game.getLobbyGameId() == lobbyGameId) {
                lobbyGame = game;
                break;
            }
        }
        return lobbyGame;
    }

    public FastPlayGame getFPGameByGameId(int fpGameId) {
        FastPlayGame fpGame = null;
        for (FastPlayGame game : this.guiConfiguration.getFastPlayGames()) {
            // The game id is a string here and is parsed without a guard, so a null or non-numeric
            // id throws NumberFormatException out of this method rather than being skipped.
            if (Integer.parseInt(game.getGameId()) == fpGameId) {
                fpGame = game;
                break;
            }
        }
        return fpGame;
    }

    public ArrayList<FastPlayGame> getFPGames() {
        return this.guiConfiguration.getFastPlayGames();
    }

    /**
     * @param pageTileGameId The id of the game
     * @return pageTile
     */
    public PageTile getPageTileByGameId(int pageTileGameId) {
        // Searches pages in order, and each page's tiles in order, returning at the first matching
        // tile, so a duplicate id on a later page is never reached.
        for (Page page : this.guiConfiguration.getPages()) {
            for (PageTile pT : page.getPageTiles()) {
                if (pT.getTileGameId() == pageTileGameId) {
                    return pT;
                }
            }
        }
        return null;
    }

    public ManualPickGameScreen getManualPickGameScreenByGameId(int gameId) {
        ManualPickGameScreen manualPickGameScreen = null;
        for (ManualPickGameScreen screen : this.guiConfiguration.getManualPickGameScreens()) {
            if (screen.getGameId() == gameId) {
                manualPickGameScreen = screen;
                break;
            }
        }
        return manualPickGameScreen;
    }

}
