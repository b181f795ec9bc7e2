/*
 * Declares a class with no fields or methods.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

public class TransactionLimitTimeLine {
}
