package co.syvitro.opal.sdk.database

import co.syvitro.opal.sdk.exception.TBOpalException
import co.syvitro.opal.sdk.exception.TBOpalValidationException
import co.syvitro.opal.sdk.util.helper.Logger
import org.json.JSONArray
import org.json.JSONException

class Preferences : TBOpalDatabaseObject {

    companion object {
        private const val TAG = "Preferences"

        /**
         * Function to generate a JSONArray from a set of [preferencesSet] strings.
         *
         * @param preferencesSet the set of preferences
         * @return a [JSONArray] with the given [preferencesSet]
         */
        private fun preferencesSetToJsonArray(preferencesSet: Set<String>): JSONArray {
            val tags = JSONArray()
            for (preference in preferencesSet)
                tags.put(preference)
            return tags
        }

        fun createPreferences(preferencesSet: Set<String>): Preferences {
            Logger.internal().d(TAG, "getOrCreatePreferences")
            val preferences = Preferences(preferencesSet)
            val app = TBOpalManager.getInstance().currentApplication
            // Linking to the current application and saving it keeps the application row pointing
            // at this preferences row.
            app.setPreferences(preferences)
            app.save()
            return preferences
        }

        val pending: Preferences?
            get() {
                val preferences = TBOpalManager.getInstance().currentApplication.preferences ?: return null
                // Throws if the stored preferences have no server status; a row is pending only
                // while its status is FALSE, so PENDING and TRUE both yield null.
                return if (preferences.serverStatus!!.isFalse()) preferences else null
            }

        fun getPreferencesWithId(id: Long): Preferences {
            return selectSingle(Preferences::class.java, "Preferences", "Id = ?",
                arrayOf(id.toString()), null) as Preferences
        }

        /**
         * Validates a preference set sent from the client, throwing the appropriate exception if needed.
         *
         * @param preferencesSet the set of preferences to validate
         */
        @Throws(TBOpalException::class)
        fun validatePreferenceSet(preferencesSet: Set<String>?) {
            // A null set skips the checks and falls through to the elvis throw; an empty set
            // passes.
            preferencesSet?.apply {
                // Limit is on element count: a set of 30 passes, 31 throws.
                if (this.size > TBOpalValidationException.TBOpalValidationLimits.PREFERENCES_COUNT) {
                    throw TBOpalValidationException("preferenceSet object count exceeds limit")
                }
                for (preference in this) {
                    // Measured in encoded bytes, not characters, so multi-byte text hits the 60
                    // limit sooner than its length suggests.
                    if (preference.toByteArray().size > TBOpalValidationException.TBOpalValidationLimits.PREFERENCE_SIZE_IN_BYTES) {
                        throw TBOpalValidationException("preferenceSet size in bytes exceeds limit")
                    }
                }
            }
                ?: throw TBOpalValidationException("Object preferencesSet is null")
        }
    }

    override val type: Int
        get() = MODEL_TYPE_PREFERENCES

    /**
     * Creates an empty [Preferences] object in memory.
     */
    protected constructor() : super("Preferences")

    /**
     * Creates a new [Preferences] object in memory and automatically inserts it into the database.
     *
     * @param preferencesSet the set of preferences of the user
     */
    private constructor(preferencesSet: Set<String>) : super("Preferences") {
        // Stored as a JSON array string in the "tags" column; set order is not kept, which is fine
        // since reads rebuild a set.
        tags = preferencesSetToJsonArray(preferencesSet).toString()
        setServerStatus()
        save()
    }

    private fun preferencesJSONArrayToSet(): Set<String> {
        val preferencesSet = HashSet<String>()
        try {
            // Malformed JSON is swallowed and yields an empty or partial set, so needsUpdate then
            // reports a change.
            val preferencesJSONArray = JSONArray(tags)
            val length = preferencesJSONArray.length()
            for (index in 0 until length) preferencesSet.add(preferencesJSONArray.getString(index))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return preferencesSet
    }

    var tags: String
        get() = contentValues!!.getAsString("tags")
        set(tags) = contentValues!!.put("tags", tags)

    fun needsUpdate(preferencesSet: Set<String>): Boolean {
        // Also true whenever the last sync did not reach TRUE, so PENDING and FALSE rows are
        // resent even with equal tags.
        return preferencesJSONArrayToSet() != preferencesSet || serverStatus == null || !serverStatus!!.isOK()
    }

    fun updatePreferences(preferencesSet: Set<String>) {
        tags = preferencesSetToJsonArray(preferencesSet).toString()
        // Marking FALSE is what makes this row show up in pending for the next upload.
        setStatusFalse()
        save()
    }
}
