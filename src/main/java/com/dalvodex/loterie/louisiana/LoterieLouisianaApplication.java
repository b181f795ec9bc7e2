/*
 * Application class that installs MultiDex, then on creation sets up the JavaScript evaluator
 * helper and starts the Opal SDK with its analytics and push kits. It keeps the stored app
 * language in step with configuration changes, relaunching the lobby when the language changes. It
 * builds one analytics tracker per tracker name, lazily and under the instance lock, and gives
 * WorkManager a default configuration. The reauthentication map and the upgrade-message flag are
 * static, so every caller in the process shares them.
 */
package com.dalvodex.loterie.louisiana;

import android.content.Context;
import android.content.res.Configuration;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import co.syvitro.opal.sdk.InitializationMode;
import co.syvitro.opal.sdk.Opal;
import co.syvitro.opal.sdk.analytics.OpalAnalytics;
import co.syvitro.opal.sdk.push.OpalPush;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.dalvodex.loterie.louisiana.activity.OperatorLobbyActivity;
import com.dalvodex.loterie.louisiana.util.helper.JSEvaluatorHelper;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;

import java.util.HashMap;

public class LoterieLouisianaApplication extends MultiDexApplication implements androidx.work.Configuration.Provider {

    public static final HashMap<String, Boolean> mRequestReauthenticationMethod = new HashMap<>();

    private static final String TAG = "LoterieLouisianaApplication";

    /**
     * Static, yet reached through the instance getter and setter below, so every caller sees the
     * same value; it starts true.
     */
    public static boolean showUpgradeMessage = true;

    /**
     * Analytics trackers, one per tracker name.
     */
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<>();

    /**
     * Installs MultiDex support.
     *
     * @param pContext is the application's context
     */
    @Override
    protected void attachBaseContext(Context pContext) {
        super.attachBaseContext(pContext);
        // Must run after super.attachBaseContext, because it needs the attached base context.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogHelper.d(TAG, "onCreate");
        // Creates the helper's shared instance up front, using the application context rather than
        // an activity.
        JSEvaluatorHelper.getInstance(getApplicationContext());
        // Configured before initOpal starts the SDK.
        OpalPush.openAppOnCampaignDismiss(false);
        initOpal();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogHelper.d(TAG, "onLowMemory");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        LogHelper.d(TAG, "onTerminate");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogHelper.d(TAG, "onConfigurationChanged");
        if (newConfig != null) {
            String newLang = newConfig.locale.getLanguage();
            String oldLang = SharedPreferencesHelper.getLang(this);

            // With no stored language the new one is only recorded. Example: stored "en" and new
            // "fr" stores "fr", relaunches the lobby and resets both filters to null; stored "fr"
            // and new "fr" does nothing.
            if (oldLang == null) {
                // this is the first time language setup.
                SharedPreferencesHelper.setLang(this, newLang);

            } else if (!oldLang.equals(newLang)) {
                SharedPreferencesHelper.setLang(this, newLang);

                // Reload lobby and finish all the running activities.
                OperatorLobbyActivity.showAndNewClearTask(this);
                // Filters chosen under the old language do not carry over.
                SharedPreferencesHelper.setEticketFilter(this, null);
                SharedPreferencesHelper.setWalletFilter(this, null);
            }
        }
    }

    /**
     * Synchronized, so two threads asking for the same name cannot both create a tracker. Every
     * name gets a tracker for the same property ID, with advertising-ID collection enabled.
     */
    synchronized public Tracker getTracker(TrackerName pTrackerId) {
        if (!mTrackers.containsKey(pTrackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t = analytics.newTracker("UA-00000000-0");
            t.enableAdvertisingIdCollection(true);
            mTrackers.put(pTrackerId, t);
        }
        return mTrackers.get(pTrackerId);
    }

    /**
     * WorkManager, which the SDK's jobs run on, is set up on demand with this configuration.
     */
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        // Builder defaults with no overrides.
        return new androidx.work.Configuration.Builder().build();
    }

    public boolean showUpgradeMessage() {
        return showUpgradeMessage;
    }

    public void setShowUpgradeMessage(boolean pShowUpgradeMessage) {
        showUpgradeMessage = pShowUpgradeMessage;
    }

    private void initOpal() {
        // Push is initialised with InitializationMode.OFF; start() comes last, once all the
        // settings above are applied.
        Opal.with(this)
                .applicationKey("OP_application_key")
                .applicationSecret("OP_application_secret")
                .environment("OP_environment")
                .applicationName("OP_application_name")
                .addKits(OpalAnalytics.init(), OpalPush.init("FCM_SENDER_ID", InitializationMode.OFF))
                .start();
    }

    /**
     * Enum used to identify the tracker that needs to be used for tracking.
     */
    public enum TrackerName {
        APP_TRACKER, // Tracker used only in this app.
    }
}
