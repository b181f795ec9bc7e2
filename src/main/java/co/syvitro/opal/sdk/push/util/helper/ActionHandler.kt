package co.syvitro.opal.sdk.push.util.helper

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import co.syvitro.opal.sdk.Opal
import co.syvitro.opal.sdk.database.InboxItem
import co.syvitro.opal.sdk.database.TBOpalManager
import co.syvitro.opal.sdk.kit.TBOpalKit
import co.syvitro.opal.sdk.kit.iface.AnalyticsInterface
import co.syvitro.opal.sdk.push.analytics.PushAnalyticsManager
import co.syvitro.opal.sdk.push.inbox.InboxManager
import co.syvitro.opal.sdk.push.rich.OpalRichPushMessageActivity
import co.syvitro.opal.sdk.util.TBOpalExecutor
import co.syvitro.opal.sdk.util.TBOpalRunnable
import co.syvitro.opal.sdk.util.helper.Logger
import co.syvitro.opal.sdk.util.helper.UtilitiesHelper
import app.opal.push.AnalyticsEventType
import app.opal.push.CampaignEventLogger
import app.opal.push.DeepLinkParser
import app.opal.push.OpalSource
import org.json.JSONException
import org.json.JSONObject

/**
 * Routes a tapped push, inbox item or deep link to the matching screen or app, and logs the
 * campaign open on the paths that track it.
 */
