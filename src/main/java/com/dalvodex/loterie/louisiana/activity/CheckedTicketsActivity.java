/*
 * Lists the tickets the user has scanned and stored on the device. The user can narrow the list by
 * game, by result status or by a picked date, swipe a row left to delete that ticket, or tap a row
 * to open its details. onCreate builds the game and status choices, then setupViews wires the
 * pickers and the adapter. The coupons field holds the full loaded set, and checkedCoupons is the
 * list the adapter shows. Each filter appends its matches from coupons into checkedCoupons,
 * notifies the adapter and toggles the empty layout, while selectedGame and selectedStatus let
 * onResume reapply the filter or reload everything.
 */
package com.dalvodex.loterie.louisiana.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.GameRulesConfig;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.GameRulesConfiguration;
import com.dalvodex.loterie.louisiana.core.model.game.FindCouponSuccess;
import com.dalvodex.loterie.louisiana.core.util.Statics;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;
import com.dalvodex.loterie.louisiana.dialog.DatePickerDialogFragmentListener;
import com.dalvodex.loterie.louisiana.dialog.DialogManager;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogAction;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogFragmentListener;
import com.dalvodex.loterie.louisiana.util.adapter.CheckedTicketsRecyclerAdapter;
import com.dalvodex.loterie.louisiana.util.helper.AnalyticsHelper;
import com.dalvodex.loterie.louisiana.util.helper.ConnectivityHelper;
import com.dalvodex.loterie.louisiana.util.helper.DataSourceHelper;
import com.dalvodex.loterie.louisiana.util.helper.DateHelper;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Acts as its own listener for date picks, information-dialog actions and row clicks from the
 * adapter.
 */
