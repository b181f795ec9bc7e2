/*
 * Keeps one persisted application record whose columns live in contentValues under their column
 * names, and resolves the device, messaging token, user, preferences and push gateway it points to
 * by row id on each getter call. The companion holds one cached instance. getOrCreateApplication
 * looks the record up by key, secret and production flag, then refreshes it or builds a new one,
 * saves it and replaces the cache. currentApplication returns that cache, or loads it through a
 * join query that also caches the active user's userID and the device entity id outside the stored
 * row.
 */
package co.syvitro.opal.sdk.database

import co.syvitro.opal.sdk.config.CoreOptions
import co.syvitro.opal.sdk.util.helper.Logger
import co.syvitro.opal.sdk.util.helper.UtilitiesHelper
import identity.IdentityTracker

/**
 * The no-argument constructor leaves the row empty, while the private constructor fills every
 * required column from CoreOptions.
 */
class Application protected constructor() : TBOpalDatabaseObject("Application") {
    /**
     * Holds the active user's userID beside the row rather than in contentValues, so save never
     * writes it; it is set by setActiveUser or from the joined column in currentApplication.
     */
    private var userId: String? = null

    /**
     * Creates the device and messaging token before writing the columns that reference them by id.
     * applicationKey and applicationSecret must be non-null or the !! throws. No activeUser column
     * is written here.
     */
    private constructor(options: CoreOptions) : this() {
        Logger.internal().d(TAG, "Creating new Application")

        val device = Device.createDevice(options.applicationKey!!)
        val messagingToken = MessagingToken.getOrCreateMessagingToken()

        this.setApplicationKey(options.applicationKey!!)
        setApplicationSecret(options.applicationSecret!!)
        setInProduction(options.isInProduction)
        setLastAccessed(UtilitiesHelper.currentTimeSeconds())
        setDevice(device)
        setMessagingToken(messagingToken)
        setEnvironment(options.applicationEnvironment)
    }

    override val type: Int
        get() = MODEL_TYPE_APPLICATION

    val activeUser: User?
        get() = if (this.contains("activeUser")) User.getUserWithId(contentValues!!.getAsLong("activeUser")!!, this) else null

    val activeUserId: Long?
        get() = if (this.contains("activeUser")) contentValues!!.getAsLong("activeUser") else null

    /**
     * Returns the cached userId when it is non-empty and avoids a User lookup. Otherwise it loads
     * the active user and returns null when none resolves.
     */
    val activeUserUserId: String?
        get() {
            if (UtilitiesHelper.isNotEmpty(userId)) {
                return userId
            } else {
                val user = activeUser
                if (user != null) {
                    return user!!.userID
                } else {
                    return null
                }
            }
        }

    val applicationKey: String
        get() = contentValues!!.getAsString("applicationKey")

    val applicationSecret: String
        get() = contentValues!!.getAsString("applicationSecret")

    val device: Device?
        get() = Device.getDeviceWithId(contentValues!!.getAsLong("device"))

    /**
     * Checks the shared Device.entityId first, which currentApplication fills from the join. It
     * falls back to loading the device row.
     */
    val deviceEntityId: String?
        get() {
            val deviceEntityId = Device.entityId

            if (UtilitiesHelper.isNotEmpty(deviceEntityId)) {
                return deviceEntityId
            }

            val device = this.device
            if (device != null) {
                return device!!.entityID
            }

            return null
        }

    val deviceId: Long?
        get() = if (contentValues!!.containsKey("device")) contentValues!!.getAsLong("device") else null

    val environment: String?
        get() = if (contentValues!!.containsKey("environment")) {
            contentValues!!.getAsString(
                "environment"
            )
        } else null

    val messagingToken: MessagingToken?
        get() = if (this.contains("messagingToken")) MessagingToken.getMessagingTokenWithId(contentValues!!.getAsLong("messagingToken")!!) else null

    val placesConfig: Long
        get() = if (this.contains("placesConfig")) contentValues!!.getAsLong("placesConfig")!! else -1

    val preferences: Preferences?
        get() = if (this.contains("preferences")) Preferences.getPreferencesWithId(contentValues!!.getAsLong("preferences")!!) else null

    val pushGateway: PushGateway?
        get() = if (this.contains("pushGateway")) PushGateway.getPushGatewayWithId(contentValues!!.getAsLong("pushGateway")!!) else null

    val pushGatewayId: Long?
        get() = if (this.contains("pushGateway")) contentValues!!.getAsLong("pushGateway") else null

    val isInProduction: Boolean
        get() = (contentValues!!.containsKey("inProduction") && contentValues!!.getAsInteger("inProduction") == 1)

    private val lastAccessed: Long
        get() = contentValues!!.getAsLong("lastAccessed")!!

    private fun setApplicationKey(applicationKey: String) {
        contentValues!!.put("applicationKey", applicationKey)
    }

    private fun setApplicationSecret(applicationSecret: String) {
        contentValues!!.put("applicationSecret", applicationSecret)
    }

