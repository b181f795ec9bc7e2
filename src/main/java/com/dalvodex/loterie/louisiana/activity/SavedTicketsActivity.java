/*
 * Lists the user's saved lottery slips, read from local storage, and lets them sort, filter,
 * delete or replay them. Each stored JSON entry is parsed into a SavedTicket and turned into a
 * Coupon, and the coupons are kept in one list that the RecyclerView adapter displays. Sorting,
 * filtering and reloading all work by clearing that list, refilling it and notifying the adapter.
 * savedCoupons must be loaded, which onResume does on first show, before any method that rebuilds
 * tickets from it runs. Tapping a row stores the coupon as a draft and opens the game screen;
 * swiping left deletes it from storage and then from both lists.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evgenii.jsevaluator.interfaces.JsCallback;
import com.google.gson.Gson;
import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.io.RequestManager;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.GameRulesConfig;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.GameRulesConfiguration;
import com.dalvodex.loterie.louisiana.core.model.game.Coupon;
import com.dalvodex.loterie.louisiana.core.model.game.SavedTicket;
import com.dalvodex.loterie.louisiana.core.util.cache.MemoryCache;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;
import com.dalvodex.loterie.louisiana.dialog.DatePickerDialogFragment;
import com.dalvodex.loterie.louisiana.dialog.DatePickerDialogFragmentListener;
import com.dalvodex.loterie.louisiana.dialog.DialogManager;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogAction;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogFragmentListener;
import com.dalvodex.loterie.louisiana.util.adapter.SavedTicketsRecyclerAdapter;
import com.dalvodex.loterie.louisiana.util.helper.AnalyticsHelper;
import com.dalvodex.loterie.louisiana.util.helper.ConnectivityHelper;
import com.dalvodex.loterie.louisiana.util.helper.DataSourceHelper;
import com.dalvodex.loterie.louisiana.util.helper.DateHelper;
import com.dalvodex.loterie.louisiana.util.helper.JSEvaluatorHelper;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UtilitiesHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class SavedTicketsActivity extends BaseActivity implements DatePickerDialogFragmentListener, InformationDialogFragmentListener, SavedTicketsRecyclerAdapter.OnSavedTicketClickListener {

    private final static String TAG = "FavoriteTicketsActivity";

    /**
     * Each is null until its column is first clicked and then holds "asc" or "desc"; a sort
     * comparator sets it to the direction the next click on that column will use.
     */
    private String gameSortDir, dateSortDir, costSortDir;
    private RecyclerView savedTicketsRecycler;
    /**
     * The list instance handed to the adapter in setupAdapter; every change is made in place on
     * this object and then followed by a notify call.
     */
    private ArrayList<Coupon> adapterCoupons = new ArrayList<>();
    /**
     * Raw stored entries, each holding a "coupons" array whose first element is the ticket; loaded
     * by setLocalSavedCoupons and trimmed in place by swipe deletion.
     */
    private ArrayList<JSONObject> savedCoupons;
    private SavedTicketsRecyclerAdapter savedTicketsRecyclerAdapter;
    private Gson gson = new Gson();
    private ConnectivityHelper mConnectivityHelper = ConnectivityHelper.createInstance(this);
    private GameRulesConfig gameRulesConfig;
    private View layoutEmpty;
    private RelativeLayout gameTxtRel, dateTxtRel, costTxtRel, pastDrawFiltersRel;
    private ImageView gameImgView, dateImgView, costImgView, searchDrawDateClearView, searchGameClearView;
    private EditText pastDrawDate;
    private int selectedGameId;
    private TextView gameChoice;
    private CharSequence[] games;
    /**
     * gameList and gameIdsList are filled together in onCreate, so the same index names a game and
     * gives its id.
     */
    private ArrayList<String> gameList = new ArrayList<>();
    private ArrayList<Integer> gameIdsList = new ArrayList<>();
    /**
     * Last coupon tapped, which onActionClicked reuses for OK_SUCCESS; it is null until
     * onItemClick runs.
     */
    private Coupon coupon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogHelper.d(TAG, "onCreate");

        AnalyticsHelper.logScreen(this, "ACCOUNT.SAVED_PLAYSLIPS");

        gameRulesConfig = SharedPreferencesHelper.getGameRulesConfiguration(this);

        // Builds the parallel name and id lists in configuration order; games copies the names in
        // that same order, so a picker item index also indexes gameIdsList.
        for (GameRulesConfiguration grc : gameRulesConfig.getGameRulesConfiguration()){
            gameList.add(grc.getGameName());
            gameIdsList.add(grc.getGameId());
        }

        games = gameList.toArray(new CharSequence[gameList.size()]);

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

        // With a game chosen, the filter is rerun over the savedCoupons already in memory and
        // nothing is reloaded from storage; otherwise the full list is reloaded. An empty choice
        // is always the case on first show, which guarantees savedCoupons is set before any
        // filtering.
        if (!gameChoice.getText().toString().equals("")) {
            for (int i = 0; i < gameList.size(); i++) {
                if (gameList.get(i).equals(gameChoice.getText().toString())) {
                    clearAdapter();
                    filterCouponsByGame(getSavedTicketsList(), gameIdsList.get(i));
                }
            }
        } else {
            setLocalSavedCoupons();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        LogHelper.d(TAG, "onPause");

        DialogManager.hideDialogs(this);

        // In-flight requests with these tags are cancelled so their callbacks don't arrive while
        // the screen is in the background.
        RequestManager.getInstance(this).cancelRequest("COUPON_FAVORITE");
        RequestManager.getInstance(this).cancelRequest("SAVE_COUPON_FAVORITES");
        RequestManager.getInstance(this).cancelRequest("DELETE_FAVORITE_COUPON");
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

        // Use a 16-bit window format with dithering enabled
        getWindow().setFormat(PixelFormat.RGB_565);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
    }

    private void setupViews() {
        setContentView(R.layout.activity_saved_tickets);
        View root = findViewById(R.id.root);
        handleEdge2Edge(root);

        // Uses the configured saved-screen colour when the extra colours block exists and falls
        // back to black otherwise.
        String bgColor = SharedPreferencesHelper.getGUIFormatConfiguration(this).getGuiConfiguration().getExtraColors() != null ? SharedPreferencesHelper.getGUIFormatConfiguration(this).getGuiConfiguration().getExtraColors().getSavedBgColor() : "#000000";
        findViewById(R.id.container).setBackgroundColor(Color.parseColor(bgColor));


        TextView tvScreenTitle = (TextView) findViewById(R.id.title);
        tvScreenTitle.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

        ImageView optionBack = (ImageView) findViewById(R.id.option_back);
        UiHelper.applyColorToImageViewViaResourceIdentifier(this.getResources(), optionBack, R.color.app_main, R.color.app_secondary);

        savedTicketsRecycler = (RecyclerView) findViewById(R.id.listview_saved_tickets);
        savedTicketsRecycler.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        savedTicketsRecycler.addItemDecoration(itemDecoration);

        pastDrawFiltersRel = findViewById(R.id.past_draws_filters);

        pastDrawFiltersRel.setVisibility(View.GONE);

        gameTxtRel = findViewById(R.id.game_txt_rel);
        gameTxtRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first click starts from "desc", which sorts ascending. Resetting the other
                // two columns to "desc" means a later click on either of them also starts
                // ascending, while this column keeps the flipped value its comparator left.
                if (gameSortDir == null) {
                    gameSortDir = "desc";
                }
                dateSortDir = "desc";
                costSortDir = "desc";
                sortByGame(gameSortDir);
            }
        });

        gameImgView = findViewById(R.id.game_img_view);

        dateTxtRel = findViewById(R.id.date_txt_rel);
        dateTxtRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dateSortDir == null) {
                    dateSortDir = "desc";
                }
                gameSortDir = "desc";
                costSortDir = "desc";
                sortByDate(dateSortDir);
            }
        });

        dateImgView = findViewById(R.id.date_img_view);

        costTxtRel = findViewById(R.id.cost_txt_rel);
        costTxtRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (costSortDir == null) {
                    costSortDir = "desc";
                }
                gameSortDir = "desc";
                dateSortDir = "desc";
                sortByCost(costSortDir);
            }
        });

        costImgView = findViewById(R.id.cost_img_view);

        pastDrawDate = findViewById(R.id.past_draw_date);
        pastDrawDate.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Light.ttf"));
        pastDrawDate.setHint(R.string.date_hint_en);
        pastDrawDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked date comes back through onDateSet, which applies the date filter.
                new DatePickerDialogFragment(SavedTicketsActivity.this).show(getSupportFragmentManager(), "datePicker");
            }
        });

        searchGameClearView = findViewById(R.id.option_search_game_clear);
        searchDrawDateClearView = findViewById(R.id.option_search_draw_date_clear);

        gameChoice = findViewById(R.id.game_choice);
        gameChoice.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Light.ttf"));
        gameChoice.setHint(R.string.game_hint_en);
        gameChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SavedTicketsActivity.this);
                builder.setTitle(R.string.game_hint_en);
                // The item index maps into gameList and gameIdsList because games was built in the
                // same order. Choosing a game clears any date filter first, so only one filter is
                // active at a time.
                builder.setItems(games, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        gameChoice.setText(gameList.get(item));
                        searchGameClearView.setVisibility(View.VISIBLE);
                        clearAdapter();
                        pastDrawDate.setText("");
                        searchDrawDateClearView.setVisibility(View.GONE);
                        filterCouponsByGame(getSavedTicketsList(), gameIdsList.get(item));
                    }
                });

                builder.show();
            }
        });

        setupEmptyLayout();
        setupAdapter();
    }

    /**
     * Empties the shared list and tells the adapter. The null check lets this run before
     * setupAdapter has created the adapter.
     */
    private void clearAdapter() {
        adapterCoupons.clear();
        if (savedTicketsRecyclerAdapter != null) {
            savedTicketsRecyclerAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Reloads from storage, so a swipe deletion or a change made elsewhere shows up; an empty
     * result goes through updateViews(null) so the empty layout is shown.
     */
    private void setLocalSavedCoupons() {
        clearAdapter();
        // setup local data
        savedCoupons = DataSourceHelper.getSavedCoupons(this);

        ArrayList<SavedTicket> savedTickets = getSavedTicketsList();
        if (savedTickets.size() > 0) {
            updateViews(savedTickets);
        } else {
            updateViews(null);
        }
    }

    /**
     * Adds exactly one element per savedCoupons entry, a null one when parsing throws a
     * JSONException, so index i here always names entry i of savedCoupons. getSavedTicketIndex
     * depends on that alignment.
     */
    private ArrayList<SavedTicket> getSavedTicketsList() {
        ArrayList<SavedTicket> savedTickets = new ArrayList<>();

        for (int i = 0; i < savedCoupons.size(); i++) {
            SavedTicket savedTicket = null;
            try {
                savedTicket = gson.fromJson(savedCoupons.get(i).getJSONArray("coupons").get(0).toString(), SavedTicket.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            savedTickets.add(savedTicket);
        }
        return savedTickets;
    }

    /**
     * A null argument adds nothing, leaving the list empty so checkEmptyView shows the empty
     * layout.
     */
    private void updateViews(ArrayList<SavedTicket> savedTickets) {
        adapterCoupons.addAll(getCouponsForSavedTickets(savedTickets));
        if (savedTicketsRecyclerAdapter != null) {
            savedTicketsRecyclerAdapter.notifyDataSetChanged();
        }
        checkEmptyView();
    }

    /**
     * Also closes the loading dialog, so it is the end point of validateCoupons.
     */
    private void updateAdapter(ArrayList<Coupon> coupons) {
        adapterCoupons.addAll(coupons);
        if (savedTicketsRecyclerAdapter != null) {
            savedTicketsRecyclerAdapter.notifyDataSetChanged();
        }
        checkEmptyView();
        DialogManager.hideLoadingDialog(this);
    }

    private void setupAdapter() {
        savedTicketsRecyclerAdapter = new SavedTicketsRecyclerAdapter(this, adapterCoupons, mConnectivityHelper);
        savedTicketsRecyclerAdapter.setOnSavedTicketClickListener(this);
        savedTicketsRecycler.setAdapter(savedTicketsRecyclerAdapter);

        ItemTouchHelper.SimpleCallback simpleItemTouchCallBack = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The deletion must succeed in storage before either list changes; the stored slip
                // is the one saved with the swiped coupon's date, wherever a sort or a filter has
                // put that coupon in the list.
                int savedIndex = getSavedTicketIndex(adapterCoupons.get(viewHolder.getAdapterPosition()));
                // A -1 index, meaning no stored ticket has this coupon's date, or a failed delete
                // leaves both lists unchanged.
                if (savedIndex >= 0 && DataSourceHelper.deleteSavedCoupon(SavedTicketsActivity.this, savedCoupons.get(savedIndex))) {
                    savedCoupons.remove(savedIndex);
                    adapterCoupons.remove(viewHolder.getAdapterPosition());
                    savedTicketsRecyclerAdapter.notifyItemRemoved(viewHolder.getAdapterPosition());
                    checkEmptyView();
                }
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallBack);
        itemTouchHelper.attachToRecyclerView(savedTicketsRecycler);
    }

    /**
     * Matches on the coupon's date timestamp, skips entries that failed to parse, and returns the
     * first match. Because getSavedTicketsList keeps entry order, the result also indexes
     * savedCoupons.
     */
    private int getSavedTicketIndex(Coupon coupon) {
        ArrayList<SavedTicket> savedTickets = getSavedTicketsList();
        for (int i = 0; i < savedTickets.size(); i++) {
            if (savedTickets.get(i) != null && coupon.date.equals(savedTickets.get(i).getCouponDate())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Null input gives an empty list, and tickets that Coupon.fromSavedTicketCoupon turns into
     * null are skipped, so the result can be shorter than the input.
     */
    private ArrayList<Coupon> getCouponsForSavedTickets(ArrayList<SavedTicket> savedTickets) {
        ArrayList<Coupon> coupons = new ArrayList<>();
        if (savedTickets != null) {
            for (SavedTicket savedTicket : savedTickets) {
                Coupon newCoupon = Coupon.fromSavedTicketCoupon(gameRulesConfig, savedTicket);
                if (newCoupon != null) {
                    coupons.add(newCoupon);
                }
            }
        }
        return coupons;
    }

    /**
     * Rebuilds from every stored ticket, so any active game or date filter is dropped from the
     * result; the empty view isn't rechecked here.
     */
    private void sortByGame(final String direction) {
        ArrayList<Coupon> sortedCoupons = new ArrayList<>();

        ArrayList<SavedTicket> tickets = getSavedTicketsList();
        Collections.sort(tickets, new Comparator<SavedTicket>() {
            @Override
            public int compare(SavedTicket savedTicketOne, SavedTicket savedTicketTwo) {
                int result;
                // With "desc" the order is ascending by the id of each ticket's first game, and
                // the arrow is rotated 180 degrees. The direction field and the arrow change only
                // inside compare, so they keep their values when there are fewer than two tickets
                // to compare.
                if (direction == "desc") {
                    gameSortDir = "asc";
                    gameImgView.setRotation(180);
                    result = savedTicketOne.getGames().get(0).getGameId() - savedTicketTwo.getGames().get(0).getGameId();
                } else {
                    gameSortDir = "desc";
                    gameImgView.setRotation(0);
                    result = savedTicketTwo.getGames().get(0).getGameId() - savedTicketOne.getGames().get(0).getGameId();
                }
                return result;
            }
        });

        for (SavedTicket savedTicket : tickets) {
            Coupon newCoupon = Coupon.fromSavedTicketCoupon(gameRulesConfig, savedTicket);
            if (newCoupon != null) {
                sortedCoupons.add(newCoupon);
            }
        }
        clearAdapter();
        adapterCoupons.addAll(sortedCoupons);
        if (savedTicketsRecyclerAdapter != null) {
            savedTicketsRecyclerAdapter.notifyDataSetChanged();
        }
    }

    private void sortByDate(final String direction) {
        ArrayList<Coupon> sortedCoupons = new ArrayList<>();

        ArrayList<SavedTicket> tickets = getSavedTicketsList();
        Collections.sort(tickets, new Comparator<SavedTicket>() {
            @Override
            public int compare(SavedTicket savedTicketOne, SavedTicket savedTicketTwo) {
                long result;
                if (direction == "desc") {
                    dateSortDir = "asc";
                    dateImgView.setRotation(180);
                    // The long difference goes through Long.signum so the int return can't be cut
                    // down. A difference of 86,400,000 ms, for example, returns 1.
                    result = savedTicketOne.getCouponDate() - savedTicketTwo.getCouponDate();
                } else {
                    dateSortDir = "desc";
                    dateImgView.setRotation(0);
                    result = savedTicketTwo.getCouponDate() - savedTicketOne.getCouponDate();
                }
                return Long.signum(result);
            }
        });

        for (SavedTicket savedTicket : tickets) {
            Coupon newCoupon = Coupon.fromSavedTicketCoupon(gameRulesConfig, savedTicket);
            if (newCoupon != null) {
                sortedCoupons.add(newCoupon);
            }
        }
        clearAdapter();
        adapterCoupons.addAll(sortedCoupons);
        if (savedTicketsRecyclerAdapter != null) {
            savedTicketsRecyclerAdapter.notifyDataSetChanged();
        }
    }

    private void sortByCost(final String direction) {
        ArrayList<Coupon> sortedCoupons = new ArrayList<>();

        ArrayList<SavedTicket> tickets = getSavedTicketsList();
        Collections.sort(tickets, new Comparator<SavedTicket>() {
            @Override
            public int compare(SavedTicket savedTicketOne, SavedTicket savedTicketTwo) {
                double result;
                if (direction == "desc") {
                    costSortDir = "asc";
                    costImgView.setRotation(180);
                    // Math.signum keeps fractional differences: 2.5 minus 3.0 gives -0.5, which
                    // becomes -1, whereas casting the difference straight to int would give 0 and
                    // treat the costs as equal.
                    result = savedTicketOne.getCouponCost() - savedTicketTwo.getCouponCost();
                } else {
                    costSortDir = "desc";
                    costImgView.setRotation(0);
                    result = savedTicketTwo.getCouponCost() - savedTicketOne.getCouponCost();
                }
                return (int) Math.signum(result);
            }
        });

        for (SavedTicket savedTicket : tickets) {
            Coupon newCoupon = Coupon.fromSavedTicketCoupon(gameRulesConfig, savedTicket);
            if (newCoupon != null) {
                sortedCoupons.add(newCoupon);
            }
        }
        clearAdapter();
        adapterCoupons.addAll(sortedCoupons);
        if (savedTicketsRecyclerAdapter != null) {
            savedTicketsRecyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends to the list without clearing it, so callers clear it first, as the game picker and
     * onResume do.
     */
    private void filterCouponsByGame(ArrayList<SavedTicket> tickets, int gameId) {
        ArrayList<Coupon> filteredCoupons = new ArrayList<>();

        if (tickets != null) {
            for (SavedTicket savedTicket : tickets) {
                Coupon newCoupon = Coupon.fromSavedTicketCoupon(gameRulesConfig, savedTicket);
                if (newCoupon != null && newCoupon.gameId == gameId) {
                    filteredCoupons.add(newCoupon);
                }
            }
        }
        adapterCoupons.addAll(filteredCoupons);
        if (savedTicketsRecyclerAdapter != null) {
            savedTicketsRecyclerAdapter.notifyDataSetChanged();
        }
        checkEmptyView();
    }

    private void filterCouponsByDate(ArrayList<SavedTicket> tickets, String date) {
        ArrayList<Coupon> filteredCoupons = new ArrayList<>();

        if (tickets != null) {
            for (SavedTicket savedTicket : tickets) {
                Coupon newCoupon = Coupon.fromSavedTicketCoupon(gameRulesConfig, savedTicket);
                if (newCoupon != null) {
                    // Formats each coupon's timestamp in the device's default time zone with the
                    // same "dd-MM-yyyy" pattern used in onDateSet. Only the calendar day has to
                    // match; the time of day is ignored.
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(newCoupon.date);
                    String formatedDate = DateFormat.format("dd-MM-yyyy", cal).toString();
                    if (formatedDate.equals(date)) {
                        filteredCoupons.add(newCoupon);
                    }
                }
            }
        }
        adapterCoupons.addAll(filteredCoupons);
        if (savedTicketsRecyclerAdapter != null) {
            savedTicketsRecyclerAdapter.notifyDataSetChanged();
        }
        checkEmptyView();
    }

    private void setupEmptyLayout() {
        layoutEmpty = findViewById(R.id.layout_empty);

        TextView layoutEmptyTitle = (TextView) layoutEmpty.findViewById(R.id.empty_title);
        layoutEmptyTitle.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Light.ttf"));
        layoutEmptyTitle.setText(R.string.empty_en);
        layoutEmptyTitle.setTextColor(ContextCompat.getColor(this, R.color.white));

        TextView layoutEmptyInfo = (TextView) layoutEmpty.findViewById(R.id.empty_subtitle);
        layoutEmptyInfo.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Light.ttf"));
        layoutEmptyInfo.setText(R.string.empty_saved_tickets_info_en);
        layoutEmptyInfo.setTextColor(ContextCompat.getColor(this, R.color.white));

        ImageView layoutEmptyImg = (ImageView) layoutEmpty.findViewById(R.id.empty_image);
        layoutEmptyImg.setImageResource(R.drawable.ic_transparent_saved);
    }

    public void onBtnBackClicked(View view) {
        finish();
    }

    @Override
    public void onActionClicked(InformationDialogAction.TYPE actionType) {
        switch (actionType) {
            case OK_SUCCESS:
                // Reopens the game screen with the coupon last stored by onItemClick, placing it
                // as the draft for its game id first.
                MemoryCache.getInstance().setDraftCoupon(coupon.gameId, coupon);
                PlayNumberGameActivity.show(SavedTicketsActivity.this, SharedPreferencesHelper.getGUIFormatConfiguration(SavedTicketsActivity.this).getLobbyGameByGameId(coupon.gameId), true);


                break;
            case SETTINGS:
                // Opens the system Wi-Fi settings screen.
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            default:
                break;
        }

    }

    /**
     * Needs the adapter from setupAdapter. INVISIBLE hides the empty layout but keeps its space in
     * the layout.
     */
    private void checkEmptyView() {
        if (savedTicketsRecyclerAdapter.getItemCount() > 0) {
            if (layoutEmpty != null) {
                layoutEmpty.setVisibility(View.INVISIBLE);
            }
        } else {
            if (layoutEmpty != null) {
                layoutEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    public static void show(Context context) {
        Intent intent = new Intent(context, SavedTicketsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onItemClick(View view, int position, Coupon coupon) {
        this.coupon = coupon;
        // The draft is put into the memory cache, keyed by game id, before the game screen starts,
        // so that screen can load it.
        MemoryCache.getInstance().setDraftCoupon(coupon.gameId, coupon);
        PlayNumberGameActivity.show(SavedTicketsActivity.this, SharedPreferencesHelper.getGUIFormatConfiguration(SavedTicketsActivity.this).getLobbyGameByGameId(coupon.gameId), true, true);
    }

    /**
     * The result is a JSON object keyed by each coupon's favoriteId as a string. A missing key
     * makes optString return "", which getCostFromResult turns into 0. If the result isn't valid
     * JSON, no cost is changed.
     */
    private void setCouponCost(final ArrayList<Coupon> coupons, String result) {

        JSONObject validatedCoupons = null;
        try {
            validatedCoupons = new JSONObject(result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (validatedCoupons != null) {
            for (final Coupon coupon : coupons) {
                coupon.calculatedCost = getCostFromResult(validatedCoupons.optString(String.valueOf(coupon.favoriteId)));
            }
        }


    }

    /**
     * The evaluation callback may arrive off the UI thread, so costs are set there but the adapter
     * is only updated through runOnUiThread.
     */
    private void validateCoupons(ArrayList<SavedTicket> tickets) {
        final ArrayList<Coupon> coupons = getCouponsForSavedTickets(tickets);

        JSEvaluatorHelper.getInstance(this).evaluate(coupons, gameRulesConfig, new JsCallback() {
            @Override
            public void onResult(String result) {

                LogHelper.d("Validation", "Finished");

                setCouponCost(coupons, result);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateAdapter(coupons);
                    }
                });
            }
        });
    }

    /**
     * Only values in the form "OK,<number>" give a cost: "OK,2.5" splits into "OK" and "2.5" and
     * returns 2.5. Null, empty or any other text returns 0.
     */
    private double getCostFromResult(String result) {
        if (result != null && !UtilitiesHelper.isEmpty(result) ) {
            if (result.startsWith("OK,")) {
                String tokens[] = result.split(",");
                return Double.parseDouble(tokens[1]);
            }
        }
        return 0;
    }

    /**
     * Reloading from storage shows all tickets again, because the reload ignores the game choice
     * as well.
     */
    public void onBtnSearchDateClearClicked(View view) {
        setLocalSavedCoupons();
        pastDrawDate.setText("");
        searchDrawDateClearView.setVisibility(View.GONE);
        checkEmptyView();
    }

    /**
     * Reloading from storage shows all tickets again, because the reload ignores the date as well.
     */
    public void onBtnSearchGameClearClicked(View view) {
        setLocalSavedCoupons();
        gameChoice.setText("");
        searchGameClearView.setVisibility(View.GONE);
        checkEmptyView();
    }

    @Override
    public void onDateSet(int year, int month, int day) {
        Calendar selectedCal = Calendar.getInstance();
        // Calendar months are zero-based, so month 2 is formatted as "03". The current time of day
        // is kept, which the day-only formats below ignore.
        selectedCal.set(year, month, day);

        // The field shows the date as MM/dd/yyyy, while filtering uses the dd-MM-yyyy key built
        // below, which is the format filterCouponsByDate produces for each coupon.
        pastDrawDate.setText(DateHelper.parseTimestamp(selectedCal.getTime(), "MM/dd/yyyy"));
        searchDrawDateClearView.setVisibility(View.VISIBLE);

        selectedCal.setTimeInMillis(selectedCal.getTimeInMillis());
        String date = DateFormat.format("dd-MM-yyyy", selectedCal).toString();

        // Choosing a date clears any game filter, so only one filter is active at a time.
        clearAdapter();
        gameChoice.setText("");
        searchGameClearView.setVisibility(View.GONE);
        filterCouponsByDate(getSavedTicketsList(), date);
    }

}
