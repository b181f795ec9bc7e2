package com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A multiplier a column can be played with: its cost, whether it is on, and the composite
 * values it can take.
 */
public class MultiplierOption implements Serializable {
    private int cost;
    private int optionId;
    private String optionName;
    private boolean enabled;
    /**
     * Starts empty. The setter replaces the list, and the getter returns the list itself, not a
     * copy.
     */
    private ArrayList<CompositeMultiplierChildItem> compositeMultiplierChildItems = new ArrayList<>();

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public int getOptionId() {
        return optionId;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public ArrayList<CompositeMultiplierChildItem> getCompositeMultiplierChildItems() {
        return compositeMultiplierChildItems;
    }

    public void setCompositeMultiplierChildItems(ArrayList<CompositeMultiplierChildItem> compositeMultiplierChildItems) {
        this.compositeMultiplierChildItems = compositeMultiplierChildItems;
    }

    /**
     * Index of the child item whose cost value is the given value, or -1.
     */
    public int getPositionByValue(int value) {
        // When cost values repeat, the first match wins; an empty list gives -1. The list must not
        // be null.
        for (int i = 0; i < compositeMultiplierChildItems.size(); i++) {
            if (compositeMultiplierChildItems.get(i).getCostValue() == value) {
                return i;
            }
        }
        return -1;
    }
}
