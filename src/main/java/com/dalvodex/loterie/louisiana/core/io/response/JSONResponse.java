/*
 * Turns server replies, received as org.json JSONObject values, into typed objects that all extend
 * JSONResponse. Most factories turn the object back into text and let one shared Gson instance
 * bind it to a response subclass. Three error policies exist side by side. Some methods catch any
 * Exception and return a pre-built empty instance, some catch only JsonSyntaxException and log it,
 * and some catch nothing, so the failure reaches the caller. The statistics factory instead walks
 * the JSON by hand, and the two configuration factories keep the raw JSON text without parsing it.
 * The only state the methods share is the Gson instance, so they can be called in any order.
 */
package com.dalvodex.loterie.louisiana.core.io.response;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dalvodex.loterie.louisiana.core.model.game.CountriesResponse;
import com.dalvodex.loterie.louisiana.core.model.game.GameStatistics;
import com.dalvodex.loterie.louisiana.core.model.game.StatisticsItem;
import com.dalvodex.loterie.louisiana.core.model.game.response.ExpiredPasswordResponse;
import com.dalvodex.loterie.louisiana.core.model.game.response.PlayCouponResponse;
import com.dalvodex.loterie.louisiana.core.model.game.response.RafflesAdvancedResponse;
import com.dalvodex.loterie.louisiana.core.model.game.response.RafflesResponse;
import com.dalvodex.loterie.louisiana.core.model.game.response.SeriesResponse;
import com.dalvodex.loterie.louisiana.core.model.game.response.TransactionDetailsResponse;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves both as the common base type that every parsed reply extends and as the holder of the
 * static factories; it declares no instance fields of its own.
 */
public class JSONResponse {

    private static Gson gson = new Gson();

