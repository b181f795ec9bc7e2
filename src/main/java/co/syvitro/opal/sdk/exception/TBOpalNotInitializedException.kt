/*
 * Not-initialized error whose text always starts with NOT_INITIALIZED.
 */
package co.syvitro.opal.sdk.exception

/**
 * The argument only fills the Reason part: "x" yields NOT_INITIALIZED + " Reason: x", and the
 * default repeats NOT_INITIALIZED after "Reason:".
 */
class TBOpalNotInitializedException(message: String = NOT_INITIALIZED) :
    TBOpalException("$NOT_INITIALIZED Reason: $message") {

    companion object {

        /**
         * Serial version UID
         */
        private const val serialVersionUID = 1395492500906837238L

        const val NOT_INITIALIZED = "OPAL is not initialized. Please check the OPAL SDK Documentation"
    }
}