@SuppressWarnings("unused")
public class CheckedTicketsActivity extends BaseActivity implements DatePickerDialogFragmentListener,
        InformationDialogFragmentListener,
        CheckedTicketsRecyclerAdapter.OnCheckedTicketClickListener {

    private static final String TAG = CheckedTicketsActivity.class.getSimpleName();

    private RecyclerView checkedTicketsRecycler;
    private CheckedTicketsRecyclerAdapter checkedTicketsRecyclerAdapter;

    /**
     * Created when the activity object is constructed, before onCreate, and only handed to the
     * adapter in setupAdapter.
     */
    private ConnectivityHelper mConnectivityHelper = ConnectivityHelper.createInstance(this);

    /**
     * Full unfiltered set of stored tickets. setLocalCheckedCoupons replaces it, and a swipe
     * deletion removes one entry from it, so a later filter pass skips the deleted ticket.
     */
    private ArrayList<FindCouponSuccess> coupons = new ArrayList<>();
    /**
     * Displayed subset passed to the adapter in setupAdapter. After that it is only cleared and
     * refilled in place, never reassigned, and each change is followed by a notify call.
     */
    private ArrayList<FindCouponSuccess> checkedCoupons = new ArrayList<>();
    /**
     * Parallel to gameIdsList: index pos in the game picker gives both the label and the game id.
     */
    private ArrayList<String> gameList = new ArrayList<>();
    /**
     * Picker labels in menu order. filterCouponsByStatus compares these labels against statusMap
     * values, so the two must use the same wording.
     */
    private ArrayList<String> statusList = new ArrayList<>();
    private ArrayList<Integer> gameIdsList = new ArrayList<>();
    /**
     * Maps a raw winnings status to a picker label, with several raw values sharing one label. Raw
     * statuses that are not keys here never match any status filter.
     */
    private HashMap<String, String> statusMap = new HashMap<>();

    private EditText checkedTicketStatus;
    private ImageView searchStatusClearView;
    private CharSequence[] statuses;
    private ImageView searchGameClearView;
    private CharSequence[] games;
    private TextView gameChoice;
    private GameRulesConfig gameRulesConfig;
    private View layoutEmpty;

    /**
     * 0 means no game filter; onResume applies a game filter only when the value is above 0.
     */
    private Integer selectedGame = 0;
    /**
     * Empty means no status filter is active.
     */
    private String selectedStatus = "";


    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogHelper.d(TAG, "onCreate");

        AnalyticsHelper.logScreen(this, "ACCOUNT.CHECKED_TICKETS");

        // The loop below iterates the returned list directly, so the stored configuration must
        // hold a non-null list.
        gameRulesConfig = SharedPreferencesHelper.getGameRulesConfiguration(this);

        for (GameRulesConfiguration gameRule : gameRulesConfig.getGameRulesConfiguration()) {
            gameList.add(gameRule.getGameName());
            gameIdsList.add(gameRule.getGameId());
        }

        // Each fixed entry adds exactly one item to both lists, which keeps names and ids aligned
        // by index after the configured games.
        gameList.add("Scratch-Offs");
        gameIdsList.add(Statics.INSTANT);

        gameList.add("FastPlay");
        gameIdsList.add(Statics.FASTPLAY);

        // AlertDialog.setItems takes a CharSequence array, so the list is copied once here for the
        // picker.
        games = gameList.toArray(new CharSequence[gameList.size()]);


        statusList.add("Winner");
        statusList.add("Free ticket");
        statusList.add("Not a Winner");
        statusList.add("Paid");
        statusList.add("Expired");
        statusList.add("Not Yet a Winner");
        statusList.add("Not Active");

        statuses = statusList.toArray(new CharSequence[statusList.size()]);

        // HashMap lookups are case-sensitive, so a raw status must match a key exactly. For
        // example, "NoWin", "Lose" and "Lost" all resolve to "Not a Winner".
        statusMap.put("Win", "Winner");
        statusMap.put("Free", "Free ticket");
        statusMap.put("Lost", "Not a Winner");
        statusMap.put("Lose", "Not a Winner");
        statusMap.put("NoWin", "Not a Winner");
        statusMap.put("Paid", "Paid");
        statusMap.put("Pending draw", "Not Yet a Winner");
        statusMap.put("Pending", "Not Yet a Winner");
        statusMap.put("Expired", "Expired");
        statusMap.put("NotActive", "Not Active");

        // Runs last because it builds the adapter, which the first onResume pass needs.
        setupViews();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStart() {
        super.onStart();
        LogHelper.d(TAG, "onStart");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogHelper.d(TAG, "onResume");

        // With no filter, tickets are reloaded from storage. Otherwise the displayed list is
        // rebuilt from the cached coupons. Each picker resets the other filter, so normally only
        // one of the two filter calls runs, e.g. selectedGame 5 with selectedStatus "" reapplies
        // only the game filter.
        if(this.selectedGame == 0 && this.selectedStatus.equals("")){
            setLocalCheckedCoupons();
        }else{
            // Cleared first because both filter methods only append.
            checkedCoupons.clear();
            if(this.selectedGame > 0){
                filterCouponsByGame(coupons, this.selectedGame);
            }
            if(!this.selectedStatus.equals("")){
                filterCouponsByStatus(coupons,this.selectedStatus);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPause() {
        super.onPause();
        LogHelper.d(TAG, "onPause");
        // Dismisses dialogs shown through DialogManager before the activity leaves the foreground.
        DialogManager.hideDialogs(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStop() {
        super.onStop();
        LogHelper.d(TAG, "onStop");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogHelper.d(TAG, "onDestroy");
        // Unbinds drawables from the whole view tree under the root, then calls the helper's gc
        // routine.
        UiHelper.unbindDrawables(findViewById(R.id.root));
        UiHelper.gc();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAttachedToWindow(){
        super.onAttachedToWindow();

        // Uses a 16-bit window format together with the dither flag.
        getWindow().setFormat(PixelFormat.RGB_565);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);

    }
    /**
     * Prepares the views of the activity.
     */
    private void setupViews() {
        setContentView(R.layout.activity_checked_tickets);

        handleEdge2Edge(findViewById(R.id.root));

        // The extra colors block is optional, and black is used when it is absent.
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        String color = SharedPreferencesHelper.getGUIFormatConfiguration(this).getGuiConfiguration().getExtraColors() != null ?
                SharedPreferencesHelper.getGUIFormatConfiguration(this).getGuiConfiguration().getExtraColors().getCheckedBgColor()
                :
                "#000000";

        findViewById(R.id.container).setBackgroundColor(Color.parseColor(color));

        TextView title = findViewById(R.id.title);
        title.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

        ImageView optionBack = findViewById(R.id.option_back);
        UiHelper.applyColorToImageViewViaResourceIdentifier(getResources(), optionBack, R.color.app_main, R.color.app_secondary);
        checkedTicketsRecycler = findViewById(R.id.listview_checked_tickets);
        checkedTicketsRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Draws a vertical-list divider between ticket rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        checkedTicketsRecycler.addItemDecoration(dividerItemDecoration);

        checkedTicketStatus = findViewById(R.id.checked_ticket_status);
        checkedTicketStatus.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Light.ttf"));
        checkedTicketStatus.setHint(R.string.status_hint_en);
        // Although this is an EditText, a tap opens a single-choice status list instead of relying
        // on typed text.
        checkedTicketStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CheckedTicketsActivity.this);
                builder.setTitle(R.string.status_hint_en);
                builder.setItems(statuses, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int pos) {
                        // Shows the choice, reveals the clear icon and clears any game filter with
                        // its UI. The list is emptied before filtering, because the filter appends
                        // to what is already shown.
                        checkedTicketStatus.setText(statusList.get(pos));
                        searchStatusClearView.setVisibility(View.VISIBLE);
                        selectedStatus = statusList.get(pos);
                        selectedGame = 0;
                        // Without this clear, the status matches would be appended after the
                        // previous results.
                        clearAdapter();
                        gameChoice.setText("");
                        searchGameClearView.setVisibility(View.GONE);
                        filterCouponsByStatus(coupons, statusList.get(pos));
                    }
                });
                builder.show();
            }
        });
        searchGameClearView = findViewById(R.id.option_search_game_clear);
        searchStatusClearView = findViewById(R.id.option_search_draw_date_clear);
        gameChoice = findViewById(R.id.game_choice);
        gameChoice.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Light.ttf"));
        gameChoice.setHint(R.string.game_hint_en);
        // Mirrors the status picker but sets the game filter and resets the status filter.
        gameChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CheckedTicketsActivity.this);
                builder.setTitle(R.string.game_hint_en);
                builder.setItems(games, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int pos) {
                        gameChoice.setText(gameList.get(pos));
                        searchGameClearView.setVisibility(View.VISIBLE);
                        clearAdapter();
                        checkedTicketStatus.setText("");
                        searchStatusClearView.setVisibility(View.GONE);
                        selectedStatus = "";
                        // Index pos matches the games array, since both lists were filled in step
                        // in onCreate.
                        selectedGame = gameIdsList.get(pos);
                        filterCouponsByGame(coupons, gameIdsList.get(pos));
                    }
                });
                builder.show();
            }
        });
        // The empty layout must exist before checkEmptyView runs, and checkEmptyView dereferences
        // the adapter created next without a null check.
        setupEmptyLayout();
        setupAdapter();
    }

    /**
     * Empties only the displayed list; coupons and the empty-layout visibility are left unchanged.
     */
    private void clearAdapter() {
        checkedCoupons.clear();
        if (checkedTicketsRecyclerAdapter != null) {
            checkedTicketsRecyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the displayed rows with the contents of the given list, then shows the empty layout
     * if no rows remain.
     */
    private void updateViews(ArrayList<FindCouponSuccess> coupons) {

        checkedCoupons.clear();
        checkedCoupons.addAll(coupons);

        if (checkedTicketsRecyclerAdapter != null) {
            checkedTicketsRecyclerAdapter.notifyDataSetChanged();
        }

        checkEmptyView();
    }

    /**
     * Appends to the rows already shown without clearing them first, then dismisses the loading
     * dialog.
     */
    private void updateAdapter(ArrayList<FindCouponSuccess> checkedCoupons) {
        this.checkedCoupons.addAll(checkedCoupons);


        if (checkedTicketsRecyclerAdapter != null) {
            checkedTicketsRecyclerAdapter.notifyDataSetChanged();
        }
        checkEmptyView();
        DialogManager.hideLoadingDialog(this);
    }

    private void setupAdapter() {

        checkedTicketsRecyclerAdapter = new CheckedTicketsRecyclerAdapter(this, checkedCoupons, mConnectivityHelper);
        checkedTicketsRecyclerAdapter.setOnCheckedTicketClickListener(this);
        checkedTicketsRecycler.setAdapter(checkedTicketsRecyclerAdapter);

        // ACTION_STATE_IDLE is 0, so drag is disabled and only a left swipe is enabled.
        ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.ACTION_STATE_IDLE, ItemTouchHelper.LEFT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Returning false means a drag never reorders rows.
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
                // The barcode is read first because the database delete needs it after the row is
                // gone. The adapter position stays valid until notifyItemRemoved, so all three
                // lookups hit the same row. Swiping row 2 of 5 leaves 4 rows and removes that
                // ticket from coupons as well.
                String barcode = checkedCoupons.get(viewHolder.getAdapterPosition()).getBarcode();
                coupons.remove(checkedCoupons.get(viewHolder.getAdapterPosition()));
                //delete from listview
                checkedCoupons.remove(checkedCoupons.get(viewHolder.getAdapterPosition()));
                //notify recycler that the item has been removed
                checkedTicketsRecyclerAdapter.notifyItemRemoved(viewHolder.getAdapterPosition());
                //delete from db
                DataSourceHelper.deleteScannedTicket(CheckedTicketsActivity.this, barcode);
                // Shows the empty layout once the last row has been swiped away.
                checkEmptyView();
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(checkedTicketsRecycler);
    }

    /**
     * Fills the placeholder shown when the list has no rows.
     */
    private void setupEmptyLayout() {
        layoutEmpty = findViewById(R.id.layout_empty);

        TextView emptyTitle = layoutEmpty.findViewById(R.id.empty_title);
        emptyTitle.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Light.ttf"));
        emptyTitle.setText(R.string.empty_en);
        emptyTitle.setTextColor(ContextCompat.getColor(this, R.color.white));

        TextView emptySubtitle = layoutEmpty.findViewById(R.id.empty_subtitle);
        emptySubtitle.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Light.ttf"));
        emptySubtitle.setText(R.string.empty_scanned_tickets_info_en);
        emptySubtitle.setTextColor(ContextCompat.getColor(this, R.color.white));

        ImageView emptyImageIconImageView = layoutEmpty.findViewById(R.id.empty_image);
        emptyImageIconImageView.setImageResource(R.drawable.ic_transparent_scan);
    }

    /**
     * Invoked when the back button is clicked.
     *
     * @param v the back button view.
     */
    public void onBtnBackClicked(final View v) {
        finish();
    }

    /**
     * Invoked when a button with action (from {@link InformationDialogAction.TYPE}) is clicked.
     *
     * @param type the type of the action the user has clicked
     */
    @Override
    public void onActionClicked(InformationDialogAction.TYPE type) {
        // Only SETTINGS is handled; any other action type does nothing.
        switch (type) {
            case SETTINGS:
                // Redirect user to wifi network
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
        }
    }

    private void setLocalCheckedCoupons() {
        // Reassigns coupons to a fresh load. updateViews then copies its contents into the
        // displayed list.
        coupons = DataSourceHelper.getScannedTickets(this);
        updateViews(coupons);
    }

    private void checkEmptyView() {
        // INVISIBLE hides the placeholder but keeps its space in the layout.
        if (checkedTicketsRecyclerAdapter.getItemCount() > 0) {
            if (layoutEmpty != null) {
                layoutEmpty.setVisibility(View.INVISIBLE);
            }
        } else {
            if (layoutEmpty != null) {
                layoutEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Clears the status and date filter and reloads the full stored list without applying any game
     * filter.
     */
    public void onBtnSearchDateClearClicked(View view) {
        selectedStatus = "";
        setLocalCheckedCoupons();
        checkedTicketStatus.setText("");
        searchStatusClearView.setVisibility(View.GONE);
        checkEmptyView();
    }

    /**
     * Clears the game filter and reloads the full stored list.
     */
    public void onBtnSearchGameClearClicked(View view) {
        selectedGame = 0;
        setLocalCheckedCoupons();
        gameChoice.setText("");
        searchGameClearView.setVisibility(View.GONE);
        checkEmptyView();
    }

    /**
     * The parameter shadows the field, so the source list is read through the parameter and
     * results are appended to this.checkedCoupons. Callers must clear the displayed list first. A
     * null source adds nothing but still refreshes the view and shows the empty layout.
     */
    private void filterCouponsByGame(ArrayList<FindCouponSuccess> checkedCoupons, int gameId){

        ArrayList<FindCouponSuccess> filteredCheckedCoupons = new ArrayList<>();

        if(checkedCoupons != null){
            for(FindCouponSuccess coupon : checkedCoupons){
                if(coupon.getGame() == gameId){
                    filteredCheckedCoupons.add(coupon);
                }
            }
        }

        this.checkedCoupons.addAll(filteredCheckedCoupons);

        if (checkedTicketsRecyclerAdapter != null) {
            checkedTicketsRecyclerAdapter.notifyDataSetChanged();
        }
        checkEmptyView();

    }

    /**
     * Each coupon's winnings must be non-null. The raw status is translated through statusMap and
     * compared with the chosen label ignoring case. For example, "Pending" becomes "Not Yet a
     * Winner", which matches a pick of "Not Yet a Winner".
     */
    private void filterCouponsByStatus(ArrayList<FindCouponSuccess> checkedCoupons, String status){

        ArrayList<FindCouponSuccess> filteredCheckedCoupons = new ArrayList<>();

        if(checkedCoupons != null){
            for(FindCouponSuccess coupon : checkedCoupons){
                // Raw statuses without a mapping are skipped rather than compared.
                if(statusMap.get(coupon.getWinnings().getStatus()) != null){
                    if(statusMap.get(coupon.getWinnings().getStatus()).toLowerCase().equals(status.toLowerCase())){
                        filteredCheckedCoupons.add(coupon);
                    }
                }
            }
        }

        this.checkedCoupons.addAll(filteredCheckedCoupons);

        if (checkedTicketsRecyclerAdapter != null) {
            checkedTicketsRecyclerAdapter.notifyDataSetChanged();
        }
        checkEmptyView();
    }

    /**
     * Each coupon's millisecond timestamp is formatted as dd-MM-yyyy in the device's default time
     * zone, and that text is compared with selectedDate. A ticket from day 7 of March gives
     * "07-03-" followed by the year, so only the calendar day counts, not the time.
     */
    private void filterCouponsByDate(ArrayList<FindCouponSuccess> checkedCoupons, String selectedDate){

        ArrayList<FindCouponSuccess> filteredCheckedCoupons = new ArrayList<>();

        if(checkedCoupons != null){
            for(FindCouponSuccess coupon : checkedCoupons){
                // A fresh Calendar is taken per coupon and set to that coupon's time before
                // formatting.
                Calendar gc = Calendar.getInstance();
                gc.setTimeInMillis(coupon.getDate());
                String date = DateFormat.format("dd-MM-yyyy", gc).toString();
                if(date.equals(selectedDate)){
                    filteredCheckedCoupons.add(coupon);
                }
            }
        }

        this.checkedCoupons.addAll(filteredCheckedCoupons);

        if (checkedTicketsRecyclerAdapter != null) {
            checkedTicketsRecyclerAdapter.notifyDataSetChanged();
        }
        checkEmptyView();
    }

    /**
     * Helper method to show the activity.
     *
     * @param context the {@link Context}
     */
    public static void show(Context context) {
        // Starts the activity from any Context. A non-activity Context needs the new-task flag for
        // startActivity, and this intent does not set it.
        Intent intent = new Intent(context, CheckedTicketsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onItemClick(View view, int position, FindCouponSuccess coupon) {

        // Opens the details screen for the tapped ticket, identified by its barcode.
        ScannedTicketDetailsActivity.show(this, coupon.getBarcode());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDateSet(int year, int month, int day) {

        String formattedDate;

        // Calendar months are zero-based, so the month passed in is used as is. Fields other than
        // year, month and day keep the current time, which the formatting below ignores.
        Calendar gc = Calendar.getInstance();
        gc.set(year, month, day);
        Date date = gc.getTime();

        // The picked date is shown as MM/dd/yyyy in the status field, while filtering uses the
        // dd-MM-yyyy form built below.
        checkedTicketStatus.setText(DateHelper.parseTimestamp(date, "MM/dd/yyyy"));
        searchStatusClearView.setVisibility(View.VISIBLE);
        gc.setTimeInMillis((gc.getTimeInMillis()));
        formattedDate = DateFormat.format("dd-MM-yyyy", gc).toString();

        clearAdapter();
        gameChoice.setText("");
        searchGameClearView.setVisibility(View.GONE);
        // Both remembered filters are reset, so a later onResume takes the no-filter branch and
        // reloads all tickets.
        selectedGame = 0;
        selectedStatus = "";
        filterCouponsByDate(coupons, formattedDate);

    }
}
