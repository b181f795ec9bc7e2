/*
 * Holds colour strings for drawing numbers. The default state has background, text and column
 * colours. The selected, special and selected-special states each have a background and a text
 * colour.
 */
package com.dalvodex.loterie.louisiana.core.model.setup;

public class NumberColors {

    public String backgroundDefault;

    public String textDefault;

    public String columnDefault;

    public String backgroundDefaultSelected;

    public String textDefaultSelected;

    public String backgroundSpecial;

    public String textSpecial;

    public String backgroundSpecialSelected;

    public String textSpecialSelected;

    public NumberColors() {
    }
}
