/*
 * Describes one game's draw and sales settings, storing every value as a String, including
 * numbers, flags and times. It also keeps a list of column prices. All fields are private with no
 * accessors, so outside code reaches them only by reflection.
 */
package com.dalvodex.loterie.louisiana.core.model.game.response;

import java.util.ArrayList;

/**
 * @noinspection unused
 */
public class PrizeGame {
    private String virtualDrawNumber;
    private String drawNumber;
    private String salesStart;
    private String salesEnd;
    private String deadline;
    private String originalDeadline;
    private String lastUpdated;
    private String active;
    private String minAllowedColumns;
    private String maxAllowedColumns;
    private String maxMultiDraws;
    private String columnPrice;
    private ArrayList<String> columnPrices;
    private String highestPrice;
    private String gameCode;
    private String mainGameCode;
    private String gameStateId;

    public PrizeGame() {
    }
}
