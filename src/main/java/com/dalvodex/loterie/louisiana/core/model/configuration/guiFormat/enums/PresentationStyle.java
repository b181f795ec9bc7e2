/*
 * A single presentation style constant, FlipBoard, with no fields or methods.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.enums;

public enum PresentationStyle
{
   FlipBoard
}
