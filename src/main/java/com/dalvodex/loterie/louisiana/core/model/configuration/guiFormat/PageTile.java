/*
 * Holds one tile of a page: colours, images, text, a link, layers and a type. Game id, position
 * and size are stored as text and parsed to int on each read, giving 0 after a printed trace on
 * bad input. The background image URL has its spaces encoded when read. The type string is turned
 * into a TileType, with TileType.Default as the fallback.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat;

import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.enums.TileType;
import com.dalvodex.loterie.louisiana.util.helper.UtilitiesHelper;

import java.io.Serializable;
import java.util.ArrayList;

public class PageTile implements Serializable{
    private static final long serialVersionUID = 2934126299499736078L;
    private String tileBackgroundColor;
    private String tileBackgroundImage;
    private String tileBackgroundImageURL;
    private String tileTextColor;
    private String tileGameId;
    private ArrayList<TileLayer> tileLayers;
    private String tilePosition;
    private String tileSize;
    private String tileSubtitle;
    private String tileTitle;
    private String tileType;
    private String tileURL;

    public String getTileBackgroundColor() {
        return tileBackgroundColor;
    }

    public void setTileBackgroundColor(final String tileBackgroundColor) {
        this.tileBackgroundColor = tileBackgroundColor;
    }

    public String getTileBackgroundImage() {
        return tileBackgroundImage;
    }

    public void setTileBackgroundImage(final String tileBackgroundImage) {
        this.tileBackgroundImage = tileBackgroundImage;
    }

    /**
     * Encoding happens on every read and leaves the field as stored. Only spaces are changed, so
     * "my tile.png" reads as "my%20tile.png" while other characters pass through. When the helper
     * reports the value empty, it is returned untouched.
     */
    public String getTileBackgroundImageURL() {
    	if(!UtilitiesHelper.isEmpty(tileBackgroundImageURL)) {
    		//replaces any spaces in the url with %20
            return tileBackgroundImageURL.replace(" ", "%20");
    	}
    	
        return tileBackgroundImageURL;
    }

    public void setTileBackgroundImageURL(final String tileBackgroundImageURL) {
        this.tileBackgroundImageURL = tileBackgroundImageURL;
    }

    public String getTileTextColor() {
        return tileTextColor;
    }

    public void setTileTextColor(final String tileTextColor) {
        this.tileTextColor = tileTextColor;
    }

    /**
     * Parsed on each read; null or non-numeric text prints a trace and gives 0.
     */
    public int getTileGameId() {

        try {
            return Integer.parseInt(tileGameId);

        } catch(Exception e) {

            e.printStackTrace();
        }

        return 0;
    }

    public void setTileGameId(final String tileGameId) {
        this.tileGameId = tileGameId;
    }

    /**
     * Null until set; the stored list itself is returned.
     */
    public ArrayList<TileLayer> getTileLayers() {
        return tileLayers;
    }

    public void setTileLayers(final ArrayList<TileLayer> tileLayers) {
        this.tileLayers = tileLayers;
    }

    /**
     * A missing or bad position reads as 0.
     */
    public int getTilePosition() {

        try {
            return Integer.parseInt(tilePosition);

        } catch(Exception e) {

            e.printStackTrace();
        }

        return 0;
    }

    public void setTilePosition(final String tilePosition) {
        this.tilePosition = tilePosition;
    }

    /**
     * Size follows the same rule: "2" gives 2, while "large" gives 0.
     */
    public int getTileSize() {

        try {
            return Integer.parseInt(tileSize);

        } catch(Exception e) {

            e.printStackTrace();
        }

        return 0;
    }

    public void setTileSize(final String tileSize) {
        this.tileSize = tileSize;
    }

    public String getTileSubtitle() {
        return tileSubtitle;
    }

    public void setTileSubtitle(final String tileSubtitle) {
        this.tileSubtitle = tileSubtitle;
    }

    public String getTileTitle() {
        return tileTitle;
    }

    public void setTileTitle(final String tileTitle) {
        this.tileTitle = tileTitle;
    }

    /**
     * valueOf needs the exact constant name, case included. A null name throws
     * NullPointerException and an unknown name throws IllegalArgumentException; both are caught
     * and return TileType.Default without printing anything.
     */
    public TileType getTileType() {

        try {
           return TileType.valueOf(tileType);
        }
        catch (Exception e)
        {
        	return TileType.Default;
        }
    }

    public void setTileType(final String tileType) {
        this.tileType = tileType;
    }

    public String getTileURL() {

        return tileURL;
    }

    public void setTileURL(final String tileURL) {
        this.tileURL = tileURL;
    }

}
