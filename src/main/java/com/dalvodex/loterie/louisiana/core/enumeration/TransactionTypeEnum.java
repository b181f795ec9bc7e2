/*
 * Pairs each transaction type constant with a string resource id so that a transaction can be
 * shown with a localized label. A static map, built once when the class loads, keys those ids by
 * constant name, and both lookup methods read only from it. One lookup takes the constant name as
 * text. The other takes a numeric code and turns the few codes it knows into a constant first.
 * Both return 0 when nothing matches, so callers must check for 0 before using the result as a
 * resource.
 */
package com.dalvodex.loterie.louisiana.core.enumeration;

import com.dalvodex.loterie.louisiana.R;

import java.util.HashMap;
import java.util.Map;

public enum TransactionTypeEnum {
    /**
     * Each constant passes its label resource to the constructor. The constant name, not the
     * resource name, is the key for getTransactionType(String), so "Bet" returns R.string.Bet.
     */
    Bet(R.string.Bet),
    Win(R.string.Win),
    Withdraw(R.string.Withdraw),
    Loss(R.string.Loss),
    Deposit(R.string.Deposit),
    BadDept(R.string.BadDept),
    CashIn(R.string.CashIn),
    WithdrawalAccepted(R.string.WithdrawalAccepted),
    BonusTurnedReal(R.string.BonusTurnedReal),
    P2ChangeBalance(R.string.P2ChangeBalance),
    PartialCancel(R.string.PartialCancel),
    LoyaltyPointsRedemption(R.string.LoyaltyPointsRedemption),
    RedeemBonus(R.string.RedeemBonus),
    CashBonus(R.string.CashBonus),
    InactivityFee(R.string.InactivityFee),
    ChargeBackReturn(R.string.ChargeBackReturn),
    ChargeBack(R.string.ChargeBack),
    MergeAdjustmentsDown(R.string.MergeAdjustmentsDown),
    MergeAdjustmentUp(R.string.MergeAdjustmentUp),
    FraudAdjustment(R.string.FraudAdjustment),
    StakeAdjustment(R.string.StakeAdjustment),
    InitialBalance(R.string.InitialBalance),
    TransferOut(R.string.TransferOut),
    TransferIn(R.string.TransferIn),
    ExternalBonusLost(R.string.ExternalBonusLost),
    ExternalBonusAwarded(R.string.ExternalBonusAwarded),
    ExternalBonusRequirmentMet(R.string.ExternalBonusRequirmentMet),
    RefundTournamentTicket(R.string.RefundTournamentTicket),
    UndoCancelBet(R.string.UndoCancelBet),
    WinAdjustment(R.string.WinAdjustment),
    BetAdjustment(R.string.BetAdjustment),
    FundsReturnedSports(R.string.FundsReturnedSports),
    FundsReturned(R.string.FundsReturned),
    FundsReservedSports(R.string.FundsReservedSports),
    FundsReserved(R.string.FundsReserved),
    FraudPoker(R.string.FraudPoker),
    PJWin(R.string.PJWin),
    BonusCap(R.string.BonusCap),
    BetCancelled(R.string.BetCancelled),
    WithdrawalFee(R.string.WithdrawalFee),
    PromotionWinnings(R.string.PromotionWinnings),
    BankTransferWithdrawalAdjustment(R.string.BankTransferWithdrawalAdjustment),
    WinCancelled(R.string.WinCancelled),
    BonusCashExchange(R.string.BonusCashExchange),
    DepositCancelled(R.string.DepositCancelled),
    CWNotSupported(R.string.CWNotSupported),
    BonusAwarded(R.string.BonusAwarded),
    BonusLost(R.string.BonusLost),
    FraudCasino(R.string.FraudCasino),
    BonusAdjustment(R.string.BonusAdjustment),
    CashbackCancelled(R.string.CashbackCancelled),
    PointsCashExchange(R.string.PointsCashExchange),
    WithdrawalRequest(R.string.WithdrawalRequest),
    TournamentBonusWin(R.string.TournamentBonusWin),
    BonusLostReversed(R.string.BonusLostReversed),
    BonusLostExternal(R.string.BonusLostExternal),
    WithdrawalCancelled(R.string.WithdrawalCancelled),
    BonusRequirementMet(R.string.BonusRequirementMet),
    MultiSlotAdjustmentUp(R.string.MultiSlotAdjustmentUp),
    BonusTurnedRealExternal(R.string.BonusTurnedRealExternal),
    MultiSlotAdjustmentDown(R.string.MultiSlotAdjustmentDown),
    BonusRedeemExternal(R.string.BonusRedeemExternal),
    BancPayDepositAdjustment(R.string.BancPayDepositAdjustment),
    LoyaltyPointsProgression(R.string.LoyaltyPointsProgression),
    BonusRequirementMetExternal(R.string.BonusRequirementMetExternal),
    BancPayWithdrawalAdjustment(R.string.BancPayWithdrawalAdjustment),
    InstaDebitDepositAdjustment(R.string.InstaDebitDepositAdjustment),
    BankTransferDepositAdjustment(R.string.BankTransferDepositAdjustment),
    SkrillWithdrawalAdjustment(R.string.SkrillWithdrawalAdjustment),
    SkrillDepositAdjustment(R.string.SkrillDepositAdjustment),
    NetellerWithdrawalAdjustment(R.string.NetellerWithdrawalAdjustment),
    NetellerDepositAdjustment(R.string.NetellerDepositAdjustment),
    CreditCardWithdrawalAdjustment(R.string.CreditCardWithdrawalAdjustment),
    CreditCardDepositAdjustment(R.string.CreditCardDepositAdjustment),
    TournamentTicketPurchase(R.string.TournamentTicketPurchase),
    ConceptGamingAdjustmentsUp(R.string.ConceptGamingAdjustmentsUp),
    ConceptGamingAdjustmentsDown(R.string.ConceptGamingAdjustmentsDown),
    InstaDebitWithdrawalAdjustment(R.string.InstaDebitWithdrawalAdjustment),
    TournamentWin(R.string.TournamentWin),
    BankDeposit(R.string.BankDeposit),
    CardDeposit(R.string.CardDeposit),
    /**
     * WithDrawl and Withdraw are separate constants with separate resources, and the numeric code
     * 8 resolves to WithDrawl, not Withdraw.
     */
    WithDrawl(R.string.WithDrawl),
    Gain(R.string.Gain),
    /**
     * Constant and resource names differ from here on: WithDrawlAdj uses R.string.WithDrawl_Adj,
     * so a text lookup must pass "WithDrawlAdj", and "WithDrawl_Adj" returns 0.
     */
    WithDrawlAdj(R.string.WithDrawl_Adj),
    CreditAdj(R.string.Credit_Adj),
    DebitAdj(R.string.Debit_Adj),
    CancelWithDrawl(R.string.Cancel_withDrawl),
    TicketPlayed(R.string.Ticket_Played),
    /**
     * Bonus is reachable through numeric code 5, while the other bonus constants above have no
     * numeric code and can only be found by name.
     */
    Bonus(R.string.Bonus),
    OnlineDeposit(R.string.Online_Deposit),
    ShopBetStake(R.string.Shop_Bet_Stake),
    OnlineDepositAdj(R.string.Online_Deposit_Adj),
    BonusFundsAdj(R.string.Bonus_Funds_Adj),
    BetWinningsAdj(R.string.Bet_Winnings_Adj),
    OnlineDebitAdj(R.string.Online_Debit_Adj),
    BetWinningsDebitAdj(R.string.Bet_Winnings_Debit_Adj),;
    /**
     * Assigned only by the constructor; both lookups return this value for a matching constant.
     */
    private int resourceId;

