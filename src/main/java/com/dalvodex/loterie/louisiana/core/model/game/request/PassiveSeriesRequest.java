/*
 * Holds the game id and an optional raffle value for a series query, both as strings.
 */
package com.dalvodex.loterie.louisiana.core.model.game.request;

/**
 * @noinspection unused
 */
public class PassiveSeriesRequest {

    private String gameId;
    private String raffle;

    public PassiveSeriesRequest() {
    }

    public PassiveSeriesRequest(String gameId, String raffle) {
        this.gameId = gameId;
        this.raffle = raffle;
    }

    /**
     * Leaves raffle null. Like the two-argument form, it takes gameId as its first argument.
     */
    public PassiveSeriesRequest(String gameId) {
        this.gameId = gameId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getRaffle() {
        return raffle;
    }

    public void setRaffle(String raffle) {
        this.raffle = raffle;
    }
}
