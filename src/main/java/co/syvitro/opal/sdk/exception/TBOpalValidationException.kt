/*
 * Validation failure carrying one of the fixed message texts below, alongside the numeric limits
 * that those texts refer to.
 */
package co.syvitro.opal.sdk.exception

class TBOpalValidationException(message: String) : TBOpalException(message) {

    // Extra attributes validation limits
    object TBOpalValidationLimits {
        /**
         * USER_SIZE_IN_BYTES and PREFERENCE_SIZE_IN_BYTES match the two *_SIZE_IN_BYTES_EXCEEDED
         * texts, and PREFERENCES_COUNT matches PREFERENCES_COUNT_EXCEEDED; this class itself
         * compares nothing against them.
         */
        const val USER_SIZE_IN_BYTES = 500
        const val EXTRA_SIZE_IN_BYTES = 102400
        const val PREFERENCE_SIZE_IN_BYTES = 60
        const val PREFERENCES_COUNT = 30
    }

    companion object {
        /**
         * Serial version UID
         */
        private const val serialVersionUID = -1453610113596865572L

        const val USER_IS_NULL = "User is invalid"
        const val USER_SIZE_IN_BYTES_EXCEEDED = "User size in bytes exceeds limit"
        const val PREFERENCES_ARE_NULL = "Object preferencesSet is null"
        const val PREFERENCES_COUNT_EXCEEDED = "preferenceSet object count exceeds limit"
        const val PREFERENCE_SIZE_IN_BYTES_EXCEEDED = "preferenceSet size in bytes exceeds limit"
    }
}
