/*
 * Shows a fixed "about" screen. onCreate calls setupViews, which inflates the layout, fills each
 * text view from string resources and applies a regular or bold condensed typeface loaded through
 * TypefacesHelper. Every lifecycle callback writes a debug log entry under TAG. onStart also
 * reports the screen to AnalyticsHelper, so a view is recorded each time the activity becomes
 * visible. Callers open the screen with show, and the back button closes it with finish.
 */
package com.dalvodex.loterie.louisiana.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.util.helper.AnalyticsHelper;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;

/**
 * AboutActivity
 */
public class AboutActivity extends FragmentActivity {

    /**
     * Tag passed to LogHelper so this screen's lifecycle entries can be filtered together.
     */
    private static final String TAG = "AboutActivity";

    /**
     * @param savedInstanceState {@link Bundle}
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogHelper.d(TAG, "onCreate");
        // setupViews calls setContentView first, so it must run before any findViewById lookup;
        // calling it here builds the views once per activity instance.
        setupViews();
    }

    /**
     * Runs on every move to the visible state, including a return from another activity, so the
     * analytics screen event below is sent each time and not only at creation.
     */
    @Override
    protected void onStart() {
        super.onStart();
        LogHelper.d(TAG, "onStart");

        //Log screen
        AnalyticsHelper.logScreen(this, "ABOUT");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogHelper.d(TAG, "onResume");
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
    }

    /**
     * Setup all views
     */
    private void setupViews() {
        //Setup layout
        setContentView(R.layout.activity_about);

        // The title keeps the text from its layout; only its typeface is replaced.
        TextView title = findViewById(R.id.title);
        title.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

        TextView tv = findViewById(R.id.about_text);
        tv.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
        // The resource string is used as a format pattern and the literal version label fills its
        // placeholder; a pattern needing a second argument would throw, while a pattern with no
        // placeholder would just drop the label.
        tv.setText(String.format(getString(R.string.activity_about_version), "v2.0.15.PRD.203"));

        tv = findViewById(R.id.about_details_title_text);
        tv.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Bold.ttf"));
        tv.setText(getString(R.string.activity_about_details_title));

        tv = findViewById(R.id.about_details_subtitle1_text);
        tv.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Bold.ttf"));
        tv.setText(getString(R.string.activity_about_details_subtitle1_text));

        tv = findViewById(R.id.about_details1_text);
        tv.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
        tv.setText(getString(R.string.activity_about_details1_text));

        ((TextView) findViewById(R.id.about_details_subtitle2_text)).setText(getString(R.string.activity_about_details_subtitle2_text));

        ((TextView) findViewById(R.id.about_details_subtitle3_text)).setText(getString(R.string.activity_about_details_subtitle3_text));

        // The two subtitles set just above get no typeface call, so they keep whatever the layout
        // gives them, unlike this view.
        tv = findViewById(R.id.about_details2_text);
        tv.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
        tv.setText(getString(R.string.activity_about_details2_text));

        tv = findViewById(R.id.about_details_subtitle4_text);
        tv.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Bold.ttf"));
        tv.setText(getString(R.string.activity_about_details_subtitle4_text));


        tv = findViewById(R.id.about_details3_text);
        tv.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
        tv.setText(getString(R.string.activity_about_details3_text));

    }

    /**
     * @param context {@link Context}
     */
    public static void show(final Context context) {
        // Explicit intent with no extras, since the screen needs no input from the caller.
        final Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    /**
     * @param view {@link View}
     */
    public void onBtnBackClicked(final View view) {
        // Closes this activity and returns to whichever screen started it.
        finish();
    }

    /**
     * @param textToFormat String
     *
     * @return Spanned
     */
    private Spanned fromHtml(final String textToFormat) {
        // The compact mode plus every separator flag makes paragraphs, divs, headings, lists, list
        // items and blockquotes end with a single line break. This two-argument overload exists
        // only from API level 24.
        return Html.fromHtml(textToFormat,
                Html.FROM_HTML_MODE_COMPACT
                | Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE
                | Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV
                | Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING
                | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST
                | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM
                | Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH);
    }
}
