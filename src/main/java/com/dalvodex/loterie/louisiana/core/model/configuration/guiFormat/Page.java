/*
 * Holds one page of the layout: id and position are kept as text and parsed to int on each read,
 * the template is plain text, and the tile list is held as given.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat;

import java.io.Serializable;
import java.util.ArrayList;

public class Page implements Serializable{
	private static final long serialVersionUID = -93105481681364461L;
	private String pageId;
    private String pagePosition;
    private String pageTemplate;
    private ArrayList<PageTile> pageTiles;

    /**
     * Returns 0 with a printed trace when pageId is null or not a whole number.
     */
    public int getPageId() {

        try {
            return Integer.parseInt(pageId);

        } catch(Exception e) {

            e.printStackTrace();
        }
        return 0;
    }

    public void setPageId(final String pageId) {
        this.pageId = pageId;
    }

    /**
     * Uses the same parsing as the id, so a missing or bad position also reads as 0 and cannot be
     * told from a real 0.
     */
    public int getPagePosition() {

        try {
            return Integer.parseInt(pagePosition);

        } catch(Exception e) {

            e.printStackTrace();
        }

        return 0;
    }

    public void setPagePosition(final String pagePosition) {
        this.pagePosition = pagePosition;
    }

    public String getPageTemplate() {
        return pageTemplate;
    }

    public void setPageTemplate(final String pageTemplate) {
        this.pageTemplate = pageTemplate;
    }

    /**
     * Null until setPageTiles runs; the stored list itself is returned, so a caller's changes show
     * up here.
     */
    public ArrayList<PageTile> getPageTiles() {
        return pageTiles;
    }

    public void setPageTiles(final ArrayList<PageTile> pageTiles) {
        this.pageTiles = pageTiles;
    }
}
