/*
 * Two sidebar positions, Top and Bottom, as plain enum constants.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.enums;

public enum SidebarPosition
{
   Top,
   Bottom
}
