/*
 * Wraps a single play option type in one public field.
 */
package com.dalvodex.loterie.louisiana.core.model.setup;

import com.dalvodex.loterie.louisiana.core.enumeration.PlayOptionType;

public class PlayOption {

    public PlayOptionType optionType;

    public PlayOption() {
    }
}
