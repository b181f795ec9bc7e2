/*
 * Pairs a manual play option type with a flag. PresentationInterface uses that flag to pick its
 * default manual option.
 */
package com.dalvodex.loterie.louisiana.core.model.setup;

import com.dalvodex.loterie.louisiana.core.enumeration.PlayManualOptionType;

public class PlayManualOption {

    public PlayManualOptionType optionType;

    public boolean isDefault;

    public PlayManualOption() {
    }
}
