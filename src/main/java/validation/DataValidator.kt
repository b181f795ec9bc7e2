package validation

import co.syvitro.opal.sdk.exception.TBOpalValidationException
import org.json.JSONObject
import java.util.regex.Pattern

/**
 * Rules for the names and extra data of the events and screens an app logs.
 */
object DataValidator {

    /**
     * Letters, digits and underscores, for example PLAY_GAME or RANDOM_PLAY_5.
     */
    val EVENT_NAME_PATTERN: Pattern = Pattern.compile("[A-Za-z0-9_]{1,128}")

    /**
     * Names of that kind joined by dots, like a domain: PLAY.GAME_LOBBY.5.
     */
    val SCREEN_NAME_PATTERN: Pattern = Pattern.compile("[A-Za-z0-9_\\-]+(\\.[A-Za-z0-9_\\-]+)*")

    /**
     * The extra data as JSON: keys follow the event name rule and values are strings, numbers or
     * booleans, within the size limit.
     */
    @Throws(TBOpalValidationException::class)
    fun toJson(data: HashMap<String, Any>): JSONObject {
        val json = JSONObject()
        for ((key, value) in data) {
            // Keys follow the event name rule of 1 to 128 characters: "game" passes, "game id"
            // fails.
            if (!EVENT_NAME_PATTERN.matcher(key).matches()) {
                throw TBOpalValidationException("Extra key $key is invalid")
            }
            // Nested values such as arrays or maps are refused, not flattened.
            if (value !is String && value !is Number && value !is Boolean) {
                throw TBOpalValidationException("Extra value of $key is not a string, number or boolean")
            }
            json.put(key, value)
        }
        // The size is measured on the serialized JSON in UTF-8, so quotes and punctuation count.
        // For example, {"game":5} is 10 bytes.
        if (json.toString().toByteArray().size > TBOpalValidationException.TBOpalValidationLimits.EXTRA_SIZE_IN_BYTES) {
            throw TBOpalValidationException("Extra size in bytes exceeds limit")
        }
        return json
    }
}
