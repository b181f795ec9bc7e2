/*
 * Sends each screen view and event to two analytics backends: a Google Analytics tracker taken
 * from the application object, and OpalAnalytics. logScreen and logEventWithCategoryAndAction send
 * to the tracker first and then forward the same name or category and action to the Opal methods
 * with null parameters. logScreenWithExtra only fills a screen-name template and then goes through
 * logScreen. The nested classes hold the names and templates that callers pass in. The tracker
 * path casts the activity's application to LoterieLouisianaApplication, so it only works in that
 * application.
 */
package com.dalvodex.loterie.louisiana.util.helper;

import android.app.Activity;

import co.syvitro.opal.sdk.analytics.OpalAnalytics;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dalvodex.loterie.louisiana.LoterieLouisianaApplication;

import java.util.HashMap;

public class AnalyticsHelper {

	/**
	 * Logs the specified screen using Google Analytics and Opal
	 */

	// ScreenView
	public static void logScreen(Activity parent, String screenName) {
		// The cast throws ClassCastException if the activity's application is not a
		// LoterieLouisianaApplication, and both logging paths share this lookup of the APP_TRACKER
		// tracker.
		Tracker tracker = (((LoterieLouisianaApplication) parent.getApplication()).getTracker(LoterieLouisianaApplication.TrackerName.APP_TRACKER));
		// The screen name is set on the tracker before the hit is built, because the screen-view
		// hit takes its name from the tracker and not from the builder; swapping these steps would
		// report the name left by the previous call.
		tracker.setScreenName(screenName);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());

