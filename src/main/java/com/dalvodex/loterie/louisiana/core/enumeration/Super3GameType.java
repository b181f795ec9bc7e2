/*
 * EXACT, ANY and COMBO carry the values 0, 1 and 2, which equal their declaration order.
 */
package com.dalvodex.loterie.louisiana.core.enumeration;

public enum Super3GameType {
	EXACT(0),
    ANY(1),
    COMBO(2);

    private final int value;

	Super3GameType(final int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
