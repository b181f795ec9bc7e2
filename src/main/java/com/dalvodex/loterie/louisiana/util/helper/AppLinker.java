package com.dalvodex.loterie.louisiana.util.helper;

import android.content.Context;
import android.net.Uri;

import com.google.zxing.client.android.CaptureActivity;
import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.activity.FastPlayMainPageActivity;
import com.dalvodex.loterie.louisiana.activity.FavoriteTicketsActivity;
import com.dalvodex.loterie.louisiana.activity.HTMLActivity;
import com.dalvodex.loterie.louisiana.activity.NumberGameActivity;
import com.dalvodex.loterie.louisiana.activity.PromosActivity;
import com.dalvodex.loterie.louisiana.activity.StoresActivity;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.GameRulesConfig;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.PageTile;

public class AppLinker {

	final static int PERMISSIONS_REQUEST_LOCATION = 1999;

	public static void handleAppLink(Context context, PageTile tile) {
		String uriString = tile.getTileURL();
		Uri uri = Uri.parse(uriString);
		String authority = uri.getAuthority();
		
		// A String switch throws NullPointerException on null, so the tile URL must contain an
		// authority.
		switch(authority){
			case "gameLobby":
				int gameId = tile.getTileGameId();
				GameRulesConfig config = SharedPreferencesHelper.getGameRulesConfiguration(context);
				// With no stored configuration nothing opens. A game id found in the rules opens
				// the number game. Otherwise only a tile titled "FastPlayGames", compared
				// case-insensitively, opens the fast-play page, and any other tile does nothing.
				if(config != null){
					if(config.getGameRulesConfigurationByGameId(gameId) != null){
						try {
							NumberGameActivity.show(context, tile);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else if(tile.getTileTitle().equalsIgnoreCase("FastPlayGames")){
						FastPlayMainPageActivity.show(context, tile);
					}
				}
				break;
			case "webView":
				String temp = tile.getTileURL().split("url=")[1];
				HTMLActivity.show(context, tile.getTileTitle(), temp);
				break;
			case "ticketChecker":
				showTicketCheckerActivity(context);
				break;
			case "favoritesView":
				FavoriteTicketsActivity.show(context);
				break;
			case "PromosVC":
				PromosActivity.show(context);
				break;
			case "storesController":
				StoresActivity.show(context);
				break;
			case "fastPlayGames":
				FastPlayMainPageActivity.show(context, tile);
				break;
			default:
				break;
		}
	}

	private static void showTicketCheckerActivity(Context context) {
		CaptureActivity.show(context, context.getString(R.string.activity_scan_ticket_en), false);
	}
}
