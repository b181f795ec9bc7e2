/*
 * Carries one prize tier's figures with getters only. With no setters or constructor, every value
 * comes from reflection-based mapping; unset numbers stay 0, while id and extra stay null.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

public class Prize {

    private PrizeId id;
    private long divident;
    private int winners;
    private long winningAmount;
    private long jackpot;
    private int jackpotType;
    private int clmsPlayed;
    private ExtraPrize extra;

    public PrizeId getId() {
        return id;
    }

    public long getDivident() {
        return divident;
    }

    public int getWinners() {
        return winners;
    }

    public long getWinningAmount() {
        return winningAmount;
    }

    public long getJackpot() {
        return jackpot;
    }

    public int getJackpotType() {
        return jackpotType;
    }

    public int getClmsPlayed() {
        return clmsPlayed;
    }

    public ExtraPrize getExtra() {
        return extra;
    }
}
