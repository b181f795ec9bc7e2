package co.syvitro.opal.sdk.kit.iface

/**
 * What every kit offers, whatever its feature.
 */
interface BaseKitInterface {

    fun isAvailable(): Boolean

    /**
     * Each kit clears its own stored tables when asked.
     */
    fun emptyTables()
}
