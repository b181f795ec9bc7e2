/*
 * Parses a URL's query string in the constructor and stores the opal_scheme, opal_action and
 * opal_value parameters in the public fields, matching keys case-insensitively so a later
 * duplicate overrides an earlier one. opal_value arrives as URL-safe Base64 and decodeValue turns
 * it into UTF-8 text. A failure prints its stack trace and stops parsing, keeping whatever fields
 * were already set.
 */
package app.opal.push

import android.net.Uri
import android.util.Base64
import co.syvitro.opal.sdk.util.helper.UtilitiesHelper
import java.util.regex.Pattern

internal class DeepLinkParser(url: String) {
    var value: String? = null
    var scheme: String? = null
    var action: String? = null
    var flagged: Boolean = false

    init {
        try {
            val uri = Uri.parse(url)
            val query = uri.encodedQuery
            if (!UtilitiesHelper.isEmpty(query)) {
                // Trailing empty pieces are dropped, so 'opal_action=open&' yields one pair.
                val pairs = query!!.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                for (i in pairs.indices) {
                    // The key stops at the first '=' and the value needs at least one character,
                    // so 'k=a=b' gives key 'k' and value 'a=b', while 'k=' and '=v' are skipped.
                    val p = Pattern.compile("([^=]+)=(.+)")
                    val m = p.matcher(pairs[i])
                    if (m.find() && m.groupCount() == 2) { //we have a pair
                        val key = Uri.decode(m.group(1))
                        val value = Uri.decode(m.group(2))
                        if ("opal_scheme".equals(key, ignoreCase = true)) {
                            scheme = value
                        } else if ("opal_value".equals(key, ignoreCase = true)) {
                            decodeValue(value)
                        } else if ("opal_action".equals(key, ignoreCase = true)) {
                            action = value
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun decodeValue(encoded: String?) {
        try {
            this.value = String(Base64.decode(encoded!!.toByteArray(charset("UTF-8")), Base64.URL_SAFE), charset("UTF-8"))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
