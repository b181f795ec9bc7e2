/*
 * Keeps raw balance figures, and the getters scale them by dividing by Statics constants.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import com.dalvodex.loterie.louisiana.core.util.Statics;

public class WalletBalance {
    private String balance;
    private int onlineDeposits;
    private int bankDeposits;
    private int terminalDeposits;
    private int bonus;
    private int withdrawableBalance;
    private int nonWithdrawableBalance;
    private int winnings;
    private int promoWinnings;

    public double getOnlineDeposits() {
        return onlineDeposits / Statics.DIVIDENT;
    }

    public void setOnlineDeposits(int onlineDeposits) {
        this.onlineDeposits = onlineDeposits;
    }

    public double getMaxAllowedWithdrawals() {
        return withdrawableBalance / Statics.DIVIDENT;
    }

    /**
     * Parses the balance string with Double.valueOf, which throws on non-numeric text or null,
     * then divides by DIVIDENT_INT rather than DIVIDENT.
     */
    public double getCurrentBalance() {
        return (Double.valueOf(balance) / Statics.DIVIDENT_INT);
    }
}
