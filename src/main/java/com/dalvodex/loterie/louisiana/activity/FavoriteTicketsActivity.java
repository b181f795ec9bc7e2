/*
 * Lists the user's favorite coupons, loaded from the server for a logged-in user and from device
 * storage otherwise, and removes one when its row is swiped left. Server coupons are converted
 * with the stored game rules and priced by the JavaScript evaluator in validateCoupons, then
 * appended to adapterCoupons, the list the adapter itself holds. In the logged-out path,
 * favoriteCoupons stays index-aligned with that list so a swipe can delete the matching stored
 * record. After a server load, any favorites still on the device are offered for upload through a
 * dialog whose OK action saves them and then reloads. Tapping a coupon makes it the game's draft
 * and opens the play screen, asking first if a draft already exists.
 */
package com.dalvodex.loterie.louisiana.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.evgenii.jsevaluator.interfaces.JsCallback;
import com.google.gson.Gson;
import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.io.APICallback;
import com.dalvodex.loterie.louisiana.core.io.RequestManager;
import com.dalvodex.loterie.louisiana.core.io.response.CouponFavoriteListResponse;
import com.dalvodex.loterie.louisiana.core.io.response.JSONResponse;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.GameRulesConfig;
import com.dalvodex.loterie.louisiana.core.model.game.Coupon;
import com.dalvodex.loterie.louisiana.core.model.game.MLCoupon;
import com.dalvodex.loterie.louisiana.core.util.cache.MemoryCache;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;
import com.dalvodex.loterie.louisiana.dialog.DialogManager;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogAction;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogFragmentListener;
import com.dalvodex.loterie.louisiana.util.adapter.FavoriteTicketsRecyclerAdapter;
import com.dalvodex.loterie.louisiana.util.helper.AnalyticsHelper;
import com.dalvodex.loterie.louisiana.util.helper.ConnectivityHelper;
import com.dalvodex.loterie.louisiana.util.helper.DataSourceHelper;
import com.dalvodex.loterie.louisiana.util.helper.JSEvaluatorHelper;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UserHelper;
import com.dalvodex.loterie.louisiana.util.helper.UtilitiesHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives its own dialog button presses through onActionClicked and row taps from the adapter
 * through onItemClick.
 */
