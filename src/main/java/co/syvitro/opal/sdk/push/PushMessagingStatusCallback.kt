package co.syvitro.opal.sdk.push

/**
 * Callback interface forPush status.
 */
interface PushMessagingStatusCallback {

    /**
     * Called when registration status of the device with Opal is confirmed.
     *
     * @param isRegistered Returns status of the device whether <b>true</b> for registered or <b>false</b> not registered
     */
    fun onStatusUpdate(isRegistered: Boolean)
}
