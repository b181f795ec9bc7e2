/*
 * Describes one fast-play page: a template string and two lists of FPAdapterItem, one for regular
 * items and one for jackpot items.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("serial")
public class FastPlayPage implements Serializable{
    
    private String pageTemplate;
    private ArrayList<FPAdapterItem> pageItems;
    private ArrayList<FPAdapterItem> jackpotPageItems;
    
    public FastPlayPage() {
        
    }
    
    /**
     * Keeps the caller's lists by reference, unlike the setters, so later edits to those lists
     * show up in the page.
     */
    public FastPlayPage(String pageTemplate, ArrayList<FPAdapterItem> pageItems, ArrayList<FPAdapterItem> jackpotPageItems){
        this.pageTemplate = pageTemplate;
        this.pageItems = pageItems;
        this.jackpotPageItems = jackpotPageItems;
    }
    
    public String getPageTemplate() {
        return pageTemplate;
    }
    public void setPageTemplate(String pageTemplate) {
        this.pageTemplate = pageTemplate;
    }
    public ArrayList<FPAdapterItem> getPageItems() {
        return pageItems;
    }
    public void setPageItems(ArrayList<FPAdapterItem> pageItems) {
        // Stores a shallow copy, so the caller's list can change afterwards without affecting the
        // page. A null argument throws NullPointerException from the ArrayList constructor.
        this.pageItems = new ArrayList<FPAdapterItem>(pageItems) ;
    }
    public ArrayList<FPAdapterItem> getJackpotPageItems() {
        return jackpotPageItems;
    }
    public void setJackpotPageItems(ArrayList<FPAdapterItem> jackpotPageItems) {
        this.jackpotPageItems = new ArrayList<FPAdapterItem>(jackpotPageItems) ;
    }
    
}