public class FavoriteTicketsActivity extends FragmentActivity implements
    InformationDialogFragmentListener, FavoriteTicketsRecyclerAdapter.OnFavoriteTicketClickListener
{
  private static final String TAG = FavoriteTicketsActivity.class.getSimpleName();

  /**
   * The adapter is built with this same instance, so every add, remove or clear here must be
   * followed by a notify call; the field is never reassigned.
   */
  private ArrayList<Coupon> adapterCoupons = new ArrayList<Coupon>();
  /**
   * Last list returned by the server; getCouponsForMLCoupons uses it when it is passed null.
   */
  private ArrayList<MLCoupon> favoriteMLCoupons;

  private GameRulesConfig gameRulesConfig;

  private Gson gson = new Gson();

  // Layout
  private RecyclerView favoriteTicketsRecycler;
  private View layoutEmpty;

  private FavoriteTicketsRecyclerAdapter favoriteTicketsRecyclerAdapter;
  /**
   * The locally stored favorites as one object holding a "coupons" array; set by
   * checkLocalFavorites and sent by callSaveCouponFavorite, so the upload depends on that check
   * having run first.
   */
  private JSONObject favoriteCoupon;
  /**
   * Stored records in the same order as adapterCoupons, filled only by setLocalFavoriteCoupons;
   * the logged-out swipe deletes by position through it.
   */
  private ArrayList<JSONObject> favoriteCoupons;
  /**
   * The last tapped coupon, kept so the OK_SUCCESS dialog action can reach it after the dialog
   * closes.
   */
  private Coupon coupon;

  private ConnectivityHelper mConnectivityHelper;

  public FavoriteTicketsActivity() {
    super();
    mConnectivityHelper = ConnectivityHelper.createInstance(this);
  }

  @Override
  public void onCreate(final Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    LogHelper.d(TAG, "onCreate");

    AnalyticsHelper.logScreen(this, "FAVORITE_TICKETS");

    // Read once and used for every MLCoupon to Coupon conversion and for cost evaluation.
    gameRulesConfig = SharedPreferencesHelper.getGameRulesConfiguration(FavoriteTicketsActivity.this);

    // Must run here, before onResume loads data, because checkEmptyView dereferences the adapter
    // it creates.
    setupViews();
  }

  @Override
  protected void onStart()
  {
    super.onStart();
    LogHelper.d(TAG, "onStart");
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    LogHelper.d(TAG, "onResume");

    // Reloads the favorites on every resume, so edits made on other screens show up on return: a
    // logged-in user's come from the server, which is then offered the ones kept on the device.
    if (UserHelper.getActiveUserInformation(FavoriteTicketsActivity.this) != null)
    {
      getCouponFavoriteList(false);
    }
    else
    {
      setLocalFavoriteCoupons();
    }
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    LogHelper.d(TAG, "onPause");

    // Hiding dialogs and cancelling the three tagged requests keeps their callbacks from updating
    // this screen after it leaves the foreground.
    DialogManager.hideDialogs(FavoriteTicketsActivity.this);
    RequestManager.getInstance(FavoriteTicketsActivity.this).cancelRequest(
        "COUPON_FAVORITE");
    RequestManager.getInstance(FavoriteTicketsActivity.this).cancelRequest(
        "SAVE_COUPON_FAVORITES");
    RequestManager.getInstance(FavoriteTicketsActivity.this).cancelRequest("DELETE_FAVORITE_COUPON");
  }

  @Override
  protected void onStop()
  {
    super.onStop();
    LogHelper.d(TAG, "onStop");
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    LogHelper.d(TAG, "onDestroy");

    UiHelper.unbindDrawables(findViewById(R.id.root));
    UiHelper.gc();
  }

  @Override
  public void onAttachedToWindow()
  {
    super.onAttachedToWindow();

    Window window = getWindow();
    // Uses a 16-bit window format with dithering enabled to soften color banding.
    window.setFormat(PixelFormat.RGB_565);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
  }

  private void setupViews()
  {
    setContentView(R.layout.activity_favorite_tickets);

    findViewById(R.id.container).setBackgroundColor(ContextCompat.getColor(FavoriteTicketsActivity.this, R.color.background_general_option));

    ((TextView) findViewById(R.id.title)).setTypeface(TypefacesHelper.get(this,
        "fonts/RobotoCondensed-Regular.ttf"));

    ImageView iconBack = (ImageView) findViewById(R.id.option_back);
    UiHelper.applyColorToImageViewViaResourceIdentifier(
        getResources(),
        iconBack,
        R.color.app_main,
        R.color.app_secondary);

    favoriteTicketsRecycler = findViewById(R.id.listview_favorite_tickets);
    favoriteTicketsRecycler.setLayoutManager(new LinearLayoutManager(this));
    DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
    favoriteTicketsRecycler.addItemDecoration(divider);

    // The empty layout and the adapter are set up after the recycler is found, since setupAdapter
    // attaches to it.
    setupEmptyLayout();
    setupAdapter();
  }

  /**
   * Callers clear before each reload because updateViews and updateAdapter only append, so a
   * repeated resume would otherwise duplicate rows.
   */
  private void clearAdapter()
  {
    adapterCoupons.clear();
    if (favoriteTicketsRecyclerAdapter != null)
    {
      favoriteTicketsRecyclerAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Rebuilds the list from the favorites kept locally. Only the first entry of each saved "coupons"
   * array is read. A record that fails to parse or convert is left out of both favoriteCoupons and
   * mlCoupons, so their indexes match the adapter positions.
   */
  private void setLocalFavoriteCoupons()
  {
    clearAdapter();

    ArrayList<JSONObject> storedCoupons = DataSourceHelper.getFavoriteCoupons(FavoriteTicketsActivity.this);
    favoriteCoupons = new ArrayList<JSONObject>();
    ArrayList<MLCoupon> mlCoupons = new ArrayList<MLCoupon>();
    for (JSONObject jsonCoupon : storedCoupons) {
      MLCoupon mlCoupon = null;
      try
      {
        JSONArray couponsArray = jsonCoupon.getJSONArray("coupons");
        // A record with no "coupons" key or an empty array throws JSONException here, leaving
        // mlCoupon null so the record is skipped.
        mlCoupon = gson.fromJson(couponsArray.get(0).toString(), MLCoupon.class);
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      // The conversion is tested here as well because getCouponsForMLCoupons silently drops
      // failures, which would shift adapter positions away from favoriteCoupons.
      if (mlCoupon != null && Coupon.fromMLCoupon(gameRulesConfig, mlCoupon) != null)
      {
        favoriteCoupons.add(jsonCoupon);
        mlCoupons.add(mlCoupon);
      }
    }
    // No stored favorites becomes null, so getCouponsForMLCoupons falls back to favoriteMLCoupons
    // from the last server fetch, if there was one.
    if(storedCoupons.size() > 0)
    {
      updateViews(mlCoupons);
    }
    else
    {
      updateViews(null);
    }
  }

  /**
   * A missing "coupons" key throws and shows nothing; a non-empty array shows a warning whose OK
   * button comes back as OK_FINISH and triggers callSaveCouponFavorite.
   */
  private void checkLocalFavorites()
  {
    favoriteCoupon = DataSourceHelper.getFavoriteCouponsAsObject(FavoriteTicketsActivity.this);

    try
    {
      if (favoriteCoupon.getJSONArray("coupons").length() > 0)
      {
        InformationDialogAction actionCancel = new InformationDialogAction();
        actionCancel.action = getString(R.string.cancel_en);
        actionCancel.type = InformationDialogAction.TYPE.CANCEL;
        InformationDialogAction actionOK = new InformationDialogAction();
        actionOK.action = getString(R.string.ok);
        actionOK.type = InformationDialogAction.TYPE.OK_FINISH;

        DialogManager.showInformationDialog(
            FavoriteTicketsActivity.this,
            this,
            getString(R.string.warning_en),
            getString(R.string.information_favorite_local_coupons_en),
            actionCancel,
            actionOK);
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Local-data path: appends converted coupons without clearing and without touching the loading
   * dialog.
   */
  private void updateViews(final ArrayList<MLCoupon> mlCoupons)
  {
    adapterCoupons.addAll(getCouponsForMLCoupons(mlCoupons));
    if (favoriteTicketsRecyclerAdapter != null)
    {
      favoriteTicketsRecyclerAdapter.notifyDataSetChanged();
    }

    checkEmptyView();
  }

  /**
   * Server-data path: appends already priced coupons and closes the loading dialog opened by
   * getCouponFavoriteList.
   */
  private void updateAdapter(final ArrayList<Coupon> coupons)
  {
    adapterCoupons.addAll(coupons);
    if (favoriteTicketsRecyclerAdapter != null)
    {
      favoriteTicketsRecyclerAdapter.notifyDataSetChanged();
    }

    checkEmptyView();

    DialogManager.hideLoadingDialog(FavoriteTicketsActivity.this);
  }

  private void setupAdapter()
  {
    favoriteTicketsRecyclerAdapter = new FavoriteTicketsRecyclerAdapter(FavoriteTicketsActivity.this, adapterCoupons, mConnectivityHelper);
    favoriteTicketsRecyclerAdapter.setOnFavoriteTicketClickListener(FavoriteTicketsActivity.this);
    favoriteTicketsRecycler.setAdapter(favoriteTicketsRecyclerAdapter);

    // Zero drag directions plus onMove returning false means rows can only be swiped left, never
    // reordered.
    ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

      @Override
      public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
      }

      @Override
      public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        // Same login test as onResume, so the deletion goes to the same store the list was loaded
        // from.
        if (UserHelper.getActiveUserInformation(FavoriteTicketsActivity.this) != null)
        {
          DialogManager.showLoadingDialog(FavoriteTicketsActivity.this);
          // The coupon's favoriteId is looked up from the row position at the moment of the swipe.
          RequestManager.getInstance(FavoriteTicketsActivity.this).deleteCouponFavorite(favoriteTicketsRecyclerAdapter.getItem(viewHolder.getAdapterPosition()).favoriteId, new APICallback()
          {
            @Override
            public void onSuccess(JSONResponse response)
            {
              DialogManager.hideDialogs(FavoriteTicketsActivity.this);

              // The position is read again once the response arrives, and removal happens only
              // when it still falls inside the list.
              int pos = viewHolder.getAdapterPosition();
              if (adapterCoupons != null && adapterCoupons.size() > pos)
              {
                adapterCoupons.remove(viewHolder.getAdapterPosition());
                favoriteTicketsRecyclerAdapter.notifyItemRemoved(viewHolder.getAdapterPosition());
              }
              checkEmptyView();
            }

            @Override
            public void onFailure(VolleyError error)
            {
              DialogManager.hideDialogs(FavoriteTicketsActivity.this);
              // When offline, the settings dialog is shown, whose SETTINGS action opens Wi-Fi
              // settings; otherwise the request error is shown.
              if (!mConnectivityHelper.isOnline())
              {
                DialogManager.showInformationSettingsDialog(FavoriteTicketsActivity.this);
              }
              else
              {
                DialogManager.showInformationMessageDialog(FavoriteTicketsActivity.this, error,
                    InformationDialogAction.TYPE.OK_FAILURE);
              }
            }
          });
        }
        else
        {
          // Both lists are changed only when the stored record was deleted, and at the same index,
          // keeping favoriteCoupons aligned with the adapter.
          if (DataSourceHelper.deleteFavoriteCoupon(FavoriteTicketsActivity.this, favoriteCoupons.get(viewHolder.getAdapterPosition())))
          {
            favoriteCoupons.remove(viewHolder.getAdapterPosition());
            adapterCoupons.remove(viewHolder.getAdapterPosition());
            favoriteTicketsRecyclerAdapter.notifyItemRemoved(viewHolder.getAdapterPosition());
            checkEmptyView();
          }
        }
      }
    };

    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
    itemTouchHelper.attachToRecyclerView(favoriteTicketsRecycler);
  }

  /**
   * A null argument falls back to favoriteMLCoupons; if both are null the result is empty. Entries
   * that fail conversion are dropped, so the result can be shorter than the input.
   */
  private ArrayList<Coupon> getCouponsForMLCoupons(final ArrayList<MLCoupon> mlCoupons) {
    ArrayList<Coupon> coupons = new ArrayList<Coupon>();

    if(mlCoupons != null) {
      for (MLCoupon mlCoupon : mlCoupons) {
        Coupon coupon = Coupon.fromMLCoupon(gameRulesConfig, mlCoupon);
        if (coupon != null) {
          coupons.add(coupon);
        }
      }
    } else if(favoriteMLCoupons != null)
    {
      for (MLCoupon mlCoupon : favoriteMLCoupons) {
        Coupon coupon = Coupon.fromMLCoupon(gameRulesConfig, mlCoupon);
        if (coupon != null) {
          coupons.add(coupon);
        }
      }
    }
    return coupons;
  }

  /**
   * Fills the empty-state view once; checkEmptyView later only toggles its visibility.
   */
  private void setupEmptyLayout()
  {
    layoutEmpty = findViewById(R.id.layout_empty);
    TextView emptyTitle = (TextView) layoutEmpty.findViewById(R.id.empty_title);
    emptyTitle.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Light.ttf"));
    emptyTitle.setText(R.string.empty_en);
    emptyTitle.setTextColor(ContextCompat.getColor(FavoriteTicketsActivity.this, R.color.white));

    TextView emptySubtitle = (TextView) layoutEmpty.findViewById(R.id.empty_subtitle);
    emptySubtitle.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Light.ttf"));
    emptySubtitle.setText(R.string.empty_favorite_tickets_info_en);
    emptySubtitle.setTextColor(ContextCompat.getColor(FavoriteTicketsActivity.this, R.color.white));

    ImageView emptyImage = (ImageView) layoutEmpty.findViewById(R.id.empty_image);
    emptyImage.setImageResource(R.drawable.ic_transparent_saved);
  }

  /**
   * Public with a single View parameter, the signature a layout onClick attribute requires.
   */
  public void onBtnBackClicked(final View view)
  {
    finish();
  }

  /**
   * Runs only for a logged-in user; on success the list is fetched with hasLocal true, which
   * removes the local copies that were just uploaded.
   */
  private void callSaveCouponFavorite()
  {
    if (UserHelper.getActiveUserInformation(FavoriteTicketsActivity.this) != null)
    {
      DialogManager.showLoadingDialog(FavoriteTicketsActivity.this);
      RequestManager.getInstance(FavoriteTicketsActivity.this).saveCouponFavorite(favoriteCoupon,
          new APICallback()
          {
            @Override
            public void onSuccess(final JSONResponse jsonResponse)
            {
              getCouponFavoriteList(true);
            }

            @Override
            public void onFailure(final VolleyError error)
            {
              if (!mConnectivityHelper.isOnline())
              {
                DialogManager.showInformationSettingsDialog(FavoriteTicketsActivity.this);
              }
              else
              {
                DialogManager.showInformationMessageDialog(FavoriteTicketsActivity.this, error,
                    InformationDialogAction.TYPE.OK_FAILURE);
              }
            }
          });
    }
  }

  /**
   * Shows the loading dialog, replaces the list with the server's favorites and then prices them;
   * hasLocal tells whether local favorites were just uploaded.
   */
  private void getCouponFavoriteList(final boolean hasLocal)
  {
    DialogManager.showLoadingDialog(FavoriteTicketsActivity.this);
    RequestManager.getInstance(FavoriteTicketsActivity.this).getCouponFavoriteList(
        new APICallback()
        {
          @Override
          public void onSuccess(final JSONResponse jsonResponse)
          {
            clearAdapter();

            CouponFavoriteListResponse response = (CouponFavoriteListResponse) jsonResponse;
            // Kept in a field so later calls to getCouponsForMLCoupons with null reuse this list.
            favoriteMLCoupons = response.getResponse().getCoupons();

            // After an upload, the local store is emptied; otherwise any remaining local favorites
            // are offered for upload.
            if (hasLocal) {
              DataSourceHelper.deleteFavoriteCoupons(FavoriteTicketsActivity.this);
            } else
            {
              checkLocalFavorites();
            }

            Thread thread = new Thread() {
              @Override
              public void run() {
                validateCoupons(favoriteMLCoupons);
              }
            };
            thread.run();
          }

          @Override
          public void onFailure(final VolleyError error)
          {
            // The list is left as it was; this only brings the empty state in line with it.
            checkEmptyView();
            if (!mConnectivityHelper.isOnline())
            {
              DialogManager.showInformationSettingsDialog(FavoriteTicketsActivity.this);
            }
            else
            {
              DialogManager.showInformationMessageDialog(FavoriteTicketsActivity.this, error,
                  InformationDialogAction.TYPE.OK_FAILURE);
            }
          }
        });
  }

  @Override
  public void onActionClicked(InformationDialogAction.TYPE actionType)
  {
    // SETTINGS opens Wi-Fi settings, OK_FINISH uploads local favorites, and OK_SUCCESS confirms
    // replacing the game's draft with the tapped coupon; other types, such as OK_FAILURE, do
    // nothing.
    switch (actionType)
    {
      case SETTINGS:
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        break;
      case OK_FINISH:
        callSaveCouponFavorite();
        break;
      case OK_SUCCESS:
        // Uses the coupon stored by onItemClick, since the dialog callback carries only the action
        // type.
        MemoryCache.getInstance().setDraftCoupon(coupon.gameId, coupon);
        PlayNumberGameActivity.show(FavoriteTicketsActivity.this,
            SharedPreferencesHelper.getGUIFormatConfiguration(this).getLobbyGameByGameId(coupon.gameId),
            true);
      default:
        break;
    }
  }

  /**
   * Reads the adapter's count, so it needs setupAdapter to have run; INVISIBLE keeps the empty
   * layout's space reserved.
   */
  private void checkEmptyView()
  {
    if (favoriteTicketsRecyclerAdapter.getItemCount() > 0)
    {
      if (layoutEmpty != null)
      {
        layoutEmpty.setVisibility(View.INVISIBLE);
      }
    }
    else
    {
      if (layoutEmpty != null)
      {
        layoutEmpty.setVisibility(View.VISIBLE);
      }
    }
  }

  public static void show(Context context) {
    Intent intent = new Intent(context, FavoriteTicketsActivity.class);
    context.startActivity(intent);
  }

  @Override
  public void onItemClick(View view, int position, Coupon coupon) {
    this.coupon = coupon;
    if(MemoryCache.getInstance().getDraftCoupon(coupon.gameId) != null) {
      InformationDialogAction actionCancel = new InformationDialogAction();
      actionCancel.action = getString(R.string.cancel_en);
      actionCancel.type = InformationDialogAction.TYPE.OK_FAILURE;
      InformationDialogAction actionOK = new InformationDialogAction();
      actionOK.action = getString(R.string.proceed_en);
      actionOK.type = InformationDialogAction.TYPE.OK_SUCCESS;

      DialogManager.showInformationDialog(
          FavoriteTicketsActivity.this,
          this,
          getString(R.string.warning_en),
          getString(R.string.information_favorite_overwrite_draft_en),
          actionCancel,
          actionOK);
    } else {
      MemoryCache.getInstance().setDraftCoupon(coupon.gameId, coupon);
      PlayNumberGameActivity.show(FavoriteTicketsActivity.this,
          SharedPreferencesHelper.getGUIFormatConfiguration(this).getLobbyGameByGameId(coupon.gameId),
          true);
    }
  }

  /**
   * The evaluator result is a JSON object keyed by favoriteId as a string; for example
   * {"42":"OK,3.5"} gives the coupon with favoriteId 42 a cost of 3.5. A missing key makes
   * optString return an empty string, so that cost becomes 0, and an unparsable result leaves
   * every cost unchanged.
   */
  private void setCouponCost(final ArrayList<Coupon> coupons, final String result)
  {
    JSONObject resultObject = null;

    try
    {
      resultObject = new JSONObject(result);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    if (resultObject != null)
    {
      for (Coupon coupon : coupons)
      {
        coupon.calculatedCost = getCostFromResult(resultObject.optString(String.valueOf(coupon.favoriteId)));
      }
    }
  }

  /**
   * Converts the server coupons, evaluates them against the game rules, and only after the result
   * arrives stores their costs and adds them to the list.
   */
  private void validateCoupons(final ArrayList<MLCoupon> mlCoupons)
  {
    final ArrayList<Coupon> coupons = getCouponsForMLCoupons(mlCoupons);

    JSEvaluatorHelper.getInstance(this).evaluate(coupons, gameRulesConfig, new JsCallback() {

      @Override
      public void onResult(String s)
      {
        // Adding to the object after coupon evaluation
        LogHelper.d("Validation", "Finished");
        setCouponCost(coupons, s);
        // The adapter change is posted to the main thread whichever thread delivers the evaluator
        // result.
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
   * Only a value starting with "OK," yields a cost, taken from the second comma-separated field:
   * "OK,2.5" gives 2.5; any other value gives 0.
   */
  private double getCostFromResult(final String result)
  {
    double cost = 0;
    if (result != null && !UtilitiesHelper.isEmpty(result) && result.startsWith("OK,"))
    {
      String[] resultArray = result.split(",");
      cost = Double.parseDouble(resultArray[1]);
    }
    return cost;
  }
}