    /**
     * Builds an empty result first so that any failure returns that object instead of propagating,
     * including a null argument whose toString call throws inside the try; on success the Gson
     * result replaces it.
     */
    public static JSONResponse createJSONResponseForAuthenticateLogin(JSONObject jsonResponse) {
        JSONResponse authenticationLoginResponse = new AuthenticationLoginResponse();
        try {

            authenticationLoginResponse = gson.fromJson(jsonResponse.toString(), AuthenticationLoginResponse.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return authenticationLoginResponse;
    }

    /**
     * The argument is never read; every call returns a new AuthenticationLoginResponse holding
     * only default field values.
     */
    public static JSONResponse createJSONResponseForUpdateUser(JSONObject jsonResponse) {
        return new AuthenticationLoginResponse();
    }

    /**
     * Logs the raw reply under this method's name, then returns a new, empty
     * AuthenticationLoginResponse without parsing anything.
     */
    public static JSONResponse createJSONResponseChangePassword(JSONObject jsonResponse) {
        LogHelper.v("createJSONResponseChangePassword", jsonResponse.toString());
        return new AuthenticationLoginResponse();
    }

    /**
     * Uses the same catch-all pattern as the login factory, binding to CountriesResponse.
     */
    public static JSONResponse createJSONResponseForGetCountries(JSONObject jsonResponse) {
        JSONResponse countriesResponse = new CountriesResponse();
        try {
            countriesResponse = gson.fromJson(jsonResponse.toString(), CountriesResponse.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return countriesResponse;
    }

    /**
     * Uses the catch-all pattern; on failure the caller gets a ResetPasswordResponse with date 0
     * and a null response.
     */
    public static JSONResponse createJSONResponseForRequestPassword(JSONObject jsonResponse) {
        JSONResponse sendResetPasswordResponse = new ResetPasswordResponse();
        try {
            sendResetPasswordResponse = gson.fromJson(jsonResponse.toString(), ResetPasswordResponse.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendResetPasswordResponse;
    }

    /**
     * Uses the catch-all pattern over UserResponse; the exclusion factory further down binds the
     * same type but catches less.
     */
    public static JSONResponse createJSONResponseForGetUser(JSONObject jsonObject) {
        JSONResponse userResponse = new UserResponse();
        try {
            userResponse = gson.fromJson(jsonObject.toString(), UserResponse.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return userResponse;
    }

    /**
     * Catches only JsonSyntaxException, which Gson raises for malformed text or mistyped values,
     * and logs it. Any other runtime exception still propagates, such as the NullPointerException
     * from a null argument.
     */
    public static JSONResponse createJSONResponseForGetPaymentMethods(JSONObject jsonObject) {
        PaymentMethodsResponse paymentMethodsResponse = new PaymentMethodsResponse();
        try {
            paymentMethodsResponse = gson.fromJson(jsonObject.toString(), PaymentMethodsResponse.class);
        } catch (JsonSyntaxException e) {
            LogHelper.e("createJSONResponseForGetPaymentMethods", e.toString());
        }
        return paymentMethodsResponse;
    }

    /**
     * Uses the same narrow JsonSyntaxException policy as the payment-methods factory, binding to
     * DepositWalletResponse.
     */
    public static JSONResponse createJSONResponseForPostDeposit(JSONObject jsonObject) {
        DepositWalletResponse depositWalletResponse = new DepositWalletResponse();
        try {
            depositWalletResponse = gson.fromJson(jsonObject.toString(), DepositWalletResponse.class);
        } catch (JsonSyntaxException e) {
            LogHelper.e("createJSONResponseForPostDeposit", e.toString());
        }
        return depositWalletResponse;
    }

    /**
     * Uses the narrow JsonSyntaxException policy; on a syntax error the caller gets a
     * VoucherDepositResponse with a null voucherDeposit.
     */
    public static JSONResponse createJSONResponseForPostDepositVoucher(JSONObject jsonObject) {
        VoucherDepositResponse voucherDepositResponse = new VoucherDepositResponse();
        try {
            voucherDepositResponse = gson.fromJson(jsonObject.toString(), VoucherDepositResponse.class);
        } catch (JsonSyntaxException e) {
            LogHelper.e("createJSONResponseForPostDepositVoucher", e.toString());
        }
        return voucherDepositResponse;
    }


    /**
     * Uses the narrow JsonSyntaxException policy, binding to TransactionDetailsResponse.
     */
    public static JSONResponse createJSONResponseForTransactionDetails(JSONObject jsonObject) {
        TransactionDetailsResponse transactionDetailsResponse = new TransactionDetailsResponse();
        try {
            transactionDetailsResponse = gson.fromJson(jsonObject.toString(), TransactionDetailsResponse.class);
        } catch (JsonSyntaxException e) {
            LogHelper.e("createJSONResponseForTransactionDetails", e.toString());
        }
        return transactionDetailsResponse;
    }

    /**
     * Uses the narrow JsonSyntaxException policy; on a syntax error the withdraw options list
     * stays null.
     */
    public static JSONResponse createJSONResponseForGetWithdrawOptions(JSONObject jsonObject) {
        WithdrawOptionsResponse withdrawOptionsResponse = new WithdrawOptionsResponse();
        try {
            withdrawOptionsResponse = gson.fromJson(jsonObject.toString(), WithdrawOptionsResponse.class);
        } catch (JsonSyntaxException e) {
            LogHelper.e("createJSONResponseForGetWithdrawOptions", e.toString());
        }
        return withdrawOptionsResponse;
    }


    /**
     * Uses the narrow JsonSyntaxException policy, binding to WithdrawAmountResponse.
     */
    public static JSONResponse createJSONResponseForPostWithdraw(JSONObject jsonObject) {
        WithdrawAmountResponse withdrawAmountResponse = new WithdrawAmountResponse();
        try {
            withdrawAmountResponse = gson.fromJson(jsonObject.toString(), WithdrawAmountResponse.class);
        } catch (JsonSyntaxException e) {
            LogHelper.e("createJSONResponseForPostWithdraw", e.toString());
        }
        return withdrawAmountResponse;
    }

    /**
     * Binds the same UserResponse type as createJSONResponseForGetUser but with the narrow policy,
     * so a null argument throws here instead of returning an empty UserResponse.
     */
    public static JSONResponse createJSONResponseForGetUserExclusion(JSONObject jsonObject) {
        UserResponse userResponse = new UserResponse();
        try {
            userResponse = gson.fromJson(jsonObject.toString(), UserResponse.class);
        } catch (JsonSyntaxException e) {
            LogHelper.e("createJSONResponseForGetUserExclusion", e.toString());
        }
        return userResponse;
    }

    /**
     * Uses the narrow JsonSyntaxException policy, binding the limits reply to PlayerLimitResponse.
     */
    public static JSONResponse createJSONResponseForGetUserLimits(JSONObject jsonObject) {
        PlayerLimitResponse userLimitsResponse = new PlayerLimitResponse();
        try {
            userLimitsResponse = gson.fromJson(jsonObject.toString(), PlayerLimitResponse.class);
        } catch (JsonSyntaxException e) {
            LogHelper.e("createJSONResponseForGetUserLimits", e.toString());
        }
        return userLimitsResponse;
    }


    /**
     * Has no try block and no pre-built default, so a Gson exception or a null argument reaches
     * the caller.
     */
    public static JSONResponse createJSONResponseForGetWalletBalance(JSONObject jsonResponse) {
        WalletBalanceResponse walletBalanceResponse;
        walletBalanceResponse = gson.fromJson(jsonResponse.toString(), WalletBalanceResponse.class);
        return walletBalanceResponse;
    }

    /**
     * Uses the same uncaught policy as the wallet-balance factory.
     */
    public static JSONResponse createJSONResponseForCouponFavoriteList(JSONObject jsonResponse) {
        CouponFavoriteListResponse couponFavoriteListResponse;
        couponFavoriteListResponse = gson.fromJson(jsonResponse.toString(), CouponFavoriteListResponse.class);
        return couponFavoriteListResponse;
    }

    /**
     * Uses the uncaught policy; a malformed registration reply throws to the caller.
     */
    public static JSONResponse createJSONResponseForUserRegister(JSONObject jsonResponse) {
        UserRegisterResponse userRegisterResponse;
        userRegisterResponse = gson.fromJson(jsonResponse.toString(), UserRegisterResponse.class);
        return userRegisterResponse;
    }

    /**
     * Uses the uncaught policy, binding to CouponVerifyResponse.
     */
    public static JSONResponse createJSONResponseForVerifyCoupon(JSONObject jsonResponse) {
        CouponVerifyResponse couponVerifyResponse;
        couponVerifyResponse = gson.fromJson(jsonResponse.toString(), CouponVerifyResponse.class);
        return couponVerifyResponse;
    }

    /**
     * Stores the reply text in mobileLoterieConfiguration without parsing it, so the content
     * cannot make this fail; only a null argument throws. Decoding is left to whoever reads the
     * field.
     */
    public static JSONResponse createJSONResponseForMobileLoterieConfiguration(JSONObject jsonResponse) {
        ConfigurationMobileLoterieResponse configurationResponse;
        configurationResponse = new ConfigurationMobileLoterieResponse();
        configurationResponse.mobileLoterieConfiguration = jsonResponse.toString();
        return configurationResponse;
    }

    /**
     * Works like the configuration factory above but keeps the text in guiConfiguration.
     */
    public static JSONResponse createJSONResponseForMobileLoterieGUIConfiguration(JSONObject jsonResponse) {
        ConfigurationGUIResponse configurationResponse;
        configurationResponse = new ConfigurationGUIResponse();
        configurationResponse.guiConfiguration = jsonResponse.toString();
        return configurationResponse;
    }

    /**
     * Uses the uncaught policy, binding to DrawConsecutiveResponse.
     */
    public static JSONResponse createJSONResponseForDrawConsecutives(JSONObject jsonResponse) {
        DrawConsecutiveResponse consecutiveResponse;
        consecutiveResponse = gson.fromJson(jsonResponse.toString(), DrawConsecutiveResponse.class);
        return consecutiveResponse;
    }

    /**
     * Uses the catch-all pattern again, as do the prize, draw, store and coupon lookups that
     * follow.
     */
    public static JSONResponse  createJSONResponseForDrawByDrawNumber(JSONObject jsonResponse) {
        DrawByDrawNumberResponse drawByDrawNumberResponse = new DrawByDrawNumberResponse();
        try {
            drawByDrawNumberResponse = gson.fromJson(jsonResponse.toString(), DrawByDrawNumberResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawByDrawNumberResponse;
    }

    public static JSONResponse createJSONResponseForPrizesLastDraw(JSONObject jsonObject) {
        PrizesLastDrawResponse prizesLastDrawResponse = new PrizesLastDrawResponse();
        try {
            prizesLastDrawResponse = gson.fromJson(jsonObject.toString(), PrizesLastDrawResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return prizesLastDrawResponse;
    }

    public static JSONResponse createJSONResponseForDrawCurrentLast(JSONObject jsonObject) {
        DrawCurrentLastResponse drawCurrentLastResponse = new DrawCurrentLastResponse();
        try {
            drawCurrentLastResponse = gson.fromJson(jsonObject.toString(), DrawCurrentLastResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawCurrentLastResponse;
    }


    public static JSONResponse createJSONResponseForStores(JSONObject jsonObject) {
        StoresResponse storesResponse = new StoresResponse();
        try {
            storesResponse = gson.fromJson(jsonObject.toString(), StoresResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return storesResponse;
    }

    public static JSONResponse createJSONResponseForFindCouponSuccess(JSONObject jsonObject) {
        FindCouponSuccessResponse findCouponSuccessResponse = new FindCouponSuccessResponse();
        try {
            findCouponSuccessResponse = gson.fromJson(jsonObject.toString(), FindCouponSuccessResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return findCouponSuccessResponse;
    }

    public static JSONResponse createJSONResponseForFindCouponSuccessInstant(JSONObject jsonObject) {
        FindCouponSuccessResponseInstant findCouponSuccessResponseInstant = new FindCouponSuccessResponseInstant();
        try {
            findCouponSuccessResponseInstant = gson.fromJson(jsonObject.toString(), FindCouponSuccessResponseInstant.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return findCouponSuccessResponseInstant;
    }

    /**
     * Parsed by hand rather than with Gson. gameId is not read. A missing "date", "response" or
     * any per-panel key sets response.response to null while keeping any date already read.
     */
    public static JSONResponse createJSONResponseForStatistics(int gameId, JSONObject serverResponse) {
        // Created before the try so that it is returned even when parsing stops part way; date
        // stays 0 if the very first read fails.
        final StatisticsGameResponse response = new StatisticsGameResponse();
        int i;
        JSONArray panelArray;

        try {
            // Built on its own and attached only at the end, so a failure in any panel throws away
            // the panels already read instead of exposing a partial list.
            StatisticsResponse statisticsResponse = new StatisticsResponse();

            // getLong and getJSONObject throw JSONException when the key is absent or of the wrong
            // type, and the catch below turns that into a null response.
            response.date = serverResponse.getLong("date");
            final JSONObject responseObject = serverResponse.getJSONObject("response");

            // Without a "panels" key the result is still non-null but its panels list stays null.
            // For example, {"date":5,"response":{}} gives date 5 and a response whose getPanels()
            // returns null.
            if (responseObject.has("panels")) {
                panelArray = responseObject.getJSONArray("panels");

                statisticsResponse.panels = new ArrayList<GameStatistics>();
                for (int panelNum = 0; panelNum < panelArray.length(); panelNum++) {
                    GameStatistics gameStatistics = new GameStatistics();
                    gameStatistics.statistics = new ArrayList<StatisticsItem>();

                    final JSONObject panel = panelArray.getJSONObject(panelNum);
                    // Each panel needs an int panelId and a statistics array, and each entry needs
                    // int number, repeats and delay.
                    gameStatistics.panelId = panel.getInt("panelId");
                    JSONArray statisticsArray = panel.getJSONArray("statistics");
                    for (i = 0; i < statisticsArray.length(); i++) {
                        final JSONObject statisticsObject = statisticsArray.getJSONObject(i);
                        StatisticsItem statisticsItem = new StatisticsItem();
                        statisticsItem.number = statisticsObject.getInt("number");
                        statisticsItem.repeats = statisticsObject.getInt("repeats");
                        statisticsItem.delay = statisticsObject.getInt("delay");
                        gameStatistics.statistics.add(statisticsItem);
                    }
                    statisticsResponse.panels.add(gameStatistics);
                }
            }

            // Reached only after every panel has parsed. For example, two panels where the second
            // lacks "statistics" jump to the catch with date already set.
            response.response = statisticsResponse;

        } catch (Exception e) {
            e.printStackTrace();
            response.response = null;
        }

        return response;
    }

    /**
     * Uses the catch-all pattern, as do the wallet-transaction, player-trail, raffle, series, play
     * and expired-password factories below.
     */
    public static JSONResponse createJSONResponseForGetCoupon(JSONObject jsonObject) {
        CouponResponse couponResponse = new CouponResponse();
        try {
            couponResponse = gson.fromJson(jsonObject.toString(), CouponResponse.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return couponResponse;
    }

    public static JSONResponse createJSONResponseForGetWalletTransactions(JSONObject jsonObject) {
        WalletTransactionsResponse walletTransactionsResponse = new WalletTransactionsResponse();
        try {
            walletTransactionsResponse = gson.fromJson(jsonObject.toString(), WalletTransactionsResponse.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return walletTransactionsResponse;
    }

    public static JSONResponse createJSONResponseForGetCouponPlayerTrail(JSONObject jsonObject) {
        CouponPlayerTrailResponse couponPlayerTrailResponse = new CouponPlayerTrailResponse();
        try {
            couponPlayerTrailResponse = gson.fromJson(jsonObject.toString(), CouponPlayerTrailResponse.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return couponPlayerTrailResponse;
    }

    public static JSONResponse createJSONResponsePostPassiveRaffles(JSONObject jsonObject) {
        RafflesResponse rafflesResponse = new RafflesResponse();
        try {
            rafflesResponse = gson.fromJson(jsonObject.toString(), RafflesResponse.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rafflesResponse;
    }

    public static JSONResponse createJSONResponsePostPassiveSeries(JSONObject jsonObject) {
        SeriesResponse seriesResponse = new SeriesResponse();
        try {
            seriesResponse = gson.fromJson(jsonObject.toString(), SeriesResponse.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return seriesResponse;
    }

    public static JSONResponse createJSONResponsePostPassiveRafflesAdvanced(JSONObject jsonObject) {
        RafflesAdvancedResponse rafflesAdvancedResponse = new RafflesAdvancedResponse();
        try {
            rafflesAdvancedResponse = gson.fromJson(jsonObject.toString(), RafflesAdvancedResponse.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rafflesAdvancedResponse;
    }

    public static JSONResponse createJsonResponseForPlayGame(JSONObject jsonObject) {
        PlayCouponResponse playCouponResponse = new PlayCouponResponse();
        try {
            playCouponResponse = gson.fromJson(jsonObject.toString(), PlayCouponResponse.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return playCouponResponse;
    }


    public static JSONResponse createJsonResponseForExpiredPassword(final JSONObject jsonObject) {
        ExpiredPasswordResponse expiredPasswordResponse = new ExpiredPasswordResponse();
        try {
            expiredPasswordResponse = gson.fromJson(jsonObject.toString(), ExpiredPasswordResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return expiredPasswordResponse;
    }

    /**
     * Gson exceptions are not caught here.
     */
    public static JSONResponse createJSONResponseForActiveGamesList(JSONObject jsonResponse) {
        return gson.fromJson(jsonResponse.toString(), FastPlayGamesResponse.class);
    }


}
