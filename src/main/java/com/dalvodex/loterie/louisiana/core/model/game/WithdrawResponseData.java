/*
 * Carries account money figures by source (terminal, online and bank deposits, winnings, promo
 * winnings, bonus) and the withdrawable, non-withdrawable and total balances, with one plain
 * getter and setter per field. No method derives one figure from another, so the object holds only
 * the values set on it.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

/**
 * @noinspection unused
 */
public class WithdrawResponseData {
    /**
     * Every figure is a boxed Integer, so a value never set stays null, and unboxing it into an
     * int throws NullPointerException.
     */
    private Integer terminalDeposits;
    private Integer promoWinnings;
    private Integer bonus;
    private Integer onlineDeposits;
    private Integer bankDeposits;
    private Integer winnings;
    private Integer withdrawableBalance;
    private Integer nonWithdrawableBalance;
    /**
     * The total is stored as its own field rather than summed from the others, so it matches them
     * only if whoever fills the object sets it that way.
     */
    private Integer balance;

    public WithdrawResponseData() {
    }

    public Integer getTerminalDeposits() {
        return terminalDeposits;
    }

    public void setTerminalDeposits(Integer terminalDeposits) {
        this.terminalDeposits = terminalDeposits;
    }

    public Integer getPromoWinnings() {
        return promoWinnings;
    }

    public void setPromoWinnings(Integer promoWinnings) {
        this.promoWinnings = promoWinnings;
    }

    public Integer getBonus() {
        return bonus;
    }

    public void setBonus(Integer bonus) {
        this.bonus = bonus;
    }

    public Integer getOnlineDeposits() {
        return onlineDeposits;
    }

    public void setOnlineDeposits(Integer onlineDeposits) {
        this.onlineDeposits = onlineDeposits;
    }

    public Integer getBankDeposits() {
        return bankDeposits;
    }

    public void setBankDeposits(Integer bankDeposits) {
        this.bankDeposits = bankDeposits;
    }

    public Integer getWinnings() {
        return winnings;
    }

    public void setWinnings(Integer winnings) {
        this.winnings = winnings;
    }

    public Integer getWithdrawableBalance() {
        return withdrawableBalance;
    }

    public void setWithdrawableBalance(Integer withdrawableBalance) {
        this.withdrawableBalance = withdrawableBalance;
    }

    public Integer getNonWithdrawableBalance() {
        return nonWithdrawableBalance;
    }

    public void setNonWithdrawableBalance(Integer nonWithdrawableBalance) {
        this.nonWithdrawableBalance = nonWithdrawableBalance;
    }

    public Integer getBalance() {
        return balance;
    }

    public void setBalance(Integer balance) {
        this.balance = balance;
    }
}