class ActionHandler internal constructor(
    context: Context?,
    url: String?,
    campaignID: String,
    origin: OpalSource
) {

    companion object {

        /**
         * Tag
         */
        private val tag = "ActionHandler"

        /**
         * Allowed Action Types
         */
        val ALLOWED_ACTION_TYPES = arrayListOf(
            1,
            2,
            3,
            4
        )

        /**
         * Action Tthat are viewable.
         */
        val ACTIONABLE_TYPES: ArrayList<Int> = arrayListOf(
            2,
            3,
            4
        )
    }

    /**
     * App context for various Android functions.
     */
    private var context: Context? = context

    /**
     * notification id.
     */
    private var campaignId: String = campaignID

    /**
     * Originating intent.
     */
    private var intent: Intent? = null

    /**
     * The inbox item id.
     */
    private var inboxItemId: Long? = null

    /**
     * Action type.
     */
    private var actionType: Int = 0

    /**
     * Action value.
     */
    private var actionValue: String? = null

    /**
     * Optional User Payload.
     */
    private var user: String? = null

    /**
     * Extras Payload.
     */
    private var extras: String? = null

    /**
     * From Inbox
     */
    private var fromInbox: Boolean = false

    /**
     * Url when push is base.
     */
    private var url: String? = url

    /**
     * Read
     */
    private var read: Boolean = false

    /**
     * How we got here.
     */
    val origin: OpalSource = origin

    /**
     * Constructor for Push
     *
     * @param context The Application context
     * @param intent  The shared notification event intent
     */
    internal constructor(context: Context, intent: Intent) : this(
        context,
        // Set Url and Notification ID
        intent.getStringExtra("url"),
        intent.getStringExtra("notification_id")!!,
        intent.getSerializableExtra("opal_source") as OpalSource
    ) {

        // Set
        this.intent = intent

        // Set Inbox Item ID
        this.inboxItemId = intent.getLongExtra("Id", -1)

        // Set Extras
        this.actionType = intent.getIntExtra("op_action_type", 0)
        // Type 0 (the default when the extra is absent) falls outside the allowed types, so
        // handle() uses the url path.
        this.actionValue = intent.getStringExtra("op_action")
        this.user = intent.getStringExtra("user")
        this.extras = intent.getStringExtra("extras")

        this.fromInbox = intent.getBooleanExtra("inbox", false)

        this.read = intent.getBooleanExtra("op_read", false)

    }

    /**
     * Process Push or Inbox Action.
     */
    internal fun handle(): DeepLinkParser? {

        // Load Analytics
        val analyticsKit = TBOpalKit.getKitByName("OPAL_ANALYTICS") as AnalyticsInterface?
        if (analyticsKit != null) {

            // Available
            if (analyticsKit.isAvailable())
                analyticsKit.addCampaignId(campaignId)

        }

        // Mutable Intent
        val mutableIntent = Intent()

        // Mutable Deep Link Parser
        var deepLinkParser: DeepLinkParser? = null

        // No origin Intent and no action type,
        // so handle the URL directly.
        if (intent == null && this.actionType == 0 && UtilitiesHelper.isNotEmpty(url)) {
            // With no originating intent and action type 0, the URL goes straight to scheme
            // handling, and no inbox read marking or open tracking happens on this path.
            return this.handleUri(mutableIntent, this.url)
        }

        // Mark Read Inline if from Inbox
        if (fromInbox && inboxItemId != null) {

            // Resolve the Local Inbox Item
            val inboxItem = InboxItem.getInboxItem(inboxItemId!!)
            // Marks read only when the server status is false or the item was never read locally
            // (readAt 0), so an item already read on both sides is not updated again.
            if (inboxItem != null
                && (inboxItem.serverStatus!!.isFalse() || inboxItem.readAt == 0.toLong())
            ) {

                // Update read status.
                InboxManager.instance.setReadStatus(inboxItemId!!)
            }

        }


        // Action Type
        val intent = if (ALLOWED_ACTION_TYPES.contains(this.actionType)) {
            // Type 1 tracks the open only when the item is unread, types 2 and 3 always track it,
            // and type 4 tracks it only when the scheme was handled.
            when (this.actionType) {

                // Non Viewable Action Type,
                // use the Launch Intent.
                1 -> this.getLaunchIntent()


                // Send User to web or Intent
                // user selected Activity
                2,
                3 -> {

                    // Track Open
                    trackOpen()

                    // Add Action and Build
                    this.buildIntent(mutableIntent, this.actionValue)
                }


                // Load correct Action.
                4 -> {

                    // Handle URI wiht Scheme
                    deepLinkParser = this.handleUri(mutableIntent, this.actionValue)
                    // A flagged parser means handleUri already started something, so the launch
                    // intent is skipped and the parser is returned.
                    if (deepLinkParser != null && deepLinkParser.flagged) {

                        // Track Open
                        trackOpen()

                        // Flagged, so return Parser.
                        return deepLinkParser
                    }

                    // Default to Launch Intent
                    this.getLaunchIntent()
                }

                else -> this.getLaunchIntent()
            }
        } else {

            // Default and URL

            // Track Open
            trackOpen()

            // Add Action and Build
            this.buildIntent(mutableIntent, this.url)
        }

        // Finally Start Activity
        if (intent != null) {

            // Finally start intent.
            this.startIntent(intent)
        }

        // Null tells the caller that no parser-driven launch happened, even when an intent was
        // started here.
        return null

    }

    /**
     * Return the app's launch intent when the
     * origin is a notification.
     */
    private fun getLaunchIntent(): Intent? {

        // Track Open unless already read
        if (!this.read) {
            // An already read item is not counted as a second open.
            this.trackOpen()
        }

        // Only a notification origin falls back to the app's launch intent; any other origin gets
        // null, so nothing is started.
        return when (this.origin) {

            // Start Default Push Launch intent.
            OpalSource.NOTIFICATION -> Opal.ctx!!.packageManager.getLaunchIntentForPackage(
                Opal.ctx!!.packageName
            )

            // Do not launch intent, just in case.
            else -> null
        }
    }

    /**
     * Send Open Analytics Event
     */
    private fun trackOpen() {
        // The open event is tagged with the origin, so the same campaign is counted apart for each
        // source.
        PushAnalyticsManager.getInstance().logCampaignEvent(
            AnalyticsEventType.ANALYTICS_PUSH_CAMPAIGN_OPEN, this.origin, this.campaignId
        )
    }

    /**
     * Restart the app with its launch activity as a new task.
     */
    private fun restartApp() {

        // Create Restart Intent
        val intent = Intent.makeRestartActivityTask(
            Opal.ctx!!.packageManager.getLaunchIntentForPackage(Opal.ctx!!.packageName)!!.component
        )

        // Start New App Task
        Opal.ctx!!.startActivity(intent)
    }

    /**
     * Handle Scheme
     *
     * @param mutableIntent The MUTABLE Intent for Activity
     * @param value         The value to process
     */
    private fun handleUri(mutableIntent: Intent, value: String?): DeepLinkParser? {

        // For short scheme urls, load a new activity based on the scheme request
        if (value != null) {

            // Create Deep Link Parser Instance
            val deepLinkParser = DeepLinkParser(value)

            // Set the URI Value
            val uriValue = deepLinkParser.value

            // Get URI Action
            val actionName = deepLinkParser.action

            // Set Scheme
            val scheme = deepLinkParser.scheme

            // Start
            Logger.internal().d(tag, "Uri scheme: $scheme")
            Logger.internal().d(tag, "Uri value: $uriValue")
            Logger.internal().d(tag, "Uri action: $actionName")

            // Is OAction
            if (!UtilitiesHelper.isEmpty(actionName)) {

                // Create a new extras payload.
                val extras = JSONObject()

                // Add the scheme and value to the payload
                try {
                    // Scheme and value ride along as event properties. A failed put only leaves
                    // that key out.
                    extras.put("opal_scheme", scheme)
                    extras.put("opal_value", uriValue)
                } catch (e: JSONException) {
                    e.printStackTrace()
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Log the custom campaign event
                val pushAnalyticsManager = PushAnalyticsManager.getInstance()
                // Custom action events are logged on the executor, so a failing log call never
                // blocks the navigation below.
                try {

                    // Log Event
                    TBOpalExecutor.submit(
                        TBOpalRunnable(
                            PushAnalyticsManager.TAG,
                            "logCustomPushCampaignEvent",
                            CampaignEventLogger(
                                pushAnalyticsManager,
                                actionName!!,
                                extras,
                                this.campaignId
                            )
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            // tel:  Launch Dialer
            when {
                // A value with no scheme is left unflagged, so type 4 falls back to the launch
                // intent.
                scheme == null -> deepLinkParser.flagged = false
                scheme.equals("tel", true) -> {

                    // Log
                    Logger.internal().d(tag, "actionTelephone: ${uriValue!!}")

                    // Actual Action
                    try {

                        // Create Intent
                        val intent = Intent(Intent.ACTION_DIAL)
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.setData(Uri.parse("$scheme:$uriValue"))

                        // Start Intent
                        Opal.ctx!!.startActivity(intent)

                    } catch (e: ActivityNotFoundException) {
                        // When no dialer can take the intent, the app is relaunched as a fresh
                        // task instead of crashing, and the link still counts as handled.
                        restartApp()
                    }

                    // Set Launched
                    deepLinkParser.flagged = true

                }

            // url:  Check if it's arriving from a rich pushes or inbox item
                scheme.equals("url", true) -> {

                    // Check the type of the context
                    if (this.context is OpalRichPushMessageActivity) {

                        // The Intent is coming from a webview within a push notification or the inbox, return without opening
                        // a new activity
                        deepLinkParser.flagged = false
                    } else {

                        // Not from a webview within a push notification or the inbox, so we can open an activity with
                        // the url

                        // Build Intent
                        val intent = this.buildIntent(mutableIntent, uriValue)!!

                        // Finally start intent.
                        this.startIntent(intent)

                        // Set Launched
                        deepLinkParser.flagged = true

                    }
                }

            // 'sms:' Launch Messages
                scheme.equals("sms", true) -> {

                    // Log
                    Logger.internal().d(tag, "actionSMS: ${uriValue!!}")

                    // Actual Action
                    try {

                        // Create Intent
                        val smsIntent = Intent(Intent.ACTION_VIEW)
                        smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        smsIntent.setData(Uri.parse("$scheme:$uriValue"))

                        // Start Intent
                        Opal.ctx!!.startActivity(smsIntent)

                    } catch (e: ActivityNotFoundException) {
                        restartApp()
                    }

                    // Set Launched
                    deepLinkParser.flagged = true
                }

            // google_play:* Launch Google Play
                scheme == "google_play" -> {

                    openGooglePlay(uriValue)

                    // Set Launched
                    deepLinkParser.flagged = true
                }

            // appstore:* Launch Apple's App Store
                scheme == "appstore" -> {

                    // Log
                    Logger.internal().d(tag, "actionAppStore: ${uriValue!!}")


                    // Actual Action
                    try {

                        // Open Type
                        val storeURL = "https://itunes.apple.com/app/$uriValue?mt=8"

                        // Build Intent
                        val intent = this.buildIntent(mutableIntent, storeURL)!!

                        // Finally start intent.
                        this.startIntent(intent)
                    } catch (e: ActivityNotFoundException) {
                        restartApp()
                    }

                    // Set Launched
                    deepLinkParser.flagged = true
                }

            // map:* Launch Maps
                scheme == "map" -> {

                    // Log
                    Logger.internal().d(tag, "actionMaps: ${uriValue!!}")

                    // Actual Action
                    try {

                        // Create Intent
                        val mapIntent = Intent(Intent.ACTION_VIEW)
                        mapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // The value is passed as the destination address of a maps web URL, not as
                        // a geo: URI.
                        mapIntent.data = Uri.parse("https://maps.google.com/maps?daddr=$uriValue")
                        Opal.ctx!!.startActivity(mapIntent)

                    } catch (e: ActivityNotFoundException) {
                        restartApp()
                    }

                    // Set Launched
                    deepLinkParser.flagged = true

                }

            // spotify:* Launch Spotify
                scheme == "spotify" -> {

                    // Log
                    Logger.internal().d(tag, "actionSpotify: ${uriValue!!}")

                    // Actual Action
                    try {

                        // Create Intent
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.setData(Uri.parse(uriValue))
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        Opal.ctx!!.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {

                        // Launch Google Play
                        openGooglePlay("com.spotify.mobile.android.ui")
                    }

                    // Set Launched
                    deepLinkParser.flagged = true
                }

            // youtube:* Launch Activity
                scheme == "youtube" -> {

                    // Log
                    Logger.internal().d(tag, "actionYouTube: ${uriValue!!}")

                    // Actual Action
                    try {

                        // Build Intent
                        val youtubeIntent = Intent(Intent.ACTION_VIEW)
                        youtubeIntent
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .setData(Uri.parse("https://www.youtube.com/watch?v=$uriValue"))
                        Opal.ctx!!.startActivity(youtubeIntent)

                    } catch (e: ActivityNotFoundException) {
                        restartApp()
                    }

                    // Set Launched
                    deepLinkParser.flagged = true

                }

            // imdb:* Launch IMDB
                scheme == "imdb" -> {

                    // Log
                    Logger.internal().d(tag, "actionIMDB: ${uriValue!!}")

                    // Actual Action
                    try {

                        // Build Intent
                        val mediaIntent = Intent(Intent.ACTION_VIEW)
                        mediaIntent
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .setData(Uri.parse(uriValue))
                        Opal.ctx!!.startActivity(mediaIntent)
                    } catch (e: ActivityNotFoundException) {
                        openGooglePlay("com.imdb.mobile")
                    }

                    // Set Launched
                    deepLinkParser.flagged = true

                }

            // anchor:* DO NOT START ANY ACTIVITY
                scheme == "anchor" -> {

                    // Log
                    Logger.internal().d(tag, "actionAnchor: ${uriValue!!}")

                    // Set to non processed
                    deepLinkParser.flagged = false

                }

            // OPYOURAPPKEY:* Deep Linkings
                scheme == "OP" + TBOpalManager.getInstance().currentApplication.applicationKey -> {
                    this.openDeepLink(scheme, uriValue)
                    deepLinkParser.flagged = true
                }

            // Default -> Some App That Uses Scheme
                else -> {
                    // Any other scheme is tried as a deep link. A failure leaves it unflagged so
                    // the caller can fall back.
                    try {
                        this.openDeepLink(scheme, uriValue)

                        // Set Launched
                        deepLinkParser.flagged = true
                    } catch (exception: Exception) {
                        deepLinkParser.flagged = false
                    }

                }//end try/catch
            }// end when

            // Return URL flag.
            return deepLinkParser
        }

        return null
    }

    /**
     * Start the intent (Activity)
     *
     * @param mutableIntent Mutable Intent
     */
    private fun startIntent(mutableIntent: Intent) {

        // Set as a new task.
        mutableIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // Inbox Flags
        if (!this.fromInbox) {

            // Single top and kept out of the recents list
            // when not opened from the inbox.
            mutableIntent
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)

        }

        // Per intent Action
        mutableIntent.action = System.currentTimeMillis().toString()

        // Inject the original campaignid into the json
        mutableIntent.putExtra("notification_id", this.campaignId)

        // Inject the user content to the intent if filled out
        mutableIntent.putExtra("user", this.user)

        // Add extras to intent if required
        if (!UtilitiesHelper.isEmpty(this.extras)) {

            // Extra Payload if needed.
            mutableIntent.putExtra("extras", this.extras)
        }

        // Now start Activity
        Opal.ctx!!.startActivity(mutableIntent)
    }

    /**
     * Determine the correct Activity to start
     *
     * @param mutableIntent The MUTABLE Intent for Activity
     * @param actionValue   The URL Value
     */
    private fun buildIntent(mutableIntent: Intent,
                            actionValue: String?): Intent? {

        // Check if we have an item that can be
        // used with the in-app Intent.
        if (!UtilitiesHelper.isEmpty(actionValue)) {


            // Action Value and Origin
            mutableIntent.setClass(Opal.ctx!!, OpalRichPushMessageActivity::class.java)
            mutableIntent.putExtra("url", actionValue)
            mutableIntent.putExtra("origin", this.origin)
            mutableIntent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
            )

        } else if (this.origin != OpalSource.NOTIFICATION) {



            // No value and not from a notification.
            return null

        } else {

            return Opal.ctx!!.packageManager.getLaunchIntentForPackage(
                Opal.ctx!!.packageName
            )

        }

        // Return Intent
        return mutableIntent

    }

    /**
     * Opens a deeplink
     *
     * @param scheme
     * @param uriValue
     */
    private fun openDeepLink(scheme: String?, uriValue: String?) {

        // Launch Deep Link
        Logger.internal().d(tag, "actionDeepLink: ${uriValue!!}")

        try {

            val intent = Intent(Intent.ACTION_VIEW)
            intent.setData(Uri.parse("$scheme://deeplink/$uriValue"))
            // A non-Activity context has no task of its own, so starting needs NEW_TASK.
            if (context != null && context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context?.startActivity(intent)

        } catch (exception: Exception) {
            // Any failure, including no matching app, relaunches the app rather than leaving the
            // user nowhere.
            restartApp()
        }

    }

    /**
     * Open the Google Play Store
     *
     * @param uriValue The URL or Page Value
     */
    private fun openGooglePlay(uriValue: String?) {

        // Log
        Logger.internal().d(tag, "actionGooglePlay: ${uriValue!!}")

        // Actual Action
        try {

            // Create Google Play Intent
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setData(Uri.parse("market://details?id=" + uriValue))
            Opal.ctx!!.startActivity(intent)

        } catch (e: ActivityNotFoundException) {
            restartApp()
        }

    }
}
