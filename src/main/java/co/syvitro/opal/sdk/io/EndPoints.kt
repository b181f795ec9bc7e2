/*
 * Holds the server endpoint URLs, each built by appending a fixed relative path to
 * TBOpalConfig.BASE_URL when the companion object is first loaded. The setup, token, preference
 * and user endpoints are internal to the module, while the inbox, events, push toggle and places
 * endpoints are public.
 */
package co.syvitro.opal.sdk.io

import co.syvitro.opal.sdk.util.helper.TBOpalConfig

class EndPoints {

    companion object {
        private val BASE_URL = TBOpalConfig.BASE_URL
        /**
         * Plain concatenation adds no separator, so BASE_URL must end with "/" for paths such as
         * "android/save/json" to join correctly.
         */
        internal val INIT_URL = BASE_URL + "android/save/json"
        internal val UPDATE_FCM_TOKEN_URL = BASE_URL + "android/push/token/update/json"
        internal val REGISTER_PREFERENCES_URL = BASE_URL + "android/preferences/save/json"
        internal val LOGIN_USER_URL = BASE_URL + "user/activate/json"
        internal val LOGIN_DEFAULT_USER_URL = BASE_URL + "user/activate-anonymous/json"
        internal val LOGOUT_USER_URL = BASE_URL + "user/deactivate/json"
        val GET_INBOX_URL = BASE_URL + "inbox/fetch/json"
        val READ_INBOX_ITEM_URL = BASE_URL + "inbox/read/json"
        val DELETE_INBOX_ITEM_URL = BASE_URL + "inbox/delete/json"
        val REPORT_EVENTS_URL = BASE_URL + "events/report/json"
        val DISABLE_PUSH_MESSAGING_URL = BASE_URL + "android/push/disable/json"
        val ENABLE_PUSH_MESSAGING_URL = BASE_URL + "android/push/enable/json"
        // Location Services
        val PLACES_REGISTER_URL = BASE_URL + "android/location/register/json"
        val PLACES_UNREGISTER_URL = BASE_URL + "android/location/unregister/json"
        /**
         * Place reports use the events path, not the location one.
         */
        val PLACES_REPORT_PLACE_URL = BASE_URL + "events/report-place/json"
    }
}
