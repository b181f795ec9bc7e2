/*
 * Three layer kinds, NextDrawDate, Text and Jackpot, as plain constants.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.enums;

public enum LayerType
{
   NextDrawDate,
   Text,
   Jackpot
}
