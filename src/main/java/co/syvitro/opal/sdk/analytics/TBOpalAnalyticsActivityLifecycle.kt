/*
 * Turns activity lifecycle callbacks into app open and close analytics events through one shared
 * instance. A start marked as an app open logs +APP_OPENED and asks the push kit to fetch its
 * inbox. A stop marked as an app close logs +APP_CLOSED. Both events are sent only while
 * AnalyticsKit reports itself available.
 */
package co.syvitro.opal.sdk.analytics

import co.syvitro.opal.sdk.kit.TBOpalKit
import co.syvitro.opal.sdk.kit.iface.PushInterface
import co.syvitro.opal.sdk.lifecycle.TBOpalActivityLifecycleInterface
import co.syvitro.opal.sdk.lifecycle.TBOpalLifecycleObj
import co.syvitro.opal.sdk.util.helper.Logger

class TBOpalAnalyticsActivityLifecycle : TBOpalActivityLifecycleInterface {

    companion object {

        private const val logTag = "TBOpalAnalyticsActivityLifecycle"

        private var cachedInstance: TBOpalAnalyticsActivityLifecycle? = null

        /**
         * Created on first read, after which the same object is returned every time.
         */
        val instance: TBOpalAnalyticsActivityLifecycle
            get() {
                if (cachedInstance == null) {
                    cachedInstance = TBOpalAnalyticsActivityLifecycle()
                }
                return cachedInstance!!
            }
    }

    override fun onActivityStarted(opLifecycle: TBOpalLifecycleObj) {
        if (opLifecycle.isAppOpen) {
            Logger.internal().e(logTag,"onActivityStarted is Enabled ${AnalyticsKit.instance.isAvailable()}")
            // The inbox fetch sits inside this check, so it is skipped when analytics is
            // unavailable; a null kit lookup also skips it.
            if (AnalyticsKit.instance.isAvailable()) {
                AnalyticsKit.instance.logAppEvent("NO_CATEGORY", "+APP_OPENED", null)
                (TBOpalKit.getKitByName("OPAL_PUSH") as PushInterface?)?.fetchInboxInternal()
            }
        }
    }

    override fun onActivityStopped(opLifecycle: TBOpalLifecycleObj) {
        if (opLifecycle.isAppClose) {
            if (AnalyticsKit.instance.isAvailable()) {
                AnalyticsKit.instance.logAppEvent("NO_CATEGORY", "+APP_CLOSED", null)
            }
        }
    }

}
