/*
 * Shows the inbox messages provided by OpalInbox in a list where a left swipe deletes a message,
 * and shows an empty-state layout when there are none. onCreate builds the views once. Each
 * onResume registers this activity as an inbox observer, asks OpalInbox to refresh and rebuilds
 * the adapter over the inboxMessages list. onInboxUpdate clears and refills that same list and
 * notifies the adapter, while a swipe deletes the message on the OpalInbox side and removes it
 * from the list. The observer is unregistered only in onDestroy.
 */
package com.dalvodex.loterie.louisiana.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.syvitro.opal.sdk.model.error.OpalError;
import co.syvitro.opal.sdk.push.inbox.OpalInbox;
import co.syvitro.opal.sdk.push.inbox.OpalInboxObserver;
import co.syvitro.opal.sdk.push.model.InboxMessage;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.enumeration.GameType;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogAction;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogFragmentListener;
import com.dalvodex.loterie.louisiana.util.adapter.InboxRecyclerAdapter;
import com.dalvodex.loterie.louisiana.util.helper.AnalyticsHelper;
import com.dalvodex.loterie.louisiana.util.helper.ConnectivityHelper;
import com.dalvodex.loterie.louisiana.util.helper.GamesHelper;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements OpalInboxObserver to receive inbox contents and InformationDialogFragmentListener to
 * handle dialog action buttons.
 */
public class InboxActivity extends BaseActivity implements InformationDialogFragmentListener, OpalInboxObserver {

    // Debug
    private final static String TAG = "InboxActivity";

    // Variables
    private ConnectivityHelper mConnectivityHelper = ConnectivityHelper.createInstance(this);

    // Views
    private View mLayoutEmpty;
    private TextView mTitleView;
    private TextView mEmptyTitleView;
    private TextView mEmptySubtitleView;
    private RecyclerView mInboxContainer;
    private SmoothProgressBar mProgressBarView;
    private InboxRecyclerAdapter mAdapter;
    /**
     * The list that the adapters display. It is never reassigned: onInboxUpdate clears and refills
     * it, and swipes remove entries from it, so its index order is the order used for swipe
     * lookups.
     */
    private ArrayList<InboxMessage> inboxMessages = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialization
        LogHelper.d(TAG, "onCreate");
        AnalyticsHelper.logScreen(this, "NOTIFICATIONS");

        setupViews();

        // setupEmptyLayout has just made this layout invisible, so it is shown here to make the
        // screen read as empty until checkEmptyView sees items.
        mLayoutEmpty.setVisibility(View.VISIBLE);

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

        // Language
        applyCurrentLanguage();

        // Registering before refreshInbox means the activity is already an observer when the
        // refresh runs. applyCurrentLanguage just above depends on setupViews having found the
        // text views.
        OpalInbox.subscribeForInbox(this);

        refreshInbox();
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

        // Unsubscribes before the views are unbound, so inbox callbacks are not directed at this
        // activity during teardown.
        OpalInbox.unsubscribe(this);

        // Remove Views
        UiHelper.unbindDrawables(findViewById(R.id.root));

