package co.syvitro.opal.sdk.util.helper

import org.json.JSONArray

object JSONHelper {

    /**
     * Returns a copy of the array without the element at index i; a null array gives an empty one.
     */
    fun remove(i: Int, array: JSONArray?): JSONArray {
        val result = JSONArray()
        if (array != null) {
            for (index in 0 until array.length()) {
                // An index out of range copies every element. For example, remove(1, [a, b, c])
                // gives [a, c].
                if (index != i) result.put(array.opt(index))
            }
        }
        return result
    }
}
