/*
 * Contract for the analytics kit: collecting campaign IDs, logging default app events with
 * optional JSON extras, exposing a sequence number and building the kit.
 */
package co.syvitro.opal.sdk.kit.iface

import co.syvitro.opal.sdk.kit.TBOpalKit
import org.json.JSONObject

interface AnalyticsInterface: BaseKitInterface {

    companion object {
        const val EVENT_CATEGORY_DEFAULT = "NO_CATEGORY"
    }

    fun addCampaignId(campaignId: String?)

    fun getCampaignIds(): HashSet<String>

    fun logDefaultAppEvent(action: String?, extra: JSONObject?)

    fun getSequence(): Int

    fun init(): TBOpalKit
}
