/*
 * Signals that the SDK is set up wrongly, such as missing manifest entries, bad application
 * credentials or mismatched kit versions. Each constructor hands a finished message to
 * TBOpalException, and the companion holds the message texts that callers pass in.
 */
package co.syvitro.opal.sdk.exception

class TBOpalConfigurationException : TBOpalException {

    constructor(message: String) : super(message) {}

    /**
     * Joins tag and message with a colon, so tag "Init" with MISSING_SERVICES gives "Init: OPAL
     * required Services are not correctly configured...".
     */
    constructor(tag: String, message: String) : super("$tag: $message") {}

    companion object {

        /**
         * Serial version UID
         */
        private const val serialVersionUID = 1395492500906837238L


        const val UNSUPPORTED_OS_VERSION = "OPAL is supported for OS versions >= 14"

        // Common
        const val MISSING_ACTIVITIES = "OPAL required Activities are not correctly configured. Please check AndroidManifest configuration"
        const val MISSING_SERVICES = "OPAL required Services are not correctly configured. Please check AndroidManifest configuration"
        const val MISSING_RECEIVERS = "OPAL required Receivers are not correctly configured. Please check AndroidManifest configuration"
        const val MISSING_PERMISSIONS = "OPAL required Permissions are not correctly configured. Please check AndroidManifest configuration"
        /**
         * Ends with "Found: " so the caller can append the kit versions it found; used alone, the
         * message ends on that label.
         */
        const val INVALID_KIT_VERSIONS = "OPAL Kits must be in the same version. Found: "

        // Application related
        const val MISSING_APPLICATION_ID = "ApplicationKey is empty. Please check the OPAL SDK Documentation"
        const val INVALID_APPLICATION_ID = "ApplicationKey is invalid. Please check the OPAL SDK Documentation"
        const val MISSING_APPLICATION_SECRET = "ApplicationSecret is empty. Please check the OPAL SDK Documentation"
        const val INVALID_APPLICATION_SECRET = "ApplicationSecret is invalid. Please check the OPAL SDK Documentation"
        const val MISSING_APPLICATION_ENVIRONMENT = "Environment is empty. Please check the OPAL SDK Documentation"
        const val INVALID_APPLICATION_ENVIRONMENT = "Environment is invalid. Please check the OPAL SDK Documentation"

        // Push specific
        const val MISSING_GCM_SENDER_ID = "GCMSenderID is invalid"
        const val MISSING_FCM_SENDER_ID = "FCMSenderID is invalid"

        // General
        const val CHECK_DOCUMENTATION = "Please check the OPAL SDK Documentation"
    }
}
