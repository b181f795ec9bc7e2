/*
 * Shows the terms from a bundled HTML asset in a WebView, in a mode chosen by the "is_required"
 * extra that show puts on the intent. handleIntent reads that flag before setupViews, so the
 * layout shows either a back arrow or a submit button. Submitting stores the acceptance in shared
 * preferences, opens OperatorLobbyActivity and closes this screen. The back arrow only closes it.
 * Facebook event logging is started again on each resume.
 */
package com.dalvodex.loterie.louisiana.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.util.Statics;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;

public class TermsActivity extends FragmentActivity {

    private static final String TAG = TermsActivity.class.getSimpleName();
    /**
     * False unless the caller asked for required mode.
     */
    private boolean isRequired;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogHelper.d(TAG, "onCreate");
        // Must run before setupViews, which reads isRequired to pick the visible button.
        handleIntent(getIntent());
        setupViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogHelper.d(TAG, "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogHelper.d(TAG, "onResume");
        FacebookSdk.sdkInitialize(this);
        // Called on every resume, not only once, so each return to this screen is reported.
        AppEventsLogger.activateApp(this, Statics.FACEBOOK_ID);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogHelper.d(TAG, "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogHelper.d(TAG, "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogHelper.d(TAG, "onDestroy");
        UiHelper.unbindDrawables(findViewById(R.id.root));
        UiHelper.gc();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The window uses a 16-bit RGB_565 format, with dithering added to soften colour banding.
        this.getWindow().setFormat(PixelFormat.RGB_565);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
    }

    private void setupViews() {
        // The layout is inflated here rather than in onCreate, so every findViewById call below
        // must stay after this line.
        setContentView(R.layout.activity_terms);
        ((TextView) findViewById(R.id.title)).setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
        ImageView option_back = (ImageView) findViewById(R.id.option_back);
        UiHelper.applyColorToImageViewViaResourceIdentifier(getResources(), option_back, R.color.app_main, R.color.app_secondary);
        TextView tvSubmit = (TextView) findViewById(R.id.submit);
        tvSubmit.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Light.ttf"));
        WebView termsWebView = (WebView) findViewById(R.id.webview_terms);
        termsWebView.loadUrl("file:///android_asset/html/indexMobile.html");

        // In optional mode the user may leave with the back arrow, and there is nothing to submit.
        // In required mode the arrow is hidden and submitting is the only button shown.
        if (!isRequired) {
            option_back.setVisibility(View.VISIBLE);
            tvSubmit.setVisibility(View.GONE);
        } else {
            option_back.setVisibility(View.GONE);
            tvSubmit.setVisibility(View.VISIBLE);
        }
    }

    public void onBtnBackClicked(View view) {
        finish();
    }

    public void onBtnSubmitClicked(final View view) {
        // Acceptance is saved before the lobby opens and this screen closes.
        SharedPreferencesHelper.setAcceptedTerms(this, true);
        OperatorLobbyActivity.show(this);
        finish();
    }

    /**
     * isRequired decides whether the user may leave with the back arrow or sees the submit button
     * instead.
     */
    public static void show(final Context context, final boolean isRequired) {
        Intent intent = new Intent(context, TermsActivity.class);
        intent.putExtra("is_required", isRequired);
        context.startActivity(intent);
    }

    private void handleIntent(Intent intent) {
        // Defaults to false when the extra is missing, which gives the optional mode.
        isRequired = intent.getBooleanExtra("is_required", false);
    }
}
