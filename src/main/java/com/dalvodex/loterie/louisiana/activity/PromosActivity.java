/*
 * Lists promoted apps and lets the user open or install them. onCreate logs the screen to
 * analytics and calls setupViews. setupViews styles the title and back button, configures the
 * RecyclerView, prepares the empty-state layout, builds the adapter on the current promos list and
 * then calls updateViews. updateViews replaces promos with the list from the stored GUI
 * configuration, pushes it to the adapter and toggles the empty layout. A tap arrives through
 * onItemClick: an installed app is launched; otherwise its market page is opened, falling back to
 * its web URL when no market handler exists.
 */
package com.dalvodex.loterie.louisiana.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.GUIFormat;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.GuiConfiguration;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.Promo;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;
import com.dalvodex.loterie.louisiana.util.adapter.PromosRecyclerAdapter;
import com.dalvodex.loterie.louisiana.util.helper.AnalyticsHelper;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;

import java.util.ArrayList;

public class PromosActivity extends AppCompatActivity implements PromosRecyclerAdapter.OnPromoClickListener {

    private static final String TAG = PromosActivity.class.getSimpleName();

    /**
     * Starts as an empty list so the adapter can be built before updateViews loads the configured
     * promos. It stays empty when no GUI format or configuration is stored.
     */
    private ArrayList<Promo> promos= new ArrayList<>();


    // Views
    private RecyclerView promosRecycler;
    private PromosRecyclerAdapter promosRecyclerAdapter;
    /**
     * Empty-state view inside the layout, shown only when the adapter holds no items.
     */
    private View layoutEmpty;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsHelper.logScreen(this, "PROMOTIONS");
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

    // -------------------------- Functionality -------------------------- //
    private void setupViews() {
        // Set the content view.
        setContentView(R.layout.activity_promos);

        // Title.
        TextView title = (TextView) findViewById(R.id.title);
        title.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

        // Back Button.
        ImageView optionBack = (ImageView) findViewById(R.id.option_back);
        UiHelper.applyColorToImageViewViaResourceIdentifier(getResources(), optionBack, R.color.app_main, R.color.app_secondary);
        // The listener is a field initialized with the instance, so it already exists when
        // setupViews runs from onCreate.
        optionBack.setOnClickListener(onBtnBackClickListener);

        //promos Recycler View.
        promosRecycler = (RecyclerView) findViewById(R.id.promos_recycler_view);
        // A vertical LinearLayoutManager with a vertical divider decoration lays the promos out as
        // a single divided column.
        promosRecycler.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        promosRecycler.addItemDecoration(itemDecoration);

        // Empty View
        setupEmptyLayout();

        // Initialize the adapter.
        setupAdapter();

        // Update the views.
        updateViews();
    }


    /**
     * Prepares the empty-state layout: a light-font title with the empty text, the subtitle
     * hidden, both texts black, and a fixed image. It runs before updateViews, which decides
     * whether this layout is shown.
     */
    private void setupEmptyLayout() {

        layoutEmpty = findViewById(R.id.layout_empty);


        TextView emptyTitle = (TextView) layoutEmpty.findViewById(R.id.empty_title);
        emptyTitle.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Light.ttf"));
        emptyTitle.setText(R.string.empty_en);

        TextView emptySubtitle = (TextView) layoutEmpty.findViewById(R.id.empty_subtitle);
        emptySubtitle.setVisibility(View.GONE);


        // getColor with a Theme argument is the Resources overload added in API level 23.
        emptyTitle.setTextColor(this.getResources().getColor(R.color.black, this.getTheme()));
        emptySubtitle.setTextColor(this.getResources().getColor(R.color.black, this.getTheme()));

        ImageView emptyImage = (ImageView) layoutEmpty.findViewById(R.id.empty_image);
        emptyImage.setImageResource(R.drawable.ic_transparent_saved);

    }

    View.OnClickListener onBtnBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Reloads the promos from the stored GUI configuration each time it runs; if the format or its
     * configuration is null, the previous list is kept. The adapter then receives the list through
     * updateDataset, and the empty view is rechecked.
     */
    private void updateViews() {
        // Promos List.
        GUIFormat guiFormat = SharedPreferencesHelper.getGUIFormatConfiguration(this);
        if (guiFormat != null) {
            GuiConfiguration guiConfiguration = guiFormat.getGuiConfiguration();
            if (guiConfiguration != null) {
                promos = guiConfiguration.getPromos();
            }
        }

        // Notify the adapter.
        if (promosRecyclerAdapter != null) {
            promosRecyclerAdapter.updateDataset(promos);

        }

        // Check if list is empty.
        checkEmptyView();

    }

    private void setupAdapter() {
        // The adapter is built with the initial empty list and with this activity as its click
        // listener; updateViews later hands it the configured promos.
        promosRecyclerAdapter = new PromosRecyclerAdapter(this, promos);
        promosRecyclerAdapter.setOnPromoClickListener(this);
        promosRecycler.setAdapter(promosRecyclerAdapter);
    }
// -------------------------- Functionality ENDS -------------------------- //

    @Override
    public void onItemClick(View view, int position, Promo promo) {
        // A null promo is ignored. The installed flag picks between launching the app by package
        // name and opening its download page.
        if(promo!= null) {
            if (promo.isInstalled()) {
                openApplication(promo.getPackageName());
            } else {
                downloadApplication(promo.getAndroidUrl(), promo.getPackageName());

            }
        }
    }

    /**
     * Opens the specified application.
     *
     * @param applicationPackage The package name of the application to launch.
     */
    private void openApplication(String applicationPackage) {
        // getLaunchIntentForPackage returns null when the package has no launcher activity or is
        // not visible, in which case there is nothing to launch.
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(applicationPackage);
        if (launchIntent == null) {
            return;
        }
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        startActivity(launchIntent);
    }

    /**
     * Downloads the specified application.
     *
     * @param webUrl The web address opened when no market app is available.
     * @param applicationPackage The package name of the application in the market.
     */
    private void downloadApplication(String webUrl, String applicationPackage) {
        Uri uri = null;
        Intent intent = null;

        // Check if we can open the application in the market.
        String downloadUrlAppMarket = "market://details?id=" + applicationPackage;
        uri = Uri.parse(downloadUrlAppMarket);
        intent = new Intent(Intent.ACTION_VIEW, uri);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Else open the application in the browser.
            uri = Uri.parse(webUrl);
            intent = new Intent(Intent.ACTION_VIEW, uri);
            // This second startActivity is outside the try, so if nothing handles webUrl either,
            // its ActivityNotFoundException reaches the caller.
            startActivity(intent);
        }
    }

    /**
     * Attempts to start a new {@code PromosActivity}.
     *
     * @param context The context that will issue this request.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, PromosActivity.class);
        context.startActivity(intent);
    }

    /**
     * Dereferences both promosRecyclerAdapter and layoutEmpty, so it relies on setupViews running
     * setupEmptyLayout and setupAdapter before updateViews. When items are present the layout is
     * hidden with INVISIBLE, which keeps its space in the layout; with zero items it is made
     * VISIBLE.
     */
    private void checkEmptyView() {
        if ((promosRecyclerAdapter.getItemCount() > 0 && layoutEmpty != null)) {
            layoutEmpty.setVisibility(View.INVISIBLE);
        } else {
            layoutEmpty.setVisibility(View.VISIBLE);
        }
    }
}