    /**
     * Filled once in the static block below and only read afterwards; enum names are unique, so
     * each key maps to exactly one resource id.
     */
    private static final Map<String, Integer> transactionTypeMap = new HashMap<String, Integer>();

    static {
        // Runs after all constants are built, so every resourceId is already set when it is
        // copied. toString() is not overridden here, so each key is the declared constant name.
        for (TransactionTypeEnum tte : TransactionTypeEnum.values()) {
            transactionTypeMap.put(tte.toString(), tte.resourceId);
        }
    }

    TransactionTypeEnum(int resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * Returns the resource id for a constant name. An unknown or null key returns 0, which is not
     * a valid resource id.
     */
    public static int getTransactionType(String key) {
        // The Integer is unboxed only after the null check, which keeps a missing key from
        // throwing.
        Integer resId = transactionTypeMap.get(key);
        return resId != null ? resId : 0;
    }

    /**
     * Resolves a numeric code to a constant and then reads that constant's id from the map, so the
     * result equals the constant's resourceId; for example, code 13 selects WithDrawlAdj and
     * returns R.string.WithDrawl_Adj.
     */
    public static int getTransactionType(int transactionResValue) {
        // maps the server's transaction type codes to string resources
        switch (transactionResValue) {
            case 3:
                // Unboxing here never meets null, because the static block put every constant into
                // the map.
                return TransactionTypeEnum.transactionTypeMap.get(BankDeposit.toString());
            case 4:
                return TransactionTypeEnum.transactionTypeMap.get(CardDeposit.toString());
            case 5:
                return TransactionTypeEnum.transactionTypeMap.get(Bonus.toString());
            case 8:
                return TransactionTypeEnum.transactionTypeMap.get(WithDrawl.toString());
            case 9:
                return TransactionTypeEnum.transactionTypeMap.get(Gain.toString());
            case 13:
                return TransactionTypeEnum.transactionTypeMap.get(WithDrawlAdj.toString());
            case 88:
                return TransactionTypeEnum.transactionTypeMap.get(CancelWithDrawl.toString());
            case 103:
                return TransactionTypeEnum.transactionTypeMap.get(TicketPlayed.toString());
            // Case order has no effect in a switch, so listing 28 before 27 selects the same
            // targets.
            case 28:
                return TransactionTypeEnum.transactionTypeMap.get(DebitAdj.toString());
            case 27:
                return TransactionTypeEnum.transactionTypeMap.get(CreditAdj.toString());
            case 205:
                return TransactionTypeEnum.transactionTypeMap.get(ShopBetStake.toString());
            case 151:
                return TransactionTypeEnum.transactionTypeMap.get(OnlineDeposit.toString());
            case 300:
                return TransactionTypeEnum.transactionTypeMap.get(OnlineDepositAdj.toString());
            case 302:
                return TransactionTypeEnum.transactionTypeMap.get(BonusFundsAdj.toString());
            case 303:
                return TransactionTypeEnum.transactionTypeMap.get(BetWinningsAdj.toString());
            case 306:
                return TransactionTypeEnum.transactionTypeMap.get(OnlineDebitAdj.toString());
            case 309:
                return TransactionTypeEnum.transactionTypeMap.get(BetWinningsDebitAdj.toString());
        }
        // Codes without a case, such as 0 or 1, fall through to 0, the same not-found value as the
        // name lookup.
        return 0;
    }
}
