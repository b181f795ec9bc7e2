/*
 * Wraps one sidebar "other" option type in a public field, null until assigned.
 */
package com.dalvodex.loterie.louisiana.core.model.setup;

import com.dalvodex.loterie.louisiana.core.enumeration.SidebarOtherOptionType;

public class SidebarOtherOption {

    public SidebarOtherOptionType optionType;

    public SidebarOtherOption() {
    }
}
