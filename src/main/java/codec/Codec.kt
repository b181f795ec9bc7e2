package codec

import android.util.Base64

/**
 * Encoding of the values the SDK keeps in its preferences, and the server base URL of an
 * environment.
 */
object Codec {

    /**
     * Base64 text of the bytes, as the features preference is stored.
     */
    fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)

    /**
     * The text of bytes that were read back from their Base64 form.
     */
    fun decode(bytes: ByteArray): String = String(bytes, Charsets.UTF_8)

    /**
     * The server base URL (with no trailing slash) for the environment, from the setting
     * opal.api.url; null when it is not set, which the SDK reports as an invalid environment.
     */
    fun baseUrlFor(environment: String): String? = System.getProperty("opal.api.url")?.trimEnd('/')
}
