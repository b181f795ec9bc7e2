/*
 * Central registry of the table names and column keys used by the SDK's database objects, grouped
 * by table as constants in a companion object so callers write Tables.TABLE_USER or
 * Tables.USER_ID. User uses these strings in three places: the table name passed to its superclass
 * constructor, the keys its property accessors read and write in the contentValues map, and the
 * column names in the where clauses of its select calls. A key and a query refer to the same
 * column only while both use the same constant. Several tables take Event constants by reference
 * instead of repeating literals, which keeps those column names equal.
 */
package co.syvitro.opal.sdk.database

interface Tables {

    /**
     * As const vals these are compile-time constants inlined at each use site, so changing a value
     * only takes effect in callers after they are recompiled; being constant also lets them sit
     * inside string templates such as User's where clauses.
     */
    companion object {

        /*************************************************************************
         * Table Names
         */
        const val ID = "Id"

        /**
         * User passes TABLE_USER both to its superclass constructor and as the table argument of
         * select and selectSingle, so this one string names the table in all of them.
         */
        const val TABLE_USER = "User"
        const val TABLE_APPLICATION = "Application"
        const val TABLE_DEVICE = "Device"
        const val TABLE_EVENT = "Event"
        const val TABLE_INBOX = "Inbox"
        const val TABLE_INBOXITEM = "InboxItem"
        const val TABLE_MESSAGING_TOKEN = "MessagingToken"
        const val TABLE_PUSHGATEWAY = "PushGateway"
        const val TABLE_INAPP_CAMPAIGN = "InAppCampaign"
        const val TABLE_PUSHCAMPAIGN = "PushCampaign"
        const val TABLE_PREFERENCES = "Preferences"
        const val TABLE_SERVERSTATUS = "ServerStatus"
        const val TABLE_PLACESCONFIG = "PlacesConfig"
        const val TABLE_PLACE = "Place"
        const val TABLE_SESSION = "Session"



        /**************************************************************************
         * Session
         */
        const val SESSION_SESSION_ID = "sessionId"
        /**
         * SESSION_SESSION_ID and EVENT_SESSION_ID hold the same literal but are defined
         * separately, so renaming one leaves the other unchanged.
         */
        const val SESSION_SERIAL_NUMBER = "serialNumber"
        const val SESSION_CREATED_AT = "createdAt"
        const val SESSION_PAUSED_AT = "pausedAt"



        /**************************************************************************
         * User
         */
        const val USER_ID = "userID"
        /**
         * Same literal as EVENT_SERVER_STATUS but not aliased to it, unlike the server status keys
         * of the later sections.
         */
        const val USER_SERVER_STATUS = "serverStatus"
        /**
         * User filters every lookup on this column, so rows are always scoped to one application;
         * the same "applicationID" literal is repeated, not shared, in the push gateway, in-app
         * campaign, places config and place sections.
         */
        const val USER_APPLICATION_ID = "applicationID"
        /**
         * User writes 0 here when it creates a row and reads it back with getAsLong.
         */
        const val USER_LAST_INBOX_ACCESS = "lastInboxAccess"
        /**
         * User stores this flag as the integer 1 or 0, not as a boolean.
         */
        const val USER_IS_DEFAULT = "isDefault"



        /**************************************************************************
         * Device
         */
        const val DEVICE_UTC_OFFSET = "utcOffset"
        const val DEVICE_APP_PACKAGE = "appPackage"
        const val DEVICE_APP_VERSION = "appVersion"
        const val DEVICE_APP_BUILD = "appBuild"
        const val DEVICE_OS_VERSION = "osVersion"
        const val DEVICE_OS_SYSTEM_API_LEVEL = "operatingSystemAPILevel"
        const val DEVICE_IS_ROOTED = "isRooted"
        const val DEVICE_COUNTRY_CODE = "countryCode"
        const val DEVICE_LANGUAGE = "language"
        const val DEVICE_MANUFACTURER = "deviceManufacturer"
        const val DEVICE_MODEL = "deviceModel"
        const val DEVICE_TYPE = "deviceType"
        const val DEVICE_ENTITY_ID = "entityID"
        const val DEVICE_NETWORK_OPERATOR = "networkOperator"
        const val DEVICE_SDK_VERSION = "sdkVersion"
        const val DEVICE_REGION = "region"
        /**
         * These two repeat User's literals; Device and User keep separate constants for them.
         */
        const val DEVICE_SERVER_STATUS = "serverStatus"
        const val DEVICE_LAST_INBOX_ACCESS = "lastInboxAccess"
        const val DEVICE_CREATED_AT = "createdAt"
        const val DEVICE_ADVERTISING_ID = "advertisingID"
        const val DEVICE_ANDROID_ID = "androidID"
        const val DEVICE_SCREEN_DENSITY = "screenDensity"
        const val DEVICE_SCREEN_HEIGHT = "screenHeight"
        const val DEVICE_SCREEN_WIDTH = "screenWidth"
        const val DEVICE_IMEI = "imei"



        /**************************************************************************
         * Application
         */
        const val APPLICATION_KEY = "applicationKey"
        const val APPLICATION_SECRET = "applicationSecret"
        const val APPLICATION_ACTIVE_USER = "activeUser"
        const val APPLICATION_DEVICE = "device"
        const val APPLICATION_MESSAGING_TOKEN = "messagingToken"
        const val APPLICATION_PREFERENCES = "preferences"
        const val APPLICATION_LAST_ACCESSED = "lastAccessed"
        const val APPLICATION_IN_PRODUCTION = "inProduction"
        const val APPLICATION_PUSH_GATEWAY = "pushGateway"
        const val APPLICATION_PLACES_CONFIG = "placesConfig"
        const val APPLICATION_ENVIRONMENT = "environment"



        /**************************************************************************
         * Event
         */
        const val EVENT_EVENT_ID = "event_id"
        const val EVENT_TYPE = "type"
        const val EVENT_DURATION = "duration"
        const val EVENT_SESSION = "session"
        const val EVENT_SESSION_ID = "sessionId"
        const val EVENT_SESSION_SEQUENCE = "sequence"
        const val EVENT_TIMESTAMP = "timestamp"
        /**
         * Lowercase "utcoffset" is a different key from DEVICE_UTC_OFFSET's "utcOffset"; the two
         * are not interchangeable.
         */
        const val EVENT_UTC_OFFSET = "utcoffset"
        const val EVENT_CATEGORY = "category"
        const val EVENT_ACTION = "action"
        /**
         * Six other sections alias this constant for their server status key (inbox item,
         * messaging token, push gateway, in-app campaign, preferences, places config), so changing
         * this value renames all of them.
         */
        const val EVENT_SERVER_STATUS = "serverStatus"
        const val EVENT_EXTRA = "extra"
        /**
         * Inbox item, in-app campaign and push campaign alias this key, so their campaign id
         * columns stay equal to Event's.
         */
        const val EVENT_CAMPAIGN_ID = "campaignID"
        const val EVENT_DEVICE = "device"
        const val EVENT_USER = "user"



        /**************************************************************************
         * InboxItem
         */
        const val INBOX_ITEM_CAMPAIGN_ID = EVENT_CAMPAIGN_ID
        /**
         * Apart from the keys aliased from Event (campaign id, category, action, server status,
         * extra, user, device), inbox item keys are their own literals.
         */
        const val INBOX_ITEM_TITLE = "title"
        const val INBOX_ITEM_TAG = "tag"
        const val INBOX_ITEM_URL = "url"
        const val INBOX_ITEM_READ_AT = "readAt"
        const val INBOX_ITEM_DELETED_AT = "deletedAt"
        const val INBOX_ITEM_CATEGORY = EVENT_CATEGORY
        const val INBOX_ITEM_ACTION = EVENT_ACTION
        const val INBOX_ITEM_SERVER_STATUS = EVENT_SERVER_STATUS
        const val INBOX_ITEM_TEXT = "text"
        const val INBOX_ITEM_IMAGE = "image"
        const val INBOX_ITEM_EXTRA = EVENT_EXTRA
        const val INBOX_ITEM_USER = EVENT_USER
        const val INBOX_ITEM_DEVICE = EVENT_DEVICE
        const val INBOX_ITEM_ACTION_TYPE = "actionType"
        const val INBOX_ITEM_CREATED_AT = "createdAt"
        const val INBOX_ITEM_EXPIRES_AT = "expiresAt"



        /**************************************************************************
         * Server Status
         */
        const val SERVER_STATUS_PARENT_ID = "parendID"
        /**
         * The server status keys are all plain literals; none is aliased from Event.
         */
        const val SERVER_STATUS_PARENT_TYPE = "parentType"
        const val SERVER_STATUS_STATUS = "status"
        const val SERVER_STATUS_LAST_UPDATED = "lastUpdated"
        const val SERVER_STATUS_ERROR_COUNTER = "errorCounter"



        /**************************************************************************
         * Messaging Token
         */
        const val MESSAGING_TOKEN_TOKEN = "token"
        const val MESSAGING_TOKEN_SERVER_STATUS = EVENT_SERVER_STATUS



        /**************************************************************************
         * Push Gateway
         */
        const val PUSH_GATEWAY_REGISTRATION_ID = "registrationID"
        /**
         * Lookups must use the stored value "gcmSenderID", which differs from the constant's name.
         */
        const val PUSH_GATEWAY_SENDER_ID = "gcmSenderID"
        /**
         * Same literals as DEVICE_APP_BUILD and DEVICE_OS_VERSION, but kept as separate constants.
         */
        const val PUSH_GATEWAY_APP_BUILD = "appBuild"
        const val PUSH_GATEWAY_OS_VERSION = "osVersion"
        const val PUSH_GATEWAY_APP_ID = "applicationID"
        const val PUSH_GATEWAY_SHOULD_RECEIVE_PUSH_MESSAGES = "shouldReceivePushMessages"
        const val PUSH_GATEWAY_SERVER_STATUS = EVENT_SERVER_STATUS



        /**************************************************************************
         * InApp Campaign
         */
        const val INAPP_CAMPAIGN_SERVER_STATUS = EVENT_SERVER_STATUS
        const val INAPP_CAMPAIGN_CAMPAIGN_ID = EVENT_CAMPAIGN_ID
        const val INAPP_APPLICATION_ID = "applicationID"



        /**************************************************************************
         * Push Campaign
         */
        const val PUSH_CAMPAIGN_CAMPAIGN_ID = EVENT_CAMPAIGN_ID



        /**************************************************************************
         * Preferences
         */
        const val PREFEERNCES_SERVER_STATUS = EVENT_SERVER_STATUS
        const val PREFEERNCES_TAGS = "tags"



        /**************************************************************************
         * Places Config
         */
        const val PLACES_CONFIG_APP_ID = "applicationID"
        const val PLACES_CONFIG_LAST_MODIFIED = "lastModified"
        const val PLACES_CONFIG_ETAG = "etag"
        const val PLACES_CONFIG_STATUS = "status"
        /**
         * Status and previous status are two distinct keys in the same row.
         */
        const val PLACES_CONFIG_PREVIOUS_STATUS = "previousStatus"
        const val PLACES_CONFIG_SERVER_STATUS = EVENT_SERVER_STATUS



        /**************************************************************************
         * Place
         */
        const val PLACE_ID = "placeID"
        /**
         * PLACE_ID is a separate key from the generic ID column named at the top of this object.
         */
        const val PLACE_APP_ID = "applicationID"
        const val PLACE_LONGITUDE = "longitude"
        const val PLACE_LATITUDE = "latitude"
        const val PLACE_RADIUS = "radius"
        const val PLACE_TRANSITION_TYPE = "transitionType"
        const val PLACE_REGISTERED = "registered"
    }

}
