/*
 * Two layer positions, TopTitle and BottomTitle, with no extra data.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.enums;

public enum LayerPosition
{
   TopTitle,
   BottomTitle
}
