/*
 * Pairs a selected flag with an integer cost value. The no-argument constructor leaves the item
 * unselected with cost 0, and the two-argument constructor sets both.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat;

public class CompositeMultiplierChildItem {

    /**
     * Assigning false repeats the field default, and costValue keeps its default of 0.
     */
    public CompositeMultiplierChildItem() {
        isSelected = false;
    }

    public CompositeMultiplierChildItem(boolean isSelected, int costValue) {
        this.isSelected = isSelected;
        this.costValue = costValue;
    }

    private boolean isSelected;
    private int costValue;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getCostValue() {
        return costValue;
    }

    public void setCostValue(int costValue) {
        this.costValue = costValue;
    }

}
