/*
 * Checks the informational screens: AboutActivity's texts, TermsActivity's page and its accept
 * button, the HTML page reached from a configuration tile, and PromosActivity's list with its
 * store link. Each test builds its activity directly with Robolectric. The tile and promos tests
 * parse the bundled setup/GUIFormat.json from the app's assets through ConfigurationsHelper.
 * assertOpens and next come from AccountTest.
 */
package com.dalvodex.loterie.louisiana.activity;

import static com.dalvodex.loterie.louisiana.activity.AccountTest.assertOpens;
import static com.dalvodex.loterie.louisiana.activity.AccountTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.Page;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.PageTile;
import com.dalvodex.loterie.louisiana.util.helper.AppLinker;
import com.dalvodex.loterie.louisiana.util.helper.ConfigurationsHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** About, terms, HTML pages and the promos list. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    /**
     * JUnit makes a new instance for each test, so each test reads the application of its own run.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Casts without checking, so an id that does not name a TextView fails with
     * ClassCastException.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Version v2.0.15.PRD.203", text(about, R.id.about_text));
        assertEquals("Responsible gaming", text(about, R.id.about_details_subtitle4_text));
    }

    @Test
    public void acceptingTheTermsIsKeptAndOpensTheLobby() throws Exception {
        Intent intent = new Intent(app, TermsActivity.class).putExtra("is_required", true);
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class, intent).setup().get();
        assertEquals("file:///android_asset/html/indexMobile.html", shadowOf((WebView) terms.findViewById(R.id.webview_terms)).getLastLoadedUrl());
        // The WebView URL above only names a file, so this checks that the html asset folder is
        // actually bundled.
        assertTrue(app.getAssets().list("html").length > 0);

        terms.findViewById(R.id.submit).performClick();
        assertTrue(SharedPreferencesHelper.getAcceptedTerms(app));
        assertOpens(OperatorLobbyActivity.class, next(terms));
    }

    @Test
    public void aboutTheGamesTileShowsItsPage() throws Exception {
        // Keeps the last tile titled "About the games" across all pages; if none matches, tile
        // stays null and handleAppLink receives null.
        PageTile tile = null;
        for (Page p : ConfigurationsHelper.parseGUIFormatConfigurationFile(app, "setup/GUIFormat.json").getGuiConfiguration().getPages())
            for (PageTile t : p.getPageTiles()) if ("About the games".equals(t.getTileTitle())) tile = t;
        // The link starts its screen from the application, so the intent is read from the
        // application's record.
        AppLinker.handleAppLink(app, tile);
        HTMLActivity page = Robolectric.buildActivity(HTMLActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("About the games", text(page, R.id.title));
        assertEquals("file:///android_asset/html/games.html", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // Opening and closing the asset throws IOException if games.html is not bundled.
        app.getAssets().open("html/games.html").close();
    }

    @Test
    public void promoTapOpensItsStorePage() throws Exception {
        // The app's bundled configuration, as the start stores it when the server can't be reached.
        SharedPreferencesHelper.setGUIFormatConfiguration(app, ConfigurationsHelper.parseGUIFormatConfigurationFile(app, "setup/GUIFormat.json"));
        // The configuration is stored first because the promos screen reads it from
        // SharedPreferences through the helper.
        PromosActivity promos = Robolectric.buildActivity(PromosActivity.class).setup().get();
        RecyclerView list = promos.findViewById(R.id.promos_recycler_view);
        // The RecyclerView creates rows only on layout, so it is measured unconstrained and laid
        // out at 1000 by 1000 pixels before its children are counted.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(2, list.getChildCount());
        TextView get = list.getChildAt(0).findViewById(R.id.get_app);
        assertEquals("Get", get.getText().toString());

        get.performClick();
        // The Get button starts an intent whose data is a market URI for the promo's package.
        assertEquals("market://details?id=com.example.scratch", next(promos).getDataString());
    }
}
