/*
 * Keeps the latest current/last-draw response per game id in a process-wide singleton and uses it
 * to fill a tile's next-draw views. updateLayer serves the cached response while its current draw
 * is still in the future. Otherwise it fetches a new response through RequestManager, stores it
 * and fills the views from the callback. Only NextDrawDate layers change any view; other layer
 * types still trigger the fetch and refresh the cache.
 */
package com.dalvodex.loterie.louisiana.core.util.cache;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.io.APICallback;
import com.dalvodex.loterie.louisiana.core.io.RequestManager;
import com.dalvodex.loterie.louisiana.core.io.response.DrawCurrentLastResponse;
import com.dalvodex.loterie.louisiana.core.io.response.JSONResponse;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.PageTile;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.TileLayer;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.enums.LayerType;
import com.dalvodex.loterie.louisiana.core.model.game.MLNextDraw;
import com.dalvodex.loterie.louisiana.core.util.Statics;
import com.dalvodex.loterie.louisiana.util.helper.CurrencyHelper;
import com.dalvodex.loterie.louisiana.util.helper.DateHelper;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class GamesCache {
    /**
     * Created eagerly, so getInstance needs no lazy initialisation or locking.
     */
    private static final GamesCache instance = new GamesCache();
    private Map<Integer, DrawCurrentLastResponse> gameCache;

    private GamesCache() {
        // The synchronized wrapper lets updateLayer read without taking the instance lock while
        // setGameCache writes.
        gameCache = Collections.synchronizedMap(new HashMap<Integer, DrawCurrentLastResponse>());
    }

    public static GamesCache getInstance() {
        return instance;
    }

    public synchronized void setGameCache(Integer gameId, DrawCurrentLastResponse model) {
        gameCache.put(gameId, model);
    }

    public void updateLayer(final Context context, final PageTile pageTile, final TileLayer layer, final View rootView) {
        // valueOf throws IllegalArgumentException when the layer type string names no LayerType
        // constant, before the cache is touched.
        final LayerType type = LayerType.valueOf(layer.getLayerType());
        DrawCurrentLastResponse response = gameCache.get(pageTile.getTileGameId());
        // A draw date at or before now means that draw has started or passed, so the entry is
        // stale. A draw cached for 20:00 is reused at 19:59 but refetched at 20:00.
        if (response == null || response.getResponse().getCurrent().getDrawDate() <= System.currentTimeMillis()) {
            RequestManager.getInstance(context).getDrawCurrentLast(pageTile.getTileGameId(), new APICallback() {
                @Override
                public void onSuccess(JSONResponse response) {
                    // Stored before the views are filled, so later tiles for the same game reuse
                    // this response instead of fetching again.
                    GamesCache.getInstance().setGameCache(pageTile.getTileGameId(), (DrawCurrentLastResponse) response);

                    switch (type) {
                        case NextDrawDate:
                            updateNextDrawLayer(context, layer, rootView, ((DrawCurrentLastResponse) response).getResponse().getCurrent());
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onFailure(VolleyError error) {

                }
            });
        } else {
            switch (type) {
                case NextDrawDate:
                    updateNextDrawLayer(context, layer, rootView, response.getResponse().getCurrent());
                    break;
                default:
                    break;
            }
        }
    }

    private void updateNextDrawLayer(Context context, TileLayer layer, View rootView, MLNextDraw current) {
        TextView title, subtitle, secondaryTitleView, secondarySubtitleView;
        title = (TextView) rootView.findViewById(R.id.title);
        subtitle = (TextView) rootView.findViewById(R.id.subtitle);
        secondaryTitleView = (TextView) rootView.findViewById(R.id.secondary_title);
        secondarySubtitleView = (TextView) rootView.findViewById(R.id.secondary_subtitle);
        // Returns without changes if the context, either primary view or the draw is missing; the
        // secondary views are used without this check.
        if (context == null || title == null || subtitle == null || current == null) return;
        title.setText(R.string.next_draw_en);
        subtitle.setText(DateHelper.parseTimestamp(new Date(current.getDrawDate()), "dd/MM/yyyy - HH:mm"));
        subtitle.setVisibility(View.VISIBLE);

        // Amounts are in hundredths. A jackpot of 500000 with additional jackpots 100000, null and
        // 50000 sums to 150000, takes the total label and shows formatAmount(6500.0).
        if (current.getJackpot() != 0) {
            long amount = 0;
            if (current.getAdditionalJackpots() != null) {
                for (Long prize : current.getAdditionalJackpots()) {
                    if (prize != null) {
                        amount += prize;
                    }
                }
            }
            // Additional jackpots choose the label and are added to the main jackpot for the
            // amount displayed.
            secondaryTitleView.setText(amount == 0 ? R.string.jackpot_en : R.string.jackpot_total);
            secondarySubtitleView.setText(CurrencyHelper.formatAmount(((double) (current.getJackpot() + amount))/Statics.DIVIDENT_INT));
        } else {
            secondaryTitleView.setText("");
            secondarySubtitleView.setText("");
        }
    }

}
