/*
 * Holds the parameters of a raffles query as strings: a game id, plus a last digit and a limit
 * that may be left null. They are set through one of the constructors or through the setters.
 */
package com.dalvodex.loterie.louisiana.core.model.game.request;

/**
 * @noinspection unused
 */
public class PassiveRafflesRequest {

    private String gameId;
    private String lastDigit;
    private String limit;


    public PassiveRafflesRequest() {

    }

    public PassiveRafflesRequest(String gameId) {
        this.gameId = gameId;
    }

    /**
     * Takes limit first and gameId second, the reverse of the three-argument form. Both are
     * Strings, so swapped arguments still compile. lastDigit stays null.
     */
    public PassiveRafflesRequest(String limit, String gameId) {
        this.limit = limit;
        this.gameId = gameId;
    }

    public PassiveRafflesRequest(String gameId, String lastDigit, String limit) {
        this.gameId = gameId;
        this.lastDigit = lastDigit;
        this.limit = limit;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getLastDigit() {
        return this.lastDigit;
    }

    public void setLastDigit(String lastDigit) {
        this.lastDigit = lastDigit;
    }

    public String getLimit() {
        return this.limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }
}
