package vault

import android.content.Context
import co.syvitro.opal.sdk.Opal
import co.syvitro.opal.sdk.util.Statics

/**
 * Keeps the device's UUID, the part of the entity id that follows the application key.
 */
class Vault private constructor() {

    fun save(uuid: String) {
        // Before the SDK has a context, nothing is saved and no error is raised.
        Opal.ctx?.getSharedPreferences("co.syvitro.opal.vault", Context.MODE_PRIVATE)?.edit()?.putString("uuid", uuid)?.apply()
    }

    /**
     * The UUID at the end of an entity id.
     */
    fun extract(entityId: String): String = entityId.takeLast(Statics.UUID_LENGTH)

    companion object {
        // The only instance, since the constructor is private.
        val instance = Vault()
    }
}
