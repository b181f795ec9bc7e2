/*
 * Screen for editing the user's favorite lottery numbers, which are kept in shared preferences.
 * onCreate builds the views, finds the largest allowed number across the game rules, then loads
 * the saved favorites into a working list and has CouponViewFactory draw them as a grid. Taps
 * arrive through onNumberSelected, which toggles numbers in that working list. Done writes the
 * list back with order numbers and shows a success dialog. Reload asks for confirmation, and a Yes
 * answer reloads the saved list, dropping unsaved changes.
 */
package com.dalvodex.loterie.louisiana.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.io.RequestManager;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.GameRulesConfig;
import com.dalvodex.loterie.louisiana.core.model.game.LoterieNumber;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;
import com.dalvodex.loterie.louisiana.dialog.DialogManager;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogAction;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogFragmentListener;
import com.dalvodex.loterie.louisiana.listener.OnNumberSelectedListener;
import com.dalvodex.loterie.louisiana.util.factory.CouponViewFactory;
import com.dalvodex.loterie.louisiana.util.helper.AnalyticsHelper;
import com.dalvodex.loterie.louisiana.util.helper.ConnectivityHelper;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;

import java.util.ArrayList;
import java.util.Iterator;

public class FavoriteNumbersActivity extends BaseActivity implements OnNumberSelectedListener,
		InformationDialogFragmentListener {

	private static final String TAG = "FavoriteNumbersActivity";

	private LinearLayout favoriteNumbersContainer;

	private CouponViewFactory couponViewFactory;
	/**
	 * Working selection that the grid edits. updateViews replaces it with a new list, and
	 * onNumberSelected adds to or removes from it. It stays null until the first updateViews call.
	 */
	private ArrayList<com.dalvodex.loterie.louisiana.core.model.game.Number> favoriteNumbers;
	/**
	 * Last list read from preferences; onBtnDoneClicked declares a local with the same name, which
	 * hides this field there.
	 */
	private ArrayList<LoterieNumber> numbers = new ArrayList<LoterieNumber>();
	/**
	 * Largest maximum number found in setupViews; stays 0 when no game has any panels.
	 */
	private int maxNumbers = 0;

    /**
     * Connectivity helper handles network checks.
     */
    private ConnectivityHelper mConnectivityHelper = ConnectivityHelper.createInstance(this);;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LogHelper.d(TAG, "onCreate");

	    AnalyticsHelper.logScreen(this, "ACCOUNT.FAVORITE_NUMBERS");

		setupViews();

		// Must follow setupViews, because updateViews needs favoriteNumbersContainer,
		// couponViewFactory and maxNumbers to be set.
		executeReloadRequest();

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
		DialogManager.hideDialogs(this);
		// Cancels anything pending under these two tags so no response arrives after the screen is
		// paused.
		RequestManager.getInstance(this).cancelRequest("COUPON_FAVORITE");
		RequestManager.getInstance(this).cancelRequest("SAVE_FAVORITE_NUMBERS");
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

		// Drawables are unbound from the whole view tree under root before the gc helper runs.
		UiHelper.unbindDrawables(findViewById(R.id.root));
		UiHelper.gc();

	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		Window window = getWindow();

		// A 16-bit pixel format with dithering added to soften colour banding.
		window.setFormat(PixelFormat.RGB_565);

		window.addFlags(WindowManager.LayoutParams.FLAG_DITHER);
	}

	private void setupViews() {
		setContentView(R.layout.activity_favorite_numbers);

		handleEdge2Edge(findViewById(R.id.root));

		String titleColorHexCode;
		// Falls back to black when the GUI configuration has no extra colors; Color.parseColor
		// throws if the configured code is malformed.
		if(SharedPreferencesHelper.getGUIFormatConfiguration(this).getGuiConfiguration().getExtraColors() != null){
			titleColorHexCode = SharedPreferencesHelper.getGUIFormatConfiguration(this).getGuiConfiguration().getExtraColors().getFavNumberBgColor();
		} else {
			titleColorHexCode = "#000000";
		}

		findViewById(R.id.container).setBackgroundColor(Color.parseColor(titleColorHexCode));

		TextView favorite_numbers_title = (TextView) findViewById(R.id.title);
		favorite_numbers_title.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

		ImageView btn_back = (ImageView) findViewById(R.id.option_back);
		UiHelper.applyColorToImageViewViaResourceIdentifier(this.getResources(), btn_back, R.color.app_main, R.color.app_secondary);

		ImageView btn_reload = (ImageView) findViewById(R.id.imgv_reload);
		UiHelper.applyColorToImageViewViaResourceIdentifier(this.getResources(), btn_reload, R.color.dark_gray, R.color.dark_gray);

		ImageView btn_done = (ImageView) findViewById(R.id.option_done);
		UiHelper.applyColorToImageViewViaResourceIdentifier(this.getResources(), btn_done, R.color.app_main, R.color.app_secondary);

		TextView information_title = (TextView) findViewById(R.id.information_title);
		information_title.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

		TextView information_subtitle = (TextView) findViewById(R.id.information_subtitle);
		information_subtitle.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

		LinearLayout reload_prev_selection_lin_layout = (LinearLayout) findViewById(R.id.reload_prev_selection_lin_layout);
		// The reload-previous-selection row is always hidden on this screen.
		reload_prev_selection_lin_layout.setVisibility(View.GONE);

		TextView reload = (TextView) findViewById(R.id.reload);
		reload.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Light.ttf"));

		favoriteNumbersContainer = (LinearLayout) findViewById(R.id.favorite_numbers_container);

		couponViewFactory = new CouponViewFactory(this, this, 0);

		//get maxNumbers
		GameRulesConfig gameConfig = SharedPreferencesHelper.getGameRulesConfiguration(this.getApplicationContext());
		// Only the first board of the first panel of each game is read, and games with no panels
		// are skipped. For example, games whose boards allow 36 and 40 give maxNumbers = 40.
		for(int i=0; i<gameConfig.getGameRulesConfiguration().size(); i++){
			if(gameConfig.getGameRulesConfiguration().get(i).getPanels().size() > 0){
				if(maxNumbers < gameConfig.getGameRulesConfiguration().get(i).getPanels().get(0).getBoards().get(0).getMaximumNumber())
					maxNumbers = gameConfig.getGameRulesConfiguration().get(i).getPanels().get(0).getBoards().get(0).getMaximumNumber();
			}
		}

	}

	private void updateViews(ArrayList<LoterieNumber> favoriteNumbers){
    	// A fresh list is built each time, so any changes made since the last save are lost on
    	// reload.
    	this.favoriteNumbers = new ArrayList<com.dalvodex.loterie.louisiana.core.model.game.Number>();
    	if(favoriteNumbers != null){
	    	for(LoterieNumber n: favoriteNumbers){
	    		com.dalvodex.loterie.louisiana.core.model.game.Number number = new com.dalvodex.loterie.louisiana.core.model.game.Number();
	    		number.id = n.getNumber();
	    		// Every loaded entry is marked selected, since each one is already a favorite.
	    		number.isSelected = true;
	    		number.isSpecial = false;
	    		this.favoriteNumbers.add(number);
	    	}
    	}

    	// Old views are cleared first so that a reload replaces the grid instead of adding a
    	// second one.
    	favoriteNumbersContainer.removeAllViews();
    	favoriteNumbersContainer.addView(couponViewFactory.createNumberViewForFavoriteNumbers(this.favoriteNumbers,8, maxNumbers, 1));
    	favoriteNumbersContainer.setVisibility(View.VISIBLE);
	}

	/*
	 * @UI Events
	 */
	public void onBtnBackClicked(View view) {
		finish();
	}

	public void onBtnReloadClicked(View view) {
		// The Yes button carries OK_DELETE, which onActionClicked handles by reloading from
		// preferences; No carries CANCEL, which does nothing.
		DialogManager.showInformationMessageDialogType(
				this,
				getString(R.string.successful_favorite_numbers_revert),
				getString(R.string.subscription_title),
				getString(R.string.no),
				getString(R.string.yes),
				InformationDialogAction.TYPE.CANCEL,
				InformationDialogAction.TYPE.OK_DELETE,
				true);
	}

	public void onBtnDoneClicked(View view) {
		int favNumberSize;

		// Guards against a null list, which would be saved as an empty favorites list.
		if(this.favoriteNumbers != null)
			favNumberSize = this.favoriteNumbers.size();
		else
			favNumberSize = 0;

		ArrayList<LoterieNumber> numbers = new ArrayList<LoterieNumber>();
		for(int i=0; i<favNumberSize; i++){
			LoterieNumber num = new LoterieNumber();
			// Order numbers start at 1 and follow the current list order, so [7, 3] saves 7 with
			// order 1 and 3 with order 2. The id is cast to int.
			num.setNumber((int)this.favoriteNumbers.get(i).id);
			num.setOrderNum(i+1);
			numbers.add(num);
		}
		// The save happens here, before the dialog appears; the dialog only confirms it.
		SharedPreferencesHelper.setFavoriteNumbers(this, numbers);

		InformationDialogAction action = new InformationDialogAction();
		action.action = this.getString(R.string.ok);
		action.type = InformationDialogAction.TYPE.OK_SUCCESS;

		DialogManager.showInformationDialog(this, this, this.getString(R.string.success_en), "", null, action);
	}

	@Override
	public void onActionClicked(final InformationDialogAction.TYPE type) {
		// OK_SUCCESS and CANCEL fall through to default and do nothing.
		switch (type) {
		case OK_DELETE:
		    executeReloadRequest();
			break;

		case SETTINGS:
			startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
			break;

        default:
            break;
		}
	}

    /**
     * Reloads the saved favorite numbers and refreshes the views.
     */
    private void executeReloadRequest() {
		// Reads only from shared preferences; the result is kept in the numbers field and passed
		// on to redraw the grid.
		numbers = SharedPreferencesHelper.getFavoriteNumbers(this);
	    updateViews(numbers);
    }

	/*
	 * @helpers
	 */
	public static void show(final Context packageContext) {
		// Static entry point so callers can open this screen with just a Context.
		final Intent intent = new Intent(packageContext, FavoriteNumbersActivity.class);
		packageContext.startActivity(intent);
	}

	/**
	 * Toggles membership by id. Every entry with the tapped id is removed, and the passed object
	 * is added only if none was found. For example, with [5, 12], tapping 12 leaves [5], and
	 * tapping 9 then gives [5, 9]. The grid is not redrawn here.
	 */
	@Override
	public synchronized void onNumberSelected(com.dalvodex.loterie.louisiana.core.model.game.Number number) {
		boolean exists = false;
		Iterator<com.dalvodex.loterie.louisiana.core.model.game.Number> iterator = this.favoriteNumbers.iterator();
    	while(iterator.hasNext()){
    		com.dalvodex.loterie.louisiana.core.model.game.Number num = iterator.next();
    		if(num.id == number.id){
    			iterator.remove();
    			exists = true;
    		}
    	}
    	if(!exists)
    		this.favoriteNumbers.add(number);
	}
}
