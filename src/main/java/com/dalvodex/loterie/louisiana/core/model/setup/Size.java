/*
 * Gives a content item's grid dimensions as column and row counts.
 */
package com.dalvodex.loterie.louisiana.core.model.setup;

public class Size {

    public int columnsOnGrid;

    public int rowsOnGrid;

    public Size() {
    }
}