		// Passing null makes opalLogScreen send an empty parameter map, so Opal receives the same
		// name as Google Analytics with no extra fields.
		opalLogScreen(screenName, null);
	}

	public static void logScreenWithExtra(Activity parent, String screenName, String extra) {
		// The extra fills the first placeholder, for example PLAY_GAME_LOBBY with "5" gives
		// "PLAY.GAME_LOBBY.5". A template with no placeholder is sent unchanged, because
		// String.format ignores the surplus argument. Templates with two placeholders, such as
		// PAST_DRAW_DETAILS, throw MissingFormatArgumentException here, so callers must format
		// those themselves and then call logScreen.
		logScreen(parent, String.format(screenName, extra));
	}

	// Event View

	public static void logEventWithCategoryAndAction(Activity parent, String category, String action) {
		Tracker tracker = (((LoterieLouisianaApplication) parent.getApplication()).getTracker(LoterieLouisianaApplication.TrackerName.APP_TRACKER));
		// The event hit carries only category and action, with no label or value, and it does not
		// depend on the screen name set on the tracker.
		tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).build());

		opalLogEvent(category, action, null);
	}

	// OPAL

	public static void opalLogScreen(String screenName, HashMap<String, Object> params){
		// Each call with null gets a new empty map, so Opal never receives null.
		OpalAnalytics.logScreen(screenName,
				params == null? new HashMap<String, Object>() : params);
	}

	public static void opalLogEvent(String category, String action, HashMap<String, Object> params){
		 // Same null-to-empty-map rule as opalLogScreen; a non-null map is passed through as
		 // given.
		 OpalAnalytics.logEvent(category, action,
				params == null? new HashMap<String, Object>() : params);
	}

	/**
	 * Names without a placeholder go straight to logScreen. Names with one %s go through
	 * logScreenWithExtra. Those using %1$s and %2$s need two arguments and must be formatted by
	 * the caller.
	 */
	public class ScreenName {
		public static final String WALLET_ACTIVITY = "WALLET";
		public static final String PROMOTIONS_ACTIVITY = "PROMOTIONS";
		public static final String STORES_ACTIVITY = "STORE_LOCATOR";
		public static final String EDIT_PROFILE_SCREEN = "EDIT_PROFILE";
		public static final String PLAY_GAME_LOBBY = "PLAY.GAME_LOBBY.%s";
		public static final String PLAY_GAME_MORE_OPTIONS = "PLAY.MORE_PLAY_OPTIONS_%s";
		public static final String PLAY_GAME_CREATE_COUPON = "PLAY.CREATE_TICKET_%s";
		public static final String PLAY_GAME_LIVE_DRAW = "PLAY.GAME_LIVE_DRAW.%s";
		public static final String QR_CODE_SCREEN = "QR_CODE";
		public static final String SAVED_TICKET_DETAILS_SCREEN = "SAVED_TICKET_%s";
		public static final String SCANNED_TICKETS_SCREEN = "SCANNED_TICKETS";
		public static final String SCANNED_TICKET_DETAILS_SCREEN = "SCANNED_TICKET_%s";
		public static final String PAST_DRAW_DETAILS = "DRAWS.DETAILS_FOR.%1$s_FOR_DRAW_%2$s";
		
		public static final String LOGIN_ACTIVITY ="LOGIN";
		public static final String LOGIN_REMIND_PASSWORD = "LOGIN.FORGOT_PASSWORD";
		public static final String LOGIN_REMIND_PASSWORD_SUCCESS = "LOGIN.FORGOT_PASSWORD_CONFIRM";
		
		public static final String REGISTER_ACTIVITY = "REGISTER.SOCIAL_OR_MANUALLY";
		public static final String REGISTER_STEP_ONE = "REGISTER.STEP_1";
		public static final String REGISTER_STEP_TWO = "REGISTER.STEP_2";
		
		public static final String HISTORY_ACTIVITY = "HISTORY";
		public static final String INBOX_ACTIVITY = "NOTIFICATIONS";
		
		public static final String HISTORY_ETICKET_DETAILS = "HISTORY.E_TICKET_DETAILS.%s";
		public static final String HISTORY_FILTERS = "HISTORY.SELECT_HISTORY_FILTERS";
		
		public static final String PAST_DRAWS_ACTIVITY = "DRAWS.PAST_DRAWS_%s";
		public static final String PAST_DRAW_MORE_DETAILS = "DRAWS.DRAW_DETAILS_%s";
		
		public static final String TICKET_CHECKER = "TICKET_CHECKER.CAMERA";
		public static final String TICKET_CHECKER_RESULT = "TICKET_CHECKER.SCN_TCK_%s";
		public static final String TICKET_CHECKER_INSTANT = "TICKET_CHECKER.SCN_TCK_INSTANT";
		public static final String TICKET_CHECKER_INSTANT_STATUS = "TICKET_CHECKER.SCN_TCK_INSTANT_STATUS_%s";
		public static final String TICKET_CHECKER_RESULT_STATUS = "TICKET_CHECKER.SCN_TCK_%1$s_STATUS_%2$s";
		
		public static final String ACCOUNT_ACTIVITY = "ACCOUNT.USER_PROFILE";
		public static final String ACCOUNT_SETTINGS = "ACCOUNT.SETTINGS";
		public static final String ACCOUNT_CHANGE_PASSWORD = "ACCOUNT.CHANGE_PASSWORD";
		
		public static final String SAVED_TICKETS_ACTIVITY = "ACCOUNT.SAVED_PLAYSLIPS";
		public static final String CHECKED_TICKETS_ACTIVITY = "ACCOUNT.CHECKED_TICKETS";
		
		public static final String SETTINGS_TERMS = "TERMS_AND_CONDITIONS";
		public static final String SETTINGS_ABOUT = "ABOUT";
		
		public static final String PLAY_AFTER_PLAY_ACTIVITY = "PLAY.TICKET_PLAYED_FOR.%s";
		public static final String PLAY_MANUAL_PICK_ACTIVITY = "PLAY.MANUAL_PICK_%s";
		public static final String PLAY_VERIFY_ACTIVITY = "PLAY.VERIFY_TICKET_%s";
		public static final String PLAY_WEATHER_ACTIVITY = "PLAY.WEATHER_PLAY_%s";
		public static final String PLAY_FAVORITES_ACTIVITY = "PLAY.PICK_FAVORITES_%s";
		public static final String PLAY_STATISTICS_ACTIVITY = "PLAY.STATISTICS_PLAY_%s";
		
		public static final String FAVORITE_TICKETS_ACTIVITY = "FAVORITE_TICKETS";

		public static final String PIN_SCREEN = "PIN";

		public static final String OPERATOR_LOBBY_ACTIVITY = "OPERATOR_LOBBY";

		public static final String WALLET_DEPOSIT = "WALLET.DEPOSIT";
		public static final String WALLET_DEPOSIT_VOUCHER = "WALLET.DEPOSIT.PREPAID_VOUCHER_RESULT";
		public static final String WALLET_WITHDRAW = "WALLET.WITHDRAW";

		public static final String ACCOUNT_PROFILE_EDIT = "ACCOUNT.PROFILE_EDIT";
		public static final String ACCOUNT_FAVORITE_NUMBERS = "ACCOUNT.FAVORITE_NUMBERS";
		public static final String CASINO_LOBBY_ACTIVITY = "CASINO.GAMES_LIST";
		public static final String CASINO_DETAILS_ACTIVITY = "CASINO.GAME_INFO.%s";
		/**
		 * The two plain %s placeholders are filled in argument order, so this needs a two-argument
		 * String.format call, not logScreenWithExtra.
		 */
		public static final String CASINO_PLAY_DEMO_OR_REAL = "CASINO.GAME_PLAY.%s_%s";
	}

	/**
	 * These are the first argument to logEventWithCategoryAndAction and are sent as they are.
	 */
	public class EventCategory {
		public static final String ACCOUNT = "ACCOUNT";
		public static final String WALLET = "WALLET";
		public static final String PLAY = "PLAY_GAME";
		public static final String DRAWS = "DRAWS";
	}
	
	/**
	 * Templates here are not formatted by logEventWithCategoryAndAction, so callers must apply
	 * String.format first. TICKET_PLAY_OPTION needs two arguments, and the rest need one.
	 */
	public class EventAction {
		public static final String WITHDRAW_PRESSED = "WITHDRAW_PRESSED";
		public static final String DEPOSIT_PRESSED = "DEPOSIT_PRESSED";
		public static final String USER_DETAILS_UPDATE_PRESSED = "USER_DETAILS_UPDATE_PRESSED";
		public static final String RANDOM_PLAY = "RANDOM_PLAY_%s";
		public static final String TICKET_PLAY = "TICKET_PLAY__%s";
		public static final String WEATHER_PLAY = "WEATHER_PLAY_%s";
		public static final String SHAKE_PLAY = "SHAKE_PLAY_%s";
		public static final String STATISTICS_PLAY = "STATISTICS_PLAY_%s";
		public static final String FAVORITES_PLAY = "FAVORITES_PLAY_%s";
		public static final String MANUAL_PLAY = "MANUAL_PLAY_%s";
		public static final String SHARE_DRAW = "SHARE_DRAW_%s";
		public static final String PLAY_COUPON = "PLAY_COUPON_%s";
		public static final String TICKET_PLAY_OPTION = "TICKET_PLAY_%s_WITH_OPTION_%s";
	}
}
