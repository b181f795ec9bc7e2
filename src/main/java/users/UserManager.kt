package users

import co.syvitro.opal.sdk.database.TBOpalManager
import co.syvitro.opal.sdk.database.User
import co.syvitro.opal.sdk.exception.TBOpalException
import co.syvitro.opal.sdk.exception.TBOpalNotInitializedException
import co.syvitro.opal.sdk.exception.TBOpalValidationException
import co.syvitro.opal.sdk.io.RequestManager
import co.syvitro.opal.sdk.kit.TBOpalKit
import co.syvitro.opal.sdk.kit.iface.PushInterface
import co.syvitro.opal.sdk.util.TBOpalExecutor
import co.syvitro.opal.sdk.util.TBOpalRunnable
import co.syvitro.opal.sdk.util.helper.Logger
import co.syvitro.opal.sdk.util.helper.UtilitiesHelper

/**
 * Switches the application's active user. A named user comes from the app's login; the default
 * (anonymous) user of a device has the device's entity id as its user id.
 */
object UserManager {

    private const val TAG = "UserManager"

    @Throws(TBOpalException::class)
    fun getDefaultUser(): String {
        // A current application whose device has no entity id is treated as an SDK that is not
        // initialized.
        return TBOpalManager.getInstance().currentApplicationOrThrow.deviceEntityId
            ?: throw TBOpalNotInitializedException("device == null")
    }

    fun login(userId: String) {
        // This runs on the SDK's executor, so login returns at once. Validation and server errors
        // are only logged, never thrown to the caller.
        TBOpalExecutor.submit(TBOpalRunnable(TAG, "login") {
            try {
                if (UtilitiesHelper.isEmpty(userId)) {
                    throw TBOpalValidationException(TBOpalValidationException.USER_IS_NULL)
                }
                // Kotlin's toByteArray() is UTF-8, so the limit counts bytes, not characters. For
                // example, "é" counts as 2.
                if (userId.toByteArray().size > TBOpalValidationException.TBOpalValidationLimits.USER_SIZE_IN_BYTES) {
                    throw TBOpalValidationException(TBOpalValidationException.USER_SIZE_IN_BYTES_EXCEEDED)
                }
                activate(userId, false)
                Logger.external().d("Login", "Successfully logged in user $userId")
            } catch (e: TBOpalException) {
                Logger.external().e("Login", "" + e.message)
            }
        })
    }

    fun logout() {
        TBOpalExecutor.submit(TBOpalRunnable(TAG, "logout") {
            try {
                // Logout makes the device's default user active again rather than leaving no user.
                activate(getDefaultUser(), true)
                Logger.external().d("Logout", "Successfully logged out")
            } catch (e: TBOpalException) {
                Logger.external().e("Logout", "" + e.message)
            }
        })
    }

    /**
     * Makes the user active and activates it on the server, unless it is already the active user
     * and the server has it or is being told. The previous user's notifications are dismissed.
     */
    @Throws(TBOpalException::class)
    private fun activate(userId: String, isDefault: Boolean) {
        val app = TBOpalManager.getInstance().currentApplicationOrThrow
        val previous = app.activeUser
        // The user is skipped only when serverStatus is non-null and not false. A null status or a
        // false one sends the update again.
        if (previous != null && previous.userID == userId && previous.serverStatus?.isFalse() == false) {
            return
        }
        if (previous != null && previous.userID != userId) {
            (TBOpalKit.getKitByName(TBOpalKit.KIT_PUSH) as PushInterface?)?.dismissNotificationsForUser(previous.userID)
        }
        RequestManager.getInstance().updateUserInOpal(User.getOrCreateUser(userId, isDefault))
    }
}
