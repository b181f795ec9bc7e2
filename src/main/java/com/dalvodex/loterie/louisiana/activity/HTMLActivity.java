/*
 * Shows a title bar over a WebView. Callers start it through show, which puts the title and
 * address into the extras that onCreate reads back.
 */
package com.dalvodex.loterie.louisiana.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;

/**
 * Shows a page (an app asset or a web address) under a title
 */
public class HTMLActivity extends FragmentActivity {

    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_html);

        TextView title = findViewById(R.id.title);
        // The title uses a font loaded from the app's assets through TypefacesHelper.
        title.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
        title.setText(getIntent().getStringExtra(EXTRA_TITLE));

        WebView webView = findViewById(R.id.webview);
        // With a WebViewClient set, links the page follows open inside this WebView instead of
        // being handed to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    public void onBtnBackClicked(View view) {
        finish();
    }

    /**
     * No flags are added, so from a context that is not an activity Android needs
     * FLAG_ACTIVITY_NEW_TASK on the intent, which this method does not set.
     */
    public static void show(Context context, String title, String url) {
        Intent intent = new Intent(context, HTMLActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }
}
