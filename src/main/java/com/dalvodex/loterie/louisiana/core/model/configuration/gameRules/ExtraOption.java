/*
 * Declares an empty class with no fields, methods or constructors of its own.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.gameRules;

public class ExtraOption {
}
