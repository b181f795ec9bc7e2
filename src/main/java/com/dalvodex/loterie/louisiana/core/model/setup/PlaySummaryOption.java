/*
 * Wraps one play summary option type in a public field, null until set.
 */
package com.dalvodex.loterie.louisiana.core.model.setup;

import com.dalvodex.loterie.louisiana.core.enumeration.PlaySummaryOptionType;

public class PlaySummaryOption {

    public PlaySummaryOptionType optionType;

    public PlaySummaryOption() {
    }
}
