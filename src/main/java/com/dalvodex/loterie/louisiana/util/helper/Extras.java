/*
 * Fixed key strings in three groups: general keys, user keys and an ungrouped tail. No two
 * constants share a value, so each key names its own slot. A writer and a reader of the same slot
 * must use the same constant, and changing a value changes which slot every user of that constant
 * reaches. The stored text is what counts, and it does not always follow the constant name.
 */
package com.dalvodex.loterie.louisiana.util.helper;

public class Extras {
    // general
    public static final String BUNDLE_CASINO_GAMES = "game_item";
    public static final String CASINO_GAME_ID = "casino_game_id";
    public static final String CASINO_REGISTERED_ID = "casino_registered_id";
    public static final String EXTRA_COUPON = "coupon";
    public static final String EXTRA_COUPON_ID = "coupon_id";
    public static final String EXTRA_TRANSACTION_ID = "transaction_id";
    public static final String EXTRA_GAME_ID = "game_id";
    public static final String EXTRA_COLUMN_ID = "column_id";
    public static final String EXTRA_STATUS = "status";
    public static final String EXTRA_COUPON_BARCODE = "coupon_barcode";
    public static final String EXTRA_FIRST_DRAW = "first_draw";
    public static final String EXTRA_LAST_DRAW = "last_draw";
    public static final String EXTRA_LAST_DRAW_DATE = "last_draw_date";
    public static final String EXTRA_FIRST_DRAW_DATE = "first_draw_date";
    public static final String EXTRA_DRAW_NUMBER = "draw_number";
    /**
     * The value is "single_draw", not "draw", so any reader that spells the key by hand must use
     * that text.
     */
    public static final String EXTRA_DRAW = "single_draw";
    public static final String EXTRA_GAME_TYPE = "game_type";
    public static final String EXTRA_MLDRAW = "ml_draw";
    public static final String EXTRA_COST = "cost";
    public static final String EXTRA_WINNINGS = "winnings";
    public static final String EXTRA_STRIPPED_BARCODE = "stripped_barcode";
    public static final String EXTRA_SHOULD_FINISH = "should_finish";
    public static final String EXTRA_SHOW_CASHED_COUPON = "show_cashed_coupon";
    public static final String EXTRA_IS_SAVED_COUPON = "is_saved_coupon";
    /**
     * Holds the plural "transaction_types" although the name is singular; the value is still
     * distinct from every other value here.
     */
    public static final String EXTRA_TRANSACTION_TYPE = "transaction_types";
    public static final String EXTRA_REFUNDS_AMOUNT = "refunds_amount";
    public static final String EXTRA_IS_PENDING = "is_pending";
    public static final String EXTRA_IS_SUCCESS = "is_success";

    // user
    public static final String EXTRA_USERNAME = "username";
    public static final String EXTRA_IS_USER_LOGGED_IN = "user_logged_in";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_IS_REQUIRED = "is_required";
    /**
     * Unlike most values here, the first-name, last-name and id-card keys are camelCase, and
     * matching is exact, so "firstName", "lastName" and "idCard" must be written as shown.
     */
    public static final String EXTRA_FIRST_NAME = "firstName";
    public static final String EXTRA_LAST_NAME = "lastName";
    public static final String EXTRA_GENDER = "gender";
    public static final String EXTRA_IDCARD = "idCard";

    public static final String EXTRA_NAME = "name";
    public static final String IS_SPLASH = "is_splash";
    public static final String EXTRA_COUNTRY_LOCAL = "country_local";
    /**
     * Differs from EXTRA_GAME_TYPE only by the trailing "s", so the two are easy to swap by
     * mistake.
     */
    public static final String EXTRA_GAME_TYPES = "game_types";
    public static final String EXTRA_HISTORY_TYPE = "history_type";
    public static final String EXTRA_HISTORY_FILTERS = "history_filters";
    public static final String EXTRA_VOUCHER_ERROR = "voucher_error";
    public static final String EXTRA_VOUCHER_RESULT = "voucher_result";
    /**
     * The value is used verbatim, spelling included, so any code that builds this key by hand must
     * match it letter for letter.
     */
    public static final String EXTRA_IS_TRANSACTION_SUCCESFUL = "is_transaction_succesful";
    public static final String EXTRA_LOBBY_GAME = "lobby_game";
    public static final String EXTRA_FROM_HISTORY_DETAILS = "from_history_details";
    public static final String EXTRA_DETAILS_INFO = "details_info";
    public static final String EXTRA_SHOULD_RETURN_TO_LOBBY = "should_return_to_lobby";
    public static final String EXTRA_PAGE_TILE = "page_tile";
    public static final String EXTRA_RESET_LOGIN_USERNAME = "reset_login_username";
    public static final String EXTRA_IS_DEFAULT = "is_default";
}
