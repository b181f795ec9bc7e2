/*
 * Wraps one User row as a key-value map inherited from TBOpalDatabaseObject, with typed properties
 * reading and writing the Tables.USER_* keys. New rows come only from the private constructor,
 * which fills the columns, sets the server status and saves at once. The companion's
 * getOrCreateUser looks up a user by userID within the current application, creates one if none
 * matches, and makes that user the application's active user. The other lookups query the User
 * table filtered by application id.
 */
package co.syvitro.opal.sdk.database

import co.syvitro.opal.sdk.util.helper.Logger
import java.util.ArrayList

/**
 * A wrapper for User data.
 *
 */
class User : TBOpalDatabaseObject {

    var userID: String
        get() = contentValues.getAsString(Tables.USER_ID)
        /**
         * The private setter means only this class writes userID; the private constructor sets it
         * once.
         */
        private set(userID: String) = contentValues.put(Tables.USER_ID, userID)

    var lastInboxAccess: Long
        get() = contentValues.getAsLong(Tables.USER_LAST_INBOX_ACCESS)
        set(lastInboxAccess: Long) = contentValues.put(Tables.USER_LAST_INBOX_ACCESS, lastInboxAccess)

    /**
     * The user model type identifies User rows among the database objects.
     */
    override val type: Int
        get() = MODEL_TYPE_USER

    /**
     * Nullable because it is copied from application.id, which the queries below unwrap with !!.
     */
    var applicationID: Long?
        get() = contentValues.getAsLong(Tables.USER_APPLICATION_ID)
        private set(applicationID: Long?) = contentValues.put(Tables.USER_APPLICATION_ID, applicationID)

    /**
     * Reads false when the key is absent, when its value is null, or when it holds any integer
     * other than 1; for example, a stored 2 reads as false.
     */
    var isDefault: Boolean
        get() = contentValues.containsKey(Tables.USER_IS_DEFAULT) && contentValues.get(Tables.USER_IS_DEFAULT) != null && contentValues.getAsInteger(Tables.USER_IS_DEFAULT) == 1
        set(isDefault: Boolean) = contentValues.put(Tables.USER_IS_DEFAULT, if (isDefault) 1 else 0);

    /**
     * Constructors
     */

    @Suppress("WeakerAccess")
    protected constructor() : super(Tables.TABLE_USER)

    /**
     * The fields are filled before setServerStatus and save so that the saved row carries them.
     */
    private constructor(userID: String, isDefault: Boolean, application: Application) : super(Tables.TABLE_USER) {
        this.userID = userID
        applicationID = application.id
        lastInboxAccess = 0
        this.isDefault = isDefault
        setServerStatus()
        // Saving inside construction means every user this constructor builds is persisted before
        // getOrCreateUser returns it.
        save()
    }

    companion object {

        private val TAG = "User"

        /**
         * Get or create a user
         *
         * @return the user
         */
        fun getOrCreateUser(userID: String, isDefault: Boolean): User {
            Logger.internal().d(TAG, "getOrCreateUser")

            // The same application both scopes the lookup and receives the active user.
            val app = TBOpalManager.getInstance().currentApplication

            /* Check to see if we have a user with this userID saved. If not, create it */
            var user: User? = getUser(userID, app)
            // A user that already exists keeps its stored isDefault; the isDefault argument is
            // used only when a new row is created.
            if (user == null) {
                user = User(userID, isDefault, app)
            }

            //Check to see if the user is the active user for this application
            if (app.activeUserId == null || app.activeUserId != user.id) {
                // The application is updated and saved only when its active user id is null or
                // differs; for example, active id 5 with user id 5 skips the save, while user id 7
                // calls setActiveUser and save.
                app.setActiveUser(user)
                app.save()
            }

            return user
        }

        fun getUserWithId(id: Long, application: Application): User {
            // Matches on both the row Id and the application id, so an id belonging to another
            // application finds nothing; the result is cast to User.
            return TBOpalBaseDatabaseObject.selectSingle(
                User::class.java,
                Tables.TABLE_USER,
                "${Tables.ID} = ? AND ${Tables.USER_APPLICATION_ID} = ?",
                arrayOf(id.toString(), application.id!!.toString()),
                null
            ) as User
        }

        fun getUsersForApplication(application: Application): List<User> {
            // Returns every user row whose application id equals this application's, as select
            // supplies them.
            return TBOpalBaseDatabaseObject.select(
                User::class.java,
                Tables.TABLE_USER,
                "${Tables.USER_APPLICATION_ID} = ?",
                arrayOf(application.id!!.toString())
            )
        }

        private fun getUser(userID: String?, application: Application): User? {
            val whereClause: String
            val whereArgs: Array<String>
            // With a userID, both values are bound as ? arguments.
            if (userID != null) {
                whereClause = "${Tables.USER_ID} = ? AND ${Tables.USER_APPLICATION_ID} = ?"
                whereArgs =
                    arrayOf<String>(userID, application.id!!.toString())
            } else {
                whereClause = Tables.USER_ID + " is NULL AND " + Tables.USER_APPLICATION_ID + " = ?" + application.id
                whereArgs =
                    arrayOf<String>(application.id!!.toString())
            }

            // A null result here is what makes getOrCreateUser build a new user.
            return TBOpalBaseDatabaseObject.selectSingle(
                User::class.java,
                Tables.TABLE_USER,
                whereClause, whereArgs, null
            )
        }
    }

}
