/*
 * Wraps one sidebar results option type in a public field, null until assigned.
 */
package com.dalvodex.loterie.louisiana.core.model.setup;

import com.dalvodex.loterie.louisiana.core.enumeration.SidebarResultsOptionType;

public class SidebarResultsOption {

    public SidebarResultsOptionType optionType;

    public SidebarResultsOption() {
    }
}
