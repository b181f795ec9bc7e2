/*
 * Base for the SDK's feature kits, which sit in a shared concurrent map keyed by name, either
 * registered directly or loaded by reflection from a fixed name-to-class table through a static
 * init method. initializeKits runs initialize, addJobs and scheduleJobs on each kit in that order,
 * so job classes staged with addKitJob reach availableJobs before scheduling. validateKitVersions
 * rejects mixed versions, and availability follows a ConfigurationManager feature flag.
 */
package co.syvitro.opal.sdk.kit

import co.syvitro.opal.sdk.configuration.ConfigurationManager
import co.syvitro.opal.sdk.exception.TBOpalConfigurationException
import co.syvitro.opal.sdk.util.helper.Logger
import java.util.concurrent.ConcurrentHashMap

abstract class TBOpalKit {

    companion object {

        const val KIT_CORE: String = "OPAL_CORE"
        const val KIT_ANALYTICS: String = "OPAL_ANALYTICS"
        const val KIT_PUSH: String = "OPAL_PUSH"
        const val KIT_PLACES: String = "OPAL_PLACES"
        const val KIT_IN_APP: String = "OPAL_IN_APP"

        val availableKits: ConcurrentHashMap<String, TBOpalKit> = ConcurrentHashMap()
        val availableJobs: ConcurrentHashMap<String, Class<*>> = ConcurrentHashMap()

        private val tag: String = TBOpalKit::class.java.simpleName

        private val kitClassNames: HashMap<String, String> =
                hashMapOf(
                        Pair(KIT_CORE, "co.syvitro.opal.sdk.database.CoreKit"),
                        Pair(KIT_ANALYTICS, "co.syvitro.opal.sdk.analytics.OpalAnalytics"),
                        Pair(KIT_PUSH, "co.syvitro.opal.sdk.push.OpalPush"),
                        Pair(KIT_PLACES, "co.syvitro.opal.sdk.places.OpalPlaces"),
                        Pair(KIT_IN_APP, "co.syvitro.opal.sdk.inapp.OpalInApp")
                )

        var instance: TBOpalKit? = null

        fun getKitByName(name: String): TBOpalKit? {
            return availableKits[name]
        }

        /**
         * Try to get kit using reflections
         */
        fun getKitWithName(kit: String, senderId: String? = null): TBOpalKit? {
            return try {
                // A missing key makes !! throw; that, a missing class or init method, or a result
                // that is not a TBOpalKit is logged and yields null.
                val className = this.kitClassNames[kit]!!
                val clazz = Class.forName(className)
                // Only the push kit's init takes an argument, the sender ID, which may be null.
                if (kit == KIT_PUSH) {
                    clazz.getMethod("init", String::class.java).invoke(clazz, senderId) as TBOpalKit
                } else {
                    clazz.getMethod("init").invoke(clazz) as TBOpalKit
                }
            } catch (e: Exception) {
                Logger.internal().e(this.tag, "getKit $kit", e)
                null
            }
        }

        fun getKitsList(): Collection<TBOpalKit> {
            return this.availableKits.values
        }

        /**
         * Call initialize, add jobs and schedule jobs of OPAL Kits
         */
        fun initializeKits() {
            // The order is the reverse of the map's iteration order, which ConcurrentHashMap does
            // not tie to registration order.
            getKitsList().reversed().forEach { kit ->
                kit.initialize()
                kit.addJobs()
                kit.scheduleJobs()
            }
        }

        fun registerKits(vararg opalKits: TBOpalKit?) {
            for (kit in opalKits) {
                kit?.let {
                    this.availableKits[it.name] = it
                }
            }
        }

        @Throws(TBOpalConfigurationException::class)
        fun validateKitVersions() {
            val versions = HashSet<String>()

            getKitsList().forEach { kit: TBOpalKit ->
                versions.add(kit.version)
            }

            // An empty or single-version set passes; kits reporting 1.2 and 1.3 give a set of two
            // and throw.
            if (versions.size > 1) {
                throw TBOpalConfigurationException("OPAL Kits must be in the same version. Found: $versions")
            }
        }

        fun registerKits(opalKits: ArrayList<TBOpalKit>?) {
            // A null list returns at once; otherwise it behaves like the vararg overload.
            registerKits(*(opalKits?.toTypedArray() ?: return))
        }
    }

    /**
     * Job classes staged by addKitJob; addJobs copies them into availableJobs but does not empty
     * this map.
     */
    private val pendingJobs: ConcurrentHashMap<String, Class<*>> = ConcurrentHashMap()

    abstract fun initialize()

    abstract val version: String

    abstract fun scheduleJobs()

    abstract val feature: Int

    protected abstract val name: String

    protected open fun addJobs() {
        this.clearOldJobs()
        availableJobs.putAll(this.pendingJobs)
    }

    abstract fun clearOldJobs()

    abstract fun performMaintenance()

    protected fun addKitJob(name: String, clazz: Class<*>) {
        this.pendingJobs[name] = clazz
    }

    protected fun registerKit() {
        availableKits[this.name] = this
    }

    protected fun unregisterKit() {
        // The two-argument remove only drops the entry if it still maps to this instance, so a
        // newer kit registered under the same name stays.
        availableKits.remove(this.name, this)
    }

    /**
     * The JVM name avoids a getter clash with the isAvailable() function below.
     */
    @get:JvmName("isAvailableNow") val isAvailable: Boolean get() = isAvailable()

    open fun isAvailable(): Boolean {
        return ConfigurationManager.getInstance().isFeatureEnabled(this.feature)
    }
}
