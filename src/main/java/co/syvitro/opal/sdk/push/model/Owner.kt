package co.syvitro.opal.sdk.push.model

/**
 * Whom an inbox message belongs to: a user or the device.
 */
class Owner {
    var ownerType: String? = null

    companion object {
        const val OWNER_TYPE_USER = "user"
        const val OWNER_TYPE_DEVICE = "device"
    }
}
