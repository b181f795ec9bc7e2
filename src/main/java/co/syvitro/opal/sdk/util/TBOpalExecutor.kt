/*
 * Holds one shared, lazily created single-thread executor, so SDK tasks run one at a time in
 * submission order. init must run first: before it, every submit overload silently does nothing
 * and the Callable form returns null. After shutdownNow, each submit logs an error and drops the
 * task until init creates a fresh executor.
 */
package co.syvitro.opal.sdk.util

import co.syvitro.opal.sdk.util.helper.Logger
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

class TBOpalExecutor {
    companion object {
        @JvmStatic
        private var executor: ExecutorService? = null

        private var count = 1

        @JvmStatic
        fun init() {
            // Recreating after shutdown lets init restart work after shutdownNow.
            if (executor == null || executor!!.isTerminated || executor!!.isShutdown) {
                executor = Executors.newSingleThreadExecutor()
            }
        }

        @JvmStatic
        fun shutdownNow() {
            if (executor == null || !executor!!.isShutdown) {
                executor?.shutdownNow()
            }
        }

        @JvmStatic
        @Throws(Exception::class)
        fun <T> submit(task: Callable<T>): Future<T>? {
            // Callers must handle null, returned both after shutdown and before init.
            if (executor != null && executor!!.isShutdown) {
                Logger.external().e("OPAL is not initialized. Please check the OPAL SDK Documentation")
                return null
            }
            return executor?.submit(task)
        }

        @JvmStatic
        @Throws(Exception::class)
        fun submit(r: Runnable) {
            if (executor != null && executor!!.isShutdown) {
                Logger.external().e("OPAL is not initialized. Please check the OPAL SDK Documentation")
                return
            }
            executor?.execute(r)
        }

        @JvmStatic
        @Throws(Exception::class)
        fun submit(r: TBOpalRunnable) {
            if (executor != null && executor!!.isShutdown) {
                // Logs the runnable's tag and name first so the dropped task can be identified.
                Logger.external().e(r.tag, r.name)
                Logger.external().e("OPAL is not initialized. Please check the OPAL SDK Documentation")
                return
            }
            executor?.execute(r)
        }

        @JvmStatic
        @Throws(Exception::class)
        fun submit(function: () -> Unit) {
            val runnable = Runnable { function() }
            submit(runnable)
        }
    }
}
