/*
 * Records one entry of a player's transaction trail, with most values kept as raw strings or
 * untyped Objects; only the amount, type and timestamp have accessors.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import com.dalvodex.loterie.louisiana.core.util.Statics;

public class PlayerTrail {

    /**
     * Parses AmountTotal as a whole number and integer-divides it by Statics.DIVIDENT_INT, so any
     * remainder is dropped. A null value, or text that parseLong rejects such as "12.50", returns
     * 0 instead of throwing.
     */
    public long getAmountTotal() {
        try {
            return Long.parseLong(AmountTotal) / Statics.DIVIDENT_INT;
        } catch (Exception e) {
            return 0;
        }
    }

    public String getTransactionType() {
        return TransactionType;
    }

    public void setTransactionType(String transactionType) {
        TransactionType = transactionType;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(String timestamp) {
        Timestamp = timestamp;
    }

    /**
     * These fields lack annotations, so a Gson-style mapper matches them to JSON keys spelled the
     * same way, capital first letter included.
     */
    private String AmountTotal;
    private Object BalanceBonus;
    private Object BalanceHistoryId;
    private String BalanceReal;
    private Object BetSlipEntryId;
    private Object BetSlipId;
    private Object BetTotal;
    private Object CreditBonus;
    private Object CreditFreeBet;
    private Object CreditReal;
    private Object DebitBonus;
    private Object DebitFreeBet;
    private Object DebitReal;
    private Object Description;
    private Object GameID;
    private Object GameRoundID;
    private Object JackpotWin;
    private String LicenseType;
    private LoterieCouponSummary LoterieCoupon;
    private String LoyaltyPoints;
    private String LoyaltyPointsBonus;
    private String PlayMessageType;
    private String Timestamp;
    private String TrailID;
    private String TransactionType;
    private String WinTotal;
    private String WithdrawalPendingAfter;
}
