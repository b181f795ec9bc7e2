/*
 * Single-method listener interface that receives an updated default user string.
 */
package co.syvitro.opal.sdk.user

interface DefaultUserCallback {
    fun onDefaultUserUpdate(user: String)
}
