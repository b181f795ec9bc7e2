/*
 * Common parent of the SDK exception types shown here, holding only a message.
 */
package co.syvitro.opal.sdk.exception

open class TBOpalException(message: String) : Exception(message) {
}
