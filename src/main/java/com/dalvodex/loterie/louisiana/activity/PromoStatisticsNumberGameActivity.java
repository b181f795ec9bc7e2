/*
 * Shows the winning statistics of one number-game draw. It is started through show() with a
 * content id and a serialized statistics object. onCreate first runs handleIntent, which resolves
 * the content from the stored setup, trims the draw time to a short label, and gathers every
 * minute, winner, category and place entry that has at least one winner into mInfos. If the
 * content id is missing or -1, the activity finishes and setupViews is skipped. Otherwise
 * setupViews colors the screen with the content's main game color and hands mContent, mInfos and
 * the draw label to PromoStatisticsNumberGameAdapter.
 */
package com.dalvodex.loterie.louisiana.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.model.game.CategoryInfo;
import com.dalvodex.loterie.louisiana.core.model.game.KinoStatistics;
import com.dalvodex.loterie.louisiana.core.model.game.MinuteInfo;
import com.dalvodex.loterie.louisiana.core.model.game.PlaceInfo;
import com.dalvodex.loterie.louisiana.core.model.game.Statistics;
import com.dalvodex.loterie.louisiana.core.model.game.WinnerInfo;
import com.dalvodex.loterie.louisiana.core.model.setup.Content;
import com.dalvodex.loterie.louisiana.core.util.Statics;
import com.dalvodex.loterie.louisiana.util.adapter.PromoStatisticsNumberGameAdapter;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;

import java.util.ArrayList;

public class PromoStatisticsNumberGameActivity extends FragmentActivity {

    private static final String TAG = PromoStatisticsNumberGameActivity.class.getSimpleName();

    private Content mContent;
    /**
     * Holds the entries from all four statistics lists whose winners count is above zero, in the
     * order minutes, winners, categories, places; this is the order the adapter receives them in.
     */
    private ArrayList<WinnerInfo> mInfos;
    protected ArrayList<WinnerInfo> mPastDraws;
    /**
     * Five-character slice of the draw time, or an empty string when the slice cannot be taken.
     */
    private String draw;


    public PromoStatisticsNumberGameActivity() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogHelper.d(TAG, "onCreate");

        handleIntent(getIntent());
        if (isFinishing()) {
            return;
        }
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

        // The SDK is initialized and the app activation is reported on every resume, not once per
        // launch.
        FacebookSdk.sdkInitialize(this);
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
        // Once the window exists, a 16-bit RGB_565 format with dithering is requested; dithering
        // smooths the color banding the reduced depth can show.
        getWindow().setFormat(PixelFormat.RGB_565);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
    }

    /**
     * Builds the screen from mContent and mInfos, so it must run only after handleIntent has
     * filled them; onCreate ensures this by returning early when the activity is finishing. The
     * container color comes from Color.parseColor, which throws IllegalArgumentException for a
     * color string it cannot read.
     */
    private void setupViews() {
        // Set the content view.
        setContentView(R.layout.activity_promo_statistics_number_game);

        // Container.
        findViewById(R.id.container).setBackgroundColor(Color.parseColor(mContent.presentationInterface.gameColors.main));

        // Title.
        TextView title = (TextView) findViewById(R.id.title);
        title.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
        title.setText(R.string.activity_statistics_number_game_en);

        // Back Button.
        ImageView optionBackView = (ImageView) findViewById(R.id.option_back);
        UiHelper.applyColorToImageViewViaResourceIdentifier(getResources(), optionBackView, R.color.app_main, R.color.app_secondary);

        // Statistics Overview List.
        ListView statisticsOverviewListView = (ListView) findViewById(R.id.statistics_overview);
        Drawable listViewDivider = UiHelper.getListViewDivider(getResources());
        statisticsOverviewListView.setDivider(listViewDivider);

        // Adapter.
        PromoStatisticsNumberGameAdapter adapter = new PromoStatisticsNumberGameAdapter(this, mContent, mInfos, draw);
        // The adapter receives the list already filtered in handleIntent together with the draw
        // label.
        statisticsOverviewListView.setAdapter(adapter);
    }

    public void onBtnBackClicked(View view) {
        finish();
    }

    /**
     * Attempts to start the {@link PromoStatisticsNumberGameActivity}.
     *
     * @param context The context that will issue this request.
     * @param contentId The specified {@link Content} identifier.
     */
    public static void show(Context context, long contentId, Statistics statistics) {

        Intent intent = new Intent(context, PromoStatisticsNumberGameActivity.class);
        intent.putExtra("content_id", contentId);
        // The statistics object is read back with getSerializableExtra and cast to KinoStatistics,
        // so the object passed here must be a KinoStatistics.
        intent.putExtra("statistics", statistics);
        context.startActivity(intent);
    }

    /**
     * Fills mContent, mInfos and draw from the launch intent; setupViews depends on all three.
     */
    private void handleIntent(Intent intent) {
        // Retrieve the extras.
        long contentId = intent.getLongExtra("content_id", -1);
        // Without a content id the activity finishes at once, leaving mContent and mInfos null,
        // and onCreate then skips setupViews.
        if (contentId == -1) {
            finish();
            return;
        }
        // The content is looked up by id in the setup returned by SharedPreferencesHelper, so the
        // id must exist in that stored setup.
        mContent = SharedPreferencesHelper.getSetup(this).getContentById(contentId);
        mInfos = new ArrayList<WinnerInfo>();
        KinoStatistics statistics = (KinoStatistics) intent.getSerializableExtra("statistics");
        draw = "";

        try {
            // Keeps the five characters that end three before the end of drawTime: for a value
            // ending in "14:30:00" this gives "14:30". A string shorter than eight characters, or
            // a null drawTime, throws inside the try and leaves draw as "".
            draw  = statistics.drawTime.substring(statistics.drawTime.length()-8, statistics.drawTime.length()-3);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Each of the four lists may be null and is then skipped; an entry with zero winners never
        // reaches the adapter.
        if (statistics.minutesInfo != null){
            for (MinuteInfo info : statistics.minutesInfo){
                if (info.winners > 0){
                    mInfos.add(info);
                }
            }
        }

        if (statistics.winnersInfo != null){
            for (WinnerInfo info : statistics.winnersInfo){
                if (info.winners > 0){
                    mInfos.add(info);
                }
            }
        }

        if (statistics.ctgsInfo != null){
            for (CategoryInfo info : statistics.ctgsInfo){
                if (info.winners > 0){
                    mInfos.add(info);
                }
            }
        }

        if (statistics.placesInfo != null){
            for (PlaceInfo info : statistics.placesInfo){
                if (info.winners > 0){
                    mInfos.add(info);
                }
            }
        }
    }


}
