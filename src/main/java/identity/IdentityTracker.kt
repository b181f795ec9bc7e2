package identity

import co.syvitro.opal.sdk.database.TBOpalManager
import co.syvitro.opal.sdk.util.helper.Logger
import vault.Vault

/**
 * Tracks the identity of this device, the UUID of its entity id, and keeps it in the vault.
 */
object IdentityTracker {

    var identity: String? = null
        private set

    fun buildIdentity(entityId: String): String = Vault.instance.extract(entityId)

    fun setIdentity(identity: String) {
        // The vault is written only when the identity changes, so repeated refreshes do not
        // rewrite it.
        if (identity != this.identity) {
            this.identity = identity
            Vault.instance.save(identity)
        }
    }

    /**
     * Reads the identity again from the current application's device.
     */
    fun refresh() {
        try {
            val entityId = TBOpalManager.getInstance().currentApplication.deviceEntityId
            // A null entity id leaves the identity as it was.
            if (entityId != null) setIdentity(buildIdentity(entityId))
        } catch (e: Exception) {
            // Any failure, such as having no current application, is only logged, and the previous
            // identity is kept.
            Logger.internal().e("IdentityTracker", "refresh", e)
        }
    }
}