        // Process GC
        UiHelper.gc();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Uses a 16-bit window pixel format. FLAG_DITHER smooths the colour banding that this
        // lower depth can produce in gradients.
        getWindow().setFormat(PixelFormat.RGB_565);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
    }

    //region ================================================Setup Views================================================

    /**
     * Setup Views
     */
    private void setupViews() {
        // Build layout
        setContentView(R.layout.activity_inbox);

        // Must follow setContentView, because R.id.root exists only once the layout is inflated.
        handleEdge2Edge(findViewById(R.id.root));

        // Variables (Views)
        String containerBackgroundColor = "#000000";
        // Falls back to black when the GUI configuration has no extra colours. Color.parseColor
        // accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException on
        // any other string, so the configured value must use one of those forms.
        if (SharedPreferencesHelper.getGUIFormatConfiguration(this).getGuiConfiguration().getExtraColors() != null) {
            containerBackgroundColor = SharedPreferencesHelper.getGUIFormatConfiguration(this).getGuiConfiguration().getExtraColors().getNotificationBgColor();
        }
        findViewById(R.id.container).setBackgroundColor(Color.parseColor(containerBackgroundColor));

        mTitleView = findViewById(R.id.title);
        mTitleView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

        // Resize (Options Images)
        ImageView optionImage = findViewById(R.id.option_back);
        UiHelper.applyColorToImageViewViaResourceIdentifier(getResources(), optionImage, R.color.app_main, R.color.app_secondary);

        optionImage = findViewById(R.id.option_refresh);
        UiHelper.applyColorToImageViewViaResourceIdentifier(getResources(), optionImage, R.color.app_main, R.color.app_secondary);

        mProgressBarView = findViewById(R.id.progress_bar);
        mProgressBarView.setSmoothProgressDrawableColor(ContextCompat.getColor(this, R.color.app_secondary));

        mInboxContainer = findViewById(R.id.overview);
        // The vertical layout manager is set once here. The adapter itself is created later and
        // replaced on each refresh.
        mInboxContainer.setLayoutManager(new LinearLayoutManager(this));

        // Layout "Empty"
        setupEmptyLayout();
    }

    /**
     * Apply the current language on views
     */
    private void applyCurrentLanguage() {
        // Only the English string resources are applied. Because this runs on every onResume, the
        // texts are rewritten each time the screen comes back.
        mTitleView.setText(R.string.activity_inbox_en);

        mEmptyTitleView.setText(R.string.empty_inbox_title_en);
        mEmptySubtitleView.setText(R.string.empty_inbox_info_en);
    }
    //endregion

    private void updateViews() {

        // Reset and setup the Adapter
        mAdapter = new InboxRecyclerAdapter(this, inboxMessages, null, InboxActivity.this);
        // Each refresh builds a new adapter over the same inboxMessages list and swaps it in.
        // onInboxUpdate and the swipe handler notify whichever adapter was set here most recently.
        mInboxContainer.setAdapter(mAdapter);

        // A drag flag of 0 disables reordering, and only left swipes reach onSwiped.
        ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Refuses moves. With no drag flags this is not expected to be called.
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The adapter position is used as an index into inboxMessages, which only works
                // while the adapter shows that list in the same order. The message is deleted in
                // OpalInbox first, then removed locally, and notifyItemRemoved animates the row
                // out.
                InboxMessage pushMessage = inboxMessages.get(viewHolder.getAdapterPosition());
                OpalInbox.deleteInboxMessage(pushMessage);

                // Remove the push message
                inboxMessages.remove(viewHolder.getAdapterPosition());

                // Notify
                mAdapter.notifyItemRemoved(viewHolder.getAdapterPosition());

                // Check if empty
                checkEmptyView();
            }
        };
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(mInboxContainer);

        // Sets the empty layout from the new adapter's item count, which reflects whatever
        // inboxMessages holds at this moment.
        checkEmptyView();
    }

    private ArrayList<InboxMessage> filterMessages(ArrayList<InboxMessage> pushMessages) {

        List<GameType> possibleGameTypes = Arrays.asList(GameType.values());
        SharedPreferencesHelper.getSetup(this).getAvailableGameTypes();

        ArrayList<InboxMessage> filteredList = new ArrayList<>();
        for (InboxMessage message : pushMessages) {
            int gameCode = 0;
            if (message.getExtra() != null) {
                gameCode = message.getExtra().optInt("g");
            }
            if (gameCode != 0) {
                GameType gameType = GamesHelper.getGameTypeByGameCode(gameCode);
                if (possibleGameTypes.contains(gameType)) {
                    filteredList.add(message);
                }
            } else {
                filteredList.add(message);
            }
        }

        return filteredList;
    }

    //region ==================================================Layouts==================================================

    /**
     * Setup the Empty Layout
     */
    private void setupEmptyLayout() {
        mLayoutEmpty = findViewById(R.id.layout_empty);
        mLayoutEmpty.setVisibility(View.INVISIBLE);

        mEmptyTitleView = mLayoutEmpty.findViewById(R.id.empty_title);
        mEmptyTitleView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Light.ttf"));

        mEmptySubtitleView = mLayoutEmpty.findViewById(R.id.empty_subtitle);
        mEmptySubtitleView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Light.ttf"));

        ImageView emptyImage = mLayoutEmpty.findViewById(R.id.empty_image);
        emptyImage.setImageResource(R.drawable.ic_transparent_notifications);
    }
    //endregion

    private void refreshInbox() {
        // Nothing is read back from the refresh. inboxMessages changes only in onInboxUpdate and
        // through swipes, so the adapter rebuilt next shows the list as it already stands.
        OpalInbox.refresh();
        updateViews();
    }

    //region ================================================Callback================================================

    /**
     * On Back Button clicked
     *
     * @param view Button
     */
    public void onBtnBackClicked(View view) {
        // Finishes directly, which is what onBackPressed also does here.
        finish();
    }

    /**
     * On Refresh Button clicked
     *
     * @param view Button
     */
    public void onBtnRefreshClicked(View view) {
        refreshInbox();
    }

    //endregion

    //region ================================================Utilities================================================

    /**
     * Check if the view should be empty
     */
    private void checkEmptyView() {
        // Reads the count from the current adapter rather than from the list. For example, after
        // the last message is swiped away the count is 0 and the empty layout appears. INVISIBLE
        // keeps the layout's space reserved in the parent.
        if (mAdapter.getItemCount() > 0) {
            mLayoutEmpty.setVisibility(View.INVISIBLE);
        } else {
            mLayoutEmpty.setVisibility(View.VISIBLE);
        }
    }
    //endregion

    //region ================================================Static Callback================================================

    /**
     * Activity - Static Call
     *
     * @param context Class execution context (ArgExpected)
     */
    public static void show(Context context) {
        // Starts the screen with no extras and no intent flags.
        context.startActivity(new Intent(context, InboxActivity.class));
    }

    //endregion

    //region ================================================Events================================================

    private void startProgressBar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgressBarView.setIndeterminate(true);
                mProgressBarView.progressiveStart();
            }
        });
    }

    private void stopProgressBar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgressBarView.setIndeterminate(false);
                mProgressBarView.progressiveStop();
            }
        });
    }

    //endregion - Events

    //region ================================================Dialog Callback================================================

    @Override
    public void onActionClicked(InformationDialogAction.TYPE actionType) {

        // Only SETTINGS is handled, by opening the system Wi-Fi settings. Every other action type
        // does nothing.
        switch (actionType) {
            case SETTINGS:
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
        }
    }

    //endregion

    @Override
    public void onInboxUpdate(ArrayList<InboxMessage> messages, long unreadCount, OpalError error) {
        // Replaces the list's contents in place rather than assigning a new list, so the list the
        // adapter was built with now holds the new messages. notifyDataSetChanged then redraws
        // every row, and checkEmptyView updates the empty layout.
        inboxMessages.clear();
        inboxMessages.addAll(messages);
        mAdapter.notifyDataSetChanged();
        checkEmptyView();
    }

    public enum TYPE {POWERBALL, MEGAMILLIONS, HOT_LOTTO, WILD_CARD, MONTANA_CASH, LUCKY_FOR_LIFE, BIG_SKY_BONUS}
}
