/*
 * Keeps per-session analytics state: the campaign ids and a sequence counter. The object registers
 * itself with TBOpalSession on first use, and each session invalidation resets both.
 */
package co.syvitro.opal.sdk.analytics

import co.syvitro.opal.sdk.lifecycle.TBOpalSession
import co.syvitro.opal.sdk.lifecycle.TBOpalSessionCallbacks

object AnalyticsSession : TBOpalSessionCallbacks {

    private var campaignIds = HashSet<String>()

    private var sequence: Int = 0

    /**
     * Increments before returning, so values start at 1.
     */
    val sequeenceNumber: Int
        get() {
            return ++sequence
        }

    init {
        TBOpalSession.registerTBOpalSessionCallbacks(this)
    }

    override fun onSessionCreated(sessionID: String?) {

    }

    override fun onSessionInvalidated(sessionID: String?) {
        sequence = 0
        campaignIds = HashSet()
    }

    fun addCampaignId(campaignId: String) {
        campaignIds.add(campaignId)
    }

    fun getCampaignIds(): HashSet<String> {
        return campaignIds
    }
}
