/*
 * Builds the two pages shown after play: a thank-you promo page and a page whose title leads to
 * home or to e-tickets. The constructor gets a LayoutInflater once, and both builders inflate a
 * layout from it and then style it from the lobby game's colours, images and logo. Malformed
 * colour strings are caught and printed, and the page is still returned.
 */
package com.dalvodex.loterie.louisiana.util.creator;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.LobbyGame;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.WinningNumber;
import com.dalvodex.loterie.louisiana.util.helper.DimensionsHelper;
import com.dalvodex.loterie.louisiana.util.helper.DimensionsHelper.DimensionType;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;

public class AfterPlayGameViewCreator {
	
	private static final String TAG = AfterPlayGameViewCreator.class.getSimpleName();
	private Context context;
	private LayoutInflater mInflater;
	
	public AfterPlayGameViewCreator(Context context) {
		LogHelper.d(TAG, "AfterPlayGameViewCreator");		
		this.context = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public View createPromoView(LobbyGame lobbyGame){
		// The view is inflated with a null root, so the layout parameters on the XML root are
		// ignored until the caller adds the view to a parent.
		View pagerView = mInflater.inflate(R.layout.activity_after_play_game_promo_view, null);
		
		TextView title = (TextView)pagerView.findViewById(R.id.title);
		title.setTypeface(TypefacesHelper.get(context,"fonts/RobotoCondensed-Light.ttf"));
		DimensionsHelper.setTextSize(context, title, DimensionType.TITLE);	
		title.setText(R.string.thank_you_en);
		// A null or malformed lobby colour leaves the title without a background.
		try{
			title.setBackgroundColor(Color.parseColor(lobbyGame.getLobbyBackgroundColor()));
			// Alpha 160 of 255 leaves the colour about 63% opaque.
			title.getBackground().setAlpha(160);
		}catch (Exception e){
			e.printStackTrace();
		}		
		ImageView image = (ImageView)pagerView.findViewById(R.id.image);
		// When the URL is null or empty, the image that UiHelper resolves from
		// getLobbyBackgroundImage is loaded. Otherwise Glide fetches the URL.
		if(lobbyGame.getLobbyBackgroundImageURL() == null || lobbyGame.getLobbyBackgroundImageURL().equals("")){
			Glide.with(context).load(
					UiHelper.getLobbyBackgroundImage(context,
							lobbyGame.getLobbyBackgroundImage())).into(image);
		}else{
			Glide.with(context).load(
					lobbyGame.getLobbyBackgroundImageURL()).into(image);
		}
		
		return pagerView;
	}
	
	public View createGameLobbyView(LobbyGame lobbyGame,WinningNumber winningNumber,boolean isMyCoupons){
		View pagerView = mInflater.inflate(R.layout.activity_after_play_game_lobby_view, null);	
		View logoImage = (ImageView)pagerView.findViewById(R.id.logo);
		// Sets the logo to 96 dp square, converted to pixels for the screen density, before any
		// image is loaded into it.
		logoImage.getLayoutParams().width = UiHelper.dpToPx(context.getResources(), 96);
		logoImage.getLayoutParams().height = UiHelper.dpToPx(context.getResources(), 96);
		
		// This runs before the null check below, so a null lobbyGame throws here.
		Glide.with(context).load(
				UiHelper.getGameLogo(
						lobbyGame.getLobbyGameId())).into((ImageView) logoImage);
		
		TextView title = (TextView)pagerView.findViewById(R.id.title);
		try {
			if(winningNumber!=null){
				title.setTextColor(Color.parseColor(winningNumber.getDetailsTextColor()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		title.setTypeface(TypefacesHelper.get(context, "fonts/RobotoCondensed-Light.ttf"));
		// isMyCoupons picks the title text: true points back to home, false points to e-tickets.
		if(isMyCoupons){
			title.setText(context.getString(R.string.return_to_home_en));
		}else{
			title.setText(R.string.go_to_etickets_en);
		}

		if(lobbyGame!=null){
			if(lobbyGame.getLobbyBackgroundColor()!=null){
				View content = pagerView.findViewById(R.id.content);
				try {
					// Both backgrounds share one try block. If the lobby colour fails to parse,
					// neither the content colour nor the half-transparent black title background
					// (alpha 0x80, 128 of 255) is applied.
					content.setBackgroundColor(Color.parseColor(lobbyGame.getLobbyBackgroundColor()));
					title.setBackgroundColor(Color.parseColor("#80000000"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return pagerView;
	}
}
