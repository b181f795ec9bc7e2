/*
 * Holds the setup as an ordered list of pages, each with its own contents, plus a navigation type,
 * and answers lookups across all contents. Each lookup walks the pages in order and, inside each
 * page, its contents in order. It returns the first match or null, so when several contents match,
 * the earliest one wins.
 */
package com.dalvodex.loterie.louisiana.core.model.setup;

import com.dalvodex.loterie.louisiana.core.enumeration.ContentType;
import com.dalvodex.loterie.louisiana.core.enumeration.GameType;
import com.dalvodex.loterie.louisiana.core.enumeration.NavigationType;

import java.util.ArrayList;

public class Setup {

    public static final String SETUP_PREFERENCE = "Setup";


    public ArrayList<SetupPage> pages;

    public NavigationType navigationType;


    public Setup() {
        // Starting with an empty list means lookups on a fresh Setup return null or an empty list
        // instead of throwing. Each page's contents list must still be non-null once pages exist.
        pages = new ArrayList<>();
    }

    /**
     * Compares ids as primitive longs. If two contents share an id, the one on the earlier page,
     * or earlier in the same page, is returned.
     */
    public Content getContentById(long contentId) {
        for (SetupPage page : pages) {
            for (Content content : page.contents) {
                if (content.contentId == contentId) {
                    return content;
                }
            }
        }

        return null;
    }

    public void setContent(Content content) {
        for (SetupPage page : pages) {
            for(Content c : page.contents){
                if(c.contentId == content.contentId){
                    // matching content is left unchanged
                }
            }
        }
    }

    /**
     * Compares with ==. A null argument matches the first content whose gameType is null.
     */
    public Content getContentByGameType(GameType gameType) {
        for (SetupPage page : pages) {
            for (Content content : page.contents) {
                if (content.gameType == gameType) {
                    return content;
                }
            }
        }

        return null;
    }

    /**
     * The argument must be non-null because the method is called on it. A content with a null url
     * simply does not match. Case is ignored, so "Keno" matches "keno".
     */
    public Content getContentByUrl(String url) {
        for (SetupPage page : pages) {
            for (Content content : page.contents) {
                if (url.equalsIgnoreCase(content.url)) {
                    return content;
                }
            }
        }

        return null;
    }

    /**
     * Collects the gameType of every GAME content in page-then-content order. Duplicates are kept,
     * and a GAME content with no gameType adds null.
     */
    public ArrayList<GameType> getAvailableGameTypes() {
        ArrayList<GameType> availableGameTypes = new ArrayList<>();

        for (SetupPage page : pages) {
            for (Content content : page.contents) {
                if (content.type == ContentType.GAME) {
                    availableGameTypes.add(content.gameType);
                }
            }
        }

        return availableGameTypes;
    }
}
