/*
 * Groups a content item's rule sets: game rules, game type and system rules, consecutive and
 * future draws, multiplier, secondary game and sequential numbers. Each can be null.
 */
package com.dalvodex.loterie.louisiana.core.model.setup;

public class Rules {

    public GameRules gameRules;

    public GameTypeRules gameTypeRules;

    public GameTypeSystemRules gameTypeSystemRules;

    public ConsecutiveDrawsRules consecutiveDrawsRules;

    public FutureDrawsRules futureDrawsRules;

    public MultiplierRules multiplierRules;

    public SecondaryGameRules secondaryGameRules;

    public SequentialNumbersRules sequentialNumbersRules;

    public Rules() {
    }
}