    /**
     * Stored as 1 or 0 so getApplicationFromDB can match it against the string "1" or "0".
     */
    private fun setInProduction(value: Boolean) {
        contentValues!!.put("inProduction", if (value) 1 else 0)
    }

    private fun setLastAccessed(lastAccessed: Long) {
        contentValues!!.put("lastAccessed", lastAccessed)
    }

    /**
     * Updates the cache and the column together so activeUserUserId agrees without a reload;
     * passing null clears both.
     */
    fun setActiveUser(user: User?) {
        userId = user?.userID
        contentValues!!.put("activeUser", user?.id)
    }

    fun setDevice(device: Device?) {
        contentValues!!.put("device", device?.id)
    }

    fun setEnvironment(environment: String?) {
        contentValues!!.put("environment", environment)
    }

    fun setMessagingToken(messagingToken: MessagingToken?) {
        contentValues!!.put("messagingToken", messagingToken!!.id)
    }

    fun setPlacesConfig(id: Long) {
        contentValues!!.put("placesConfig", id)
    }

    fun setPreferences(preferences: Preferences?) {
        contentValues!!.put("preferences", preferences?.id)
    }

    fun setPushGateway(pushGateway: PushGateway?) {
        contentValues!!.put("pushGateway", pushGateway?.id)
    }

    companion object {
        private val TAG = "Application"

        private var instance: Application? = null

        /**
         * Loads at most once while the query finds a row. It returns null when no core options are
         * set. The inner joins find a record only if its activeUser and device both match existing
         * User and Device rows. Once an instance is cached it is never queried again, though
         * getOrCreateApplication replaces it.
         */
        internal val currentApplication: Application?
            get() {
                if (instance == null) {
                    val options = TBOpalManager.getInstance().coreOptions ?: return null

                    // Single quotes are doubled so the values stay inside their SQL literals
                    val query =
                        "SELECT Application.*, User.userID, Device.entityID FROM Application INNER JOIN User ON activeUser = User.Id INNER JOIN Device ON device = Device.Id WHERE applicationKey = '" + options!!.applicationKey.toString().replace("'", "''") + "' AND applicationSecret = '" + options!!.applicationSecret.toString().replace("'", "''") + "' LIMIT 1"
                    val result = TBOpalBaseDatabaseObject.rawQuery(Application::class.java, query)
                    // Only the first row is used. When none matches, instance stays null and the
                    // next access runs the query again.
                    if (result != null && result.size > 0) {
                        instance = result[0]
                        // The joined user and device columns are cached and kept out of the stored row
                        if (instance!!.contains("userID")) {
                            instance!!.userId = instance!!.contentValues!!.getAsString("userID")
                            instance!!.contentValues!!.remove("userID")
                        }
                        if (instance!!.contains("entityID")) {
                            Device.entityId = instance!!.contentValues!!.getAsString("entityID")
                            // Registers an identity built from the device entity id, so
                            // IdentityTracker follows the loaded record.
                            IdentityTracker.setIdentity(IdentityTracker.buildIdentity(Device.entityId!!))
                            instance!!.contentValues!!.remove("entityID")
                        }
                    }
                }

                return instance
            }

        /**
         * Always replaces the cached instance and saves before returning. The lookup ignores the
         * active user, unlike currentApplication.
         */
        internal fun getOrCreateApplication(options: CoreOptions): Application {
            Logger.internal().d(TAG, "getOrCreateApplication")

            instance =
                getApplicationFromDB(options)
            if (instance != null) {
                Logger.internal().d(TAG, "Application found in DB")

                val existingEnvironment: String?
                val newEnvironment = options.applicationEnvironment

                // Records the access time in seconds on every startup that finds the record.
                instance!!.setLastAccessed(UtilitiesHelper.currentTimeSeconds())

                // A stored environment is only rewritten when it differs from the new one; an
                // equal configured environment leaves the stored value as it was.
                if (!UtilitiesHelper.isEmpty(instance!!.environment)) {
                    existingEnvironment = instance!!.environment
                    if (existingEnvironment != newEnvironment) {
                        instance!!.setEnvironment(newEnvironment)
                    }
                } else {
                    // An empty stored environment is overwritten with the configured one, even
                    // when that is null.
                    instance!!.setEnvironment(newEnvironment)
                }

                val device = instance!!.device
            } else {
                instance = Application(options)
            }

            // Column changes made above reach the database only here, for both a found and a new
            // record.
            instance!!.save()

            return instance!!
        }

        /**
         * A record with the same key and secret but the other production flag does not match, so
         * switching the flag leads to a new record.
         */
        private fun getApplicationFromDB(options: CoreOptions): Application? {
            Logger.internal().d(TAG, "getApplicationFromDB")
            val args = arrayOf(options.applicationKey!!, options.applicationSecret!!, (if (options.isInProduction) 1 else 0).toString())
            return TBOpalBaseDatabaseObject.selectSingle(
                Application::class.java, "Application",
                "applicationKey = ? AND applicationSecret = ? AND inProduction = ?", args, null
            )
        }
    }
}
