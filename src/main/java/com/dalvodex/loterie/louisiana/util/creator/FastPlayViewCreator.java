/*
 * Builds the view for one page of fast-play games. It inflates a layout picked by the page's
 * template name, then fills numbered FrameLayout slots with one tile per item: jackpot items go
 * into "jackpot_game_N" slots and the other items into "fp_game_N" slots. Each tile shows the
 * item's cost and a logo loaded through Glide, and a click on it passes the item's cost and id to
 * the supplied listener. The inflater, context and connectivity helper are set once in the
 * constructor and reused by every call.
 */
package com.dalvodex.loterie.louisiana.util.creator;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.enumeration.AnimationType;
import com.dalvodex.loterie.louisiana.core.model.game.FPAdapterItem;
import com.dalvodex.loterie.louisiana.core.model.game.FastPlayPage;
import com.dalvodex.loterie.louisiana.util.adapter.FastPlayFlipAdapter;
import com.dalvodex.loterie.louisiana.util.helper.ConnectivityHelper;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;

import java.util.Locale;

public class FastPlayViewCreator {

    private static final String TAG = FastPlayViewCreator.class.getSimpleName();

    private LayoutInflater inflater;
    private Context context;

    private ConnectivityHelper mConnectivityHelper;

    public FastPlayViewCreator(Context context, AnimationType animationType) {
        LogHelper.d(TAG, "OperatorLobbyViewCreator");

        this.context = context;
        // The context must be an Activity, because it is cast for the connectivity helper; any
        // other Context makes this cast throw ClassCastException.
        mConnectivityHelper = ConnectivityHelper.createInstance((Activity) this.context);
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        setupScreenDimensions();
    }

    private void setupScreenDimensions() {
        int width = UiHelper.getScreenWidth(context);
        int height = UiHelper.getScreenHeight(context);
    }

    /**
     * Both callbacks return false, so Glide still finishes the request itself. It shows the loaded
     * image, or the error drawable after the failure has been logged.
     */
    private RequestListener<String, GlideDrawable> requestListener = new RequestListener<String, GlideDrawable>() {
        @Override
        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
            Log.d("Glide Listener:", "Exception occurred while loading the image..");
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            return false;
        }
    };

    public View createFastPlayView(FastPlayPage page, FastPlayFlipAdapter.OnFastPlayFlipClickListener listener) {
        // Locale.ROOT keeps the layout name the same on every device locale, e.g. template "Grid4"
        // gives "activity_fastplay_grid4". The view is inflated without a parent, so the caller
        // must attach it.
        View view = inflater.inflate(UiHelper.getResourceIdentifier(context, UiHelper.ResourceType.LAYOUT, "activity_fastplay_" + page.getPageTemplate().toLowerCase(Locale.ROOT)), null);

        // Create the View for the Jackpot Games
        // ======================================
        if (page.getJackpotPageItems() != null) {
            // Slot ids are 1-based, so the item at index 0 goes into "jackpot_game_1". The page
            // layout must declare one such slot for each item.
            for (int i = 0; i < page.getJackpotPageItems().size(); i++) {
                FrameLayout fastPlayTile = (FrameLayout) view.findViewById(UiHelper.getResourceIdentifier(context, UiHelper.ResourceType.ID, "jackpot_game_" + (i + 1)));

                FPAdapterItem item = page.getJackpotPageItems().get(i);

                // The drawable id passed here is used by createOtherContentView only when the
                // item's logo is null.
                fastPlayTile.addView(createOtherContentView(item, UiHelper.getTileBackgroundImage(context, item.getLogo()), listener));
            }
        }

        // Create the View for the Non Jackpot Games
        // ======================================
        if (page.getPageItems() != null) {
            for (int i = 0; i < page.getPageItems().size(); i++) {
                FrameLayout fastPlayTile = (FrameLayout) view.findViewById(UiHelper.getResourceIdentifier(context, UiHelper.ResourceType.ID, "fp_game_" + (i + 1)));

                FPAdapterItem item = page.getPageItems().get(i);
                fastPlayTile.addView(createOtherContentView(item, UiHelper.getTileBackgroundImage(context, item.getLogo()), listener));
            }
        }

        return view;
    }

    /**
     * Inflates one game tile, or returns the bare inflated layout when the item is null. For a
     * non-null item it sets the cost text, the logo image and a click handler.
     */
    private View createOtherContentView(final FPAdapterItem item, int imageDrawable, final FastPlayFlipAdapter.OnFastPlayFlipClickListener listener) {
        View view = inflater.inflate(R.layout.activity_fpgame_item, null);

        if (item != null) {
            TextView cost = (TextView) view.findViewById(R.id.cost);
            cost.setTypeface(TypefacesHelper.get(context, "fonts/RobotoCondensed-Bold.ttf"));
            cost.setText(item.getCost());

            ImageView image = (ImageView) view.findViewById(R.id.image);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            // This branch and the next load the same logo with the same error fallback. This one
            // is taken only when the device is online and the logo contains a dot.
            if (mConnectivityHelper != null && item.getLogo() != null && item.getLogo().contains(".") && mConnectivityHelper.isOnline()) {
                // The fallback name is the last path segment cut at its first dot, e.g.
                // "a/b/scratch_5.png" gives "scratch_5.png" and then "scratch_5". That name is
                // resolved to a bundled drawable, which Glide shows if the load fails.
                String[] segments = item.getLogo().split("/");
                String imageName = segments[segments.length - 1];

                // split takes a regex, so the dot is escaped. An unescaped "." matches every
                // character and leaves an empty array, and index 0 would then throw.
                String[] tileBackgroundImageSegments = imageName.split("\\.");
                int tileBackgroundImage = UiHelper.getTileBackgroundImage(context, tileBackgroundImageSegments[0]);

                Glide.with(context)
                        .load(item.getLogo())
                        .listener(requestListener)
                        .error(tileBackgroundImage)
                        .into(image);
            } else if (item.getLogo() != null) {
                String[] segments = item.getLogo().split("/");
                String imageName = segments[segments.length - 1];

                String[] tileBackgroundImageSegments = imageName.split("\\.");
                int tileBackgroundImage = UiHelper.getTileBackgroundImage(context, tileBackgroundImageSegments[0]);

                Glide.with(context)
                        .load(item.getLogo())
                        .listener(requestListener)
                        .error(tileBackgroundImage)
                        .into(image);

            } else {
                // With no logo, the drawable id chosen by the caller is shown instead.
                Glide.with(context)
                        .load(imageDrawable)
                        .into(image);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The item is read when the click happens, and the listener must be non-null
                    // or the click throws.
                    listener.onItemClick(item.getCost(), item.getId());
                }
            });
        }
        return view;
    }
}
