/*
 * Stateless helpers for the current time, string blankness, JSON null substitution, decimal
 * rounding and equality comparisons.
 */
package co.syvitro.opal.sdk.util.helper

import java.math.BigDecimal

import org.json.JSONObject

object UtilitiesHelper {

    fun currentTimeSeconds(): Long {
        return System.currentTimeMillis().toSeconds()
    }

    /**
     * Blank counts as empty, so a string of only spaces returns true.
     */
    fun isEmpty(str: String?): Boolean {
        return str.isNullOrBlank()
    }

    fun isNotEmpty(str: String?): Boolean {
        return !isEmpty(str)
    }

    /**
     * A null or blank string becomes JSONObject.NULL, so the JSON field holds an explicit null
     * instead of empty text.
     */
    fun getStringOrJSONObjectNULL(string: String?): Any {
        return if (isNotEmpty(string)) string!! else JSONObject.NULL
    }

    fun convertStringToBoolean(string: String?): Boolean {
        // The comparison ignores case, and null or any other text gives false.
        return "true".equals(string, true)
    }

    fun round(d: Float, decimalPlace: Int): BigDecimal {
        // Going through toString keeps the float's short decimal form, so 2.675f at 2 places
        // rounds to 2.68, not to the 2.67 its binary value would give.
        var bd = BigDecimal(d.toString())
        bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP)
        return bd
    }

    fun compareLongParameters(o: Long, p: Long): Boolean {
        return o == p
    }

    fun compareFloatParameters(o: Float, p: Float): Boolean {
        // Primitive float equality: NaN never equals itself, while 0.0 and -0.0 compare equal.
        return o == p
    }

    fun compareIntParameters(o: Int, p: Int): Boolean {
        return o == p
    }

    fun compareBooleanParameters(o: Boolean, p: Boolean): Boolean {
        return o == p
    }

    fun compareStringParameters(o: String?, p: String?): Boolean {
        // Two nulls count as equal, and null never equals a non-null string.
        return if (o != null) o == p else p == null
    }
}
