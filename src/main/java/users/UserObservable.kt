package users

import co.syvitro.opal.sdk.user.DefaultUserCallback

/**
 * Hands the default user to every callback added so far.
 */
class UserObservable {

    /**
     * The linked set calls callbacks in the order they were added. Adding the same callback twice
     * still calls it once.
     */
    private val callbacks = LinkedHashSet<DefaultUserCallback>()

    @Synchronized
    fun addCallback(callback: DefaultUserCallback) {
        callbacks.add(callback)
    }

    @Synchronized
    fun notifyUser(user: String) {
        for (callback in callbacks) {
            callback.onDefaultUserUpdate(user)
        }
    }
}
