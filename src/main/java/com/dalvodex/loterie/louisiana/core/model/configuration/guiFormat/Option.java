/*
 * Describes one selectable option: id and cost are kept as text and parsed to int when read, while
 * the title and the two flags are returned as stored.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat;

public class Option{

    private String optionId; // Unique ID of the option
    private String optionTitle; // Descriptive title of the option
    private Boolean enabled; // Determines if option is disabled/enabled
    private Boolean selected; // Determines if option is selected by default or not
    private String cost;


    /**
     * Returns 0 and prints a trace when optionId is null or not a whole number, so an id of 0
     * cannot be told apart from a bad one.
     */
    public int getOptionId() {

        try {
            return Integer.parseInt(optionId);

        } catch(Exception e) {

            e.printStackTrace();
        }

        return 0;
    }
    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public String getOptionTitle() {
        return optionTitle;
    }
    public void setOptionTitle(String optionTitle) {
        this.optionTitle = optionTitle;
    }
    /**
     * This is a Boolean wrapper, so it may return null, and unboxing it straight into a boolean
     * throws NullPointerException.
     */
    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }
    public Boolean getSelected() {
        return selected;
    }
    public void setSelected(Boolean selected) {
        this.selected = selected;
    }


    /**
     * Takes whole numbers only: "5" gives 5, while "5.00" or null give 0 after a printed trace.
     */
    public int getCost() {

        try {
            return Integer.parseInt(cost);

        } catch(Exception e) {

            e.printStackTrace();
        }

        return 0;
    }

    public void setCost(final String cost) {
        this.cost = cost;
    }

}
