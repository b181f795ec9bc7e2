/*
 * Holds one game's lobby display settings as text and gives them usable forms on read: colour
 * getters fall back to fixed values when unset, the background image URL getter encodes spaces,
 * and the id and live-draw getters parse integers, returning 0 on failure. It also holds a
 * play-options object and a sidebar list, which getLobbySidebarByPosition searches.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat;

import com.dalvodex.loterie.louisiana.util.helper.UtilitiesHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The Class LobbyGame.
 */
public class LobbyGame implements Serializable {
    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 7934008166008357546L;

    private String lobbyGameName;
    private String lobbyGameId;
    private String lobbyGameImageURL;
    private String lobbyBackgroundColor;
    /**
     * Starts at the same value that getLobbyBackgroundSecondaryColor falls back to, so an object
     * built with the no-argument constructor reports it before any setter runs.
     */
    private String lobbyBackgroundSecondaryColor = "#D4C51F";
    private String lobbyBackgroundImage;
    private String lobbyBackgroundImageURL;
    private boolean lobbyUseUniqueBackground;


    private String lobbyLiveDraw;

    private LobbyPlayOptions lobbyPlayOptions;

    private ArrayList<LobbySidebar> lobbySidebar;

    public LobbyGame() {

    }
    /**
     * Stores the arguments as given, so a null or empty secondary colour replaces the initial
     * value, though the getter still masks that with its fallback.
     */
    public LobbyGame(String backgroundColor, String secondaryBackgroundColorColor, String puntoVentaGameId) {
       this.lobbyBackgroundColor = backgroundColor;
       this.lobbyBackgroundSecondaryColor = secondaryBackgroundColorColor;
       this.lobbyGameId = puntoVentaGameId;
    }

    public String getLobbyGameImageURL() {

        return lobbyGameImageURL;
    }

    public void setLobbyGameImageURL(String lobbyGameImageURL) {
        this.lobbyGameImageURL = lobbyGameImageURL;
    }

    public String getLobbyGameName() {

        return lobbyGameName;
    }

    public void setLobbyGameName(String lobbyGameName) {

        this.lobbyGameName = lobbyGameName;
    }


    public void setLobbyBackgroundColor(String lobbyBackgroundColor) {

        this.lobbyBackgroundColor = lobbyBackgroundColor;
    }

    public String getLobbyBackgroundColor() {
        // Null and the empty string both pick the fallback; a blank such as " " is not empty and
        // is returned as stored.
        if (lobbyBackgroundColor == null || "".equalsIgnoreCase(lobbyBackgroundColor)) {
            return "#ff0000";
        }

        return lobbyBackgroundColor;
    }

    public String getLobbyBackgroundSecondaryColor() {
        if (lobbyBackgroundSecondaryColor == null || "".equalsIgnoreCase(lobbyBackgroundSecondaryColor)) {
            return "#D4C51F";
        }

        return lobbyBackgroundSecondaryColor;
    }
    
    public void setLobbyBackgroundSecondaryColor(String lobbyBackgroundSecondaryColor) {

        this.lobbyBackgroundSecondaryColor = lobbyBackgroundSecondaryColor;
    }


    public String getLobbyBackgroundImage() {

        return lobbyBackgroundImage;
    }

    public void setLobbyBackgroundImage(String lobbyBackgroundImage) {

        this.lobbyBackgroundImage = lobbyBackgroundImage;
    }

    public String getLobbyBackgroundImageURL() {
        // Only spaces are encoded, and only in the returned copy: "bg 1.png" comes back as
        // "bg%201.png" while the field keeps the space.
        if (! UtilitiesHelper.isEmpty(lobbyBackgroundImageURL)) {
            return lobbyBackgroundImageURL.replace(" ", "%20");
        }

        return lobbyBackgroundImageURL;
    }

    public void setLobbyBackgroundImageURL(String lobbyBackgroundImageURL) {

        this.lobbyBackgroundImageURL = lobbyBackgroundImageURL;
    }

    /**
     * parseInt does not trim, so "42" gives 42, but " 42", "abc" or null throw; the stack trace is
     * printed and 0 is returned, so a stored "0" and a bad value look the same.
     */
    public int getLobbyGameId() {
        try {
            return Integer.parseInt(lobbyGameId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void setLobbyGameId(String lobbyGameId) {
        this.lobbyGameId = lobbyGameId;
    }


    public boolean getLobbyUseUniqueBackground() {

        return lobbyUseUniqueBackground;
    }

    public void setLobbyUseUniqueBackground(boolean lobbyUseUniqueBackground) {

        this.lobbyUseUniqueBackground = lobbyUseUniqueBackground;
    }
    /**
     * Same rule as getLobbyGameId: "3" gives 3, and a missing value gives 0.
     */
    public int getLobbyLiveDraw() {
        try {
            return Integer.parseInt(lobbyLiveDraw);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void setLobbyLiveDraw(String lobbyLiveDraw) {

        this.lobbyLiveDraw = lobbyLiveDraw;
    }

    public LobbyPlayOptions getLobbyPlayOptions() {
        return lobbyPlayOptions;
    }

    public void setLobbyPlayOptions(LobbyPlayOptions lobbyPlayOptions) {
        this.lobbyPlayOptions = lobbyPlayOptions;
    }

    public ArrayList<LobbySidebar> getLobbySidebar() {
        return lobbySidebar;
    }

    public void setLobbySidebar(ArrayList<LobbySidebar> lobbySidebar) {
        this.lobbySidebar = lobbySidebar;
    }

    /**
     * Returns the first sidebar in list order whose position matches, ignoring case, so "LEFT"
     * finds "left" and later duplicates are never reached; returns null if none match. Both the
     * list and each sidebar's position are dereferenced, so both must be non-null.
     */
    public LobbySidebar getLobbySidebarByPosition(String position) {
        LobbySidebar sidebar;
        for (Iterator<LobbySidebar> iterator = getLobbySidebar().iterator(); iterator.hasNext();) {
            sidebar = iterator.next();

            if (sidebar.getSidebarPosition().equalsIgnoreCase(position)) {
                return sidebar;
            }
        }

        return null;
    }

}
