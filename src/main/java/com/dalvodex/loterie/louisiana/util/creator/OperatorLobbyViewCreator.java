/*
 * Builds the Operator Lobby views. createPageView inflates a layout chosen by the page template
 * and puts one tile view into each numbered "tile_position_N" slot. Each tile is built by
 * createOtherContentView: it applies the tile's colors and fonts and loads its image through
 * Glide, trying a remote URL first and falling back to a bundled drawable. The tile's ViewFlipper
 * gets one layer view per TileLayer through setupPromoContentViewLayers, and it flips
 * automatically when it holds more than one child. createPromoContentLayerView turns each layer's
 * type and position strings into enum values and hands NextDrawDate layers to GamesCache to fill.
 * A click on a tile passes the tile to AppLinker.
 */
package com.dalvodex.loterie.louisiana.util.creator;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.enumeration.AnimationType;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.Page;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.PageTile;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.TileLayer;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.enums.LayerPosition;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.enums.LayerType;
import com.dalvodex.loterie.louisiana.core.util.cache.GamesCache;
import com.dalvodex.loterie.louisiana.util.helper.AppLinker;
import com.dalvodex.loterie.louisiana.util.helper.ConnectivityHelper;
import com.dalvodex.loterie.louisiana.util.helper.DimensionsHelper;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;
import com.dalvodex.loterie.louisiana.util.helper.UtilitiesHelper;

/**
 * A class used to correctly create new views for the Operator Lobby.
 */

public class OperatorLobbyViewCreator {

    private static final String TAG = OperatorLobbyViewCreator.class.getSimpleName();

    private LayoutInflater inflater;
    private Context context;

    private ConnectivityHelper mConnectivityHelper;

    /**
     * OperatorLobbyViewCreator, the constructor of the class.
     *
     * @param context the Activity context
     */
    public OperatorLobbyViewCreator(Context context, AnimationType animationType) {
        LogHelper.d(TAG, "OperatorLobbyViewCreator");

        this.context = context;
        // The context must be an Activity, because it is cast for the connectivity helper; any
        // other Context throws ClassCastException here.
        mConnectivityHelper = ConnectivityHelper.createInstance((Activity) this.context);
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        setupScreenDimensions();
    }

    private void setupScreenDimensions() {
        int width = UiHelper.getScreenWidth(context);
        int height = UiHelper.getScreenHeight(context);
    }

    /**
     * Both callbacks return false, so Glide still shows the loaded image, or the error drawable
     * after the failure has been logged.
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

    /**
     * Creates a new View for a page of the Operator Lobby.
     * This is the parent View that hosts one view per tile of the page.
     *
     * @param page the page to display
     * @return a new View that is created
     */
    public View createPageView(Page page) {
        // toLowerCase() without arguments uses the device's default locale, e.g. template
        // "Template3" gives "activity_operator_lobby_page_template_template3". The page is
        // inflated without a parent and given a white background.
        View view = inflater.inflate(UiHelper.getResourceIdentifier(context, UiHelper.ResourceType.LAYOUT, "activity_operator_lobby_page_template_" + page.getPageTemplate().toLowerCase()), null);
        view.setBackgroundColor(context.getResources().getColor(R.color.white));

        // The tile at index i goes into "tile_position_(i+1)", so the template layout must hold
        // one slot per tile. The fallback image is the tile's own background image name, or the
        // lottery logo when that name is null.
        for (int i = 0; i < page.getPageTiles().size(); i++) {
            FrameLayout tilePosition = (FrameLayout) view.findViewById(UiHelper.getResourceIdentifier(context, UiHelper.ResourceType.ID, "tile_position_" + (i + 1)));

            PageTile pageTile = page.getPageTiles().get(i);
            Log.d(TAG, "createPageView: Tile Position is: " + pageTile.getTilePosition());
            tilePosition.addView(createOtherContentView(pageTile, pageTile.getTileBackgroundImage() != null ? UiHelper.getTileBackgroundImage(context, pageTile.getTileBackgroundImage()) : R.drawable.loterie_louisiana_logo));
        }
        return view;
    }

    /**
     * Builds a tile with a pressable colored background, a hidden title and a square logo. Its
     * ViewFlipper holds the tile's layers and uses fade transitions.
     */
    private View createInternalGeneralContentView(final PageTile pageTile) {
        View view = inflater.inflate(R.layout.activity_operator_lobby_content_game, null);

        ViewFlipper container = (ViewFlipper) view.findViewById(R.id.container);
        // background
        if (!UtilitiesHelper.isEmpty(pageTile.getTileBackgroundColor())) {
            ColorDrawable background = new ColorDrawable(Color.parseColor(pageTile.getTileBackgroundColor()));
            // The pressed color keeps the hex digits after "#" and adds an "EE" alpha in front,
            // e.g. "#1A2B3C" becomes "#EE1A2B3C". This expects the stored color in "#RRGGBB" form.
            ColorDrawable clicked = new ColorDrawable(Color.parseColor("#EE" + pageTile.getTileBackgroundColor().substring(1, pageTile.getTileBackgroundColor().length())));

            // StateListDrawable uses the first state that matches. A pressed view is also enabled,
            // so the pressed entry must come first or the pressed color would never show.
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_pressed}, clicked);
            states.addState(new int[]{android.R.attr.state_enabled}, background);

            UiHelper.setBackgroundDrawable(container, states);
        }

        // title
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setTypeface(TypefacesHelper.get(context, "fonts/RobotoCondensed-Light.ttf"));
        title.setText(pageTile.getTileTitle());
        // The title text is set but hidden with GONE, so it takes no space in the layout.
        title.setVisibility(View.GONE);

        // image
        ImageView image = (ImageView) view.findViewById(R.id.logo);
        // The logo is a square of 150dp on tablets and 96dp otherwise, converted to pixels for the
        // layout params.
        int logoSize = UiHelper.isTablet(context.getResources()) ? 150 : 96;
        image.getLayoutParams().width = UiHelper.dpToPx(context.getResources(), logoSize);
        image.getLayoutParams().height = UiHelper.dpToPx(context.getResources(), logoSize);
        // Image priority: the remote URL when online and the URL contains a dot, then the bundled
        // drawable named by the tile, then the lottery logo.
        if (mConnectivityHelper != null && pageTile.getTileBackgroundImageURL() != null
                && pageTile.getTileBackgroundImageURL().contains(".") && mConnectivityHelper.isOnline()) {
            Glide.with(context)
                    .load(pageTile.getTileBackgroundImageURL())
                    .into(image);
        } else if (pageTile.getTileBackgroundImage() != null) {
            Glide.with(context)
                    .load(UiHelper.getTileBackgroundImage(context, pageTile.getTileBackgroundImage()))
                    .into(image);
        } else {
            Glide.with(context)
                    .load(R.drawable.loterie_louisiana_logo)
                    .into(image);
        }

        setupPromoContentViewLayers(pageTile, container);

        // animations
        container.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
        container.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppLinker.handleAppLink(context, pageTile);
            }
        });

        return view;
    }

    /**
     * Works like createInternalGeneralContentView, with three differences. It sizes the logo
     * through applySizeToImageView, falls back to the logo matching the tile's game id, and starts
     * flipping only when the checked layer is not a jackpot.
     */
    private View createGameContentView(final PageTile pageTile) {
        View view = inflater.inflate(R.layout.activity_operator_lobby_content_game, null);

        ViewFlipper container = (ViewFlipper) view.findViewById(R.id.container);

        // background
        String bgColor = pageTile.getTileBackgroundColor();

        if (!UtilitiesHelper.isEmpty(bgColor)) {

            ColorDrawable background = new ColorDrawable(Color.parseColor(bgColor));
            ColorDrawable clicked = new ColorDrawable(Color.parseColor("#EE" + bgColor.substring(1, bgColor.length())));

            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_pressed}, clicked);
            states.addState(new int[]{android.R.attr.state_enabled}, background);

            UiHelper.setBackgroundDrawable(container, states);
        }

        // image
        ImageView image = (ImageView) view.findViewById(R.id.logo);

        if (UiHelper.isTablet(context.getResources())) {
            UiHelper.applySizeToImageView(context, image, 150);
        } else {
            UiHelper.applySizeToImageView(context, image, 96);
        }

        if (mConnectivityHelper != null && pageTile.getTileBackgroundImageURL() != null && pageTile.getTileBackgroundImageURL().contains(".") && mConnectivityHelper.isOnline()) {
            Glide.with(context).load(pageTile.getTileBackgroundImageURL()).into(image);
        } else if (pageTile.getTileBackgroundImage() != null) {
            Glide.with(context).load(UiHelper.getTileBackgroundImage(context, pageTile.getTileBackgroundImage())).into(image);
        } else {
            Glide.with(context).load(UiHelper.getGameLogo(pageTile.getTileGameId())).into(image);
        }

        setupPromoContentViewLayers(pageTile, container);

        // animation
        if (container.getChildCount() > 2 && !pageTile.getTileLayers().get(0).getLayerType().equalsIgnoreCase("Jackpot")) {
            container.startFlipping();
        } else if (container.getChildCount() > 1 && !pageTile.getTileLayers().get(1).getLayerType().equalsIgnoreCase("Jackpot")) {
            container.showNext();
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppLinker.handleAppLink(context, pageTile);
            }
        });
        return view;
    }

    /**
     * A null layer list adds nothing. Otherwise one view is appended per layer, in list order, and
     * that order is the flip order.
     */
    private void setupPromoContentViewLayers(PageTile pageTile, ViewFlipper container) {
        if (pageTile.getTileLayers() != null) {
            for (TileLayer tileLayer : pageTile.getTileLayers()) {
                container.addView(createPromoContentLayerView(pageTile, tileLayer));
            }
        }
    }

    private View createPromoContentLayerView(PageTile pageTile, TileLayer tileLayer) {
        View view = inflater.inflate(R.layout.activity_operator_lobby_content_game_layer, null);

        TextView subtitle = (TextView) view.findViewById(R.id.subtitle);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView secondary_title = (TextView) view.findViewById(R.id.secondary_title);
        TextView secondary_subtitle = (TextView) view.findViewById(R.id.secondary_subtitle);

        // The tile's text color must be non-null, because equals is called on it. A non-empty
        // value is parsed and applied to all four text views together with their fonts.
        if (!pageTile.getTileTextColor().equals("")) {
            title.setTextColor(Color.parseColor(pageTile.getTileTextColor()));
            title.setTypeface(TypefacesHelper.get(context, "fonts/RobotoCondensed-Regular.ttf"));
            subtitle.setTextColor(Color.parseColor(pageTile.getTileTextColor()));
            subtitle.setTypeface(TypefacesHelper.get(context, "fonts/RobotoCondensed-Light.ttf"));

            secondary_title.setTextColor(Color.parseColor(pageTile.getTileTextColor()));
            secondary_title.setTypeface(TypefacesHelper.get(context, "fonts/RobotoCondensed-Regular.ttf"));
            secondary_subtitle.setTextColor(Color.parseColor(pageTile.getTileTextColor()));
            secondary_subtitle.setTypeface(TypefacesHelper.get(context, "fonts/RobotoCondensed-Bold.ttf"));
        }

        // An empty layer type defaults to Text. Any other type, and every position, must match an
        // enum constant exactly, since valueOf is case-sensitive and throws
        // IllegalArgumentException on a mismatch.
        LayerType type = tileLayer.getLayerType().equalsIgnoreCase("") ? LayerType.Text : LayerType.valueOf(tileLayer.getLayerType());
        LayerPosition position = LayerPosition.valueOf(tileLayer.getLayerPosition());

        switch (type) {

            case Text:

                // TopTitle clears the title and shows the layer text in the subtitle. BottomTitle
                // shows the layer text, or the subtext when the text is empty. Any other position
                // leaves both fields as inflated.
                if (position == LayerPosition.TopTitle) {

                    // subtitle is displayed above title
                    title.setText("");
                    subtitle.setText(tileLayer.getLayerText());
                    subtitle.setVisibility(View.VISIBLE);

                } else if (position == LayerPosition.BottomTitle) {
                    subtitle.setText(tileLayer.getLayerText().isEmpty() ? tileLayer.getLayerSubtext() : tileLayer.getLayerText());
                    subtitle.setVisibility(View.VISIBLE);
                }

                // The secondary fields are cleared for every Text layer, whatever its position.
                secondary_title.setText("");
                secondary_subtitle.setText("");

                break;

            case NextDrawDate:
                // Load time remaining
                GamesCache.getInstance().updateLayer(context, pageTile, tileLayer, view);
                break;
            // Any other layer type returns the inflated view with only the text colors applied.
            default:
                break;
        }
        return view;
    }

    /**
     * Builds the tile used by createPageView. For a null tile it returns the bare inflated layout,
     * with no click handler.
     */
    private View createOtherContentView(final PageTile pageTile, int imageDrawable) {
        View view = inflater.inflate(R.layout.activity_operator_lobby_content_url, null);


        if (pageTile != null) {

            // A null or empty background color keeps the background from the layout.
            if (pageTile.getTileBackgroundColor() != null) {
                String color = pageTile.getTileBackgroundColor();
                if (!UtilitiesHelper.isEmpty(color)) {
                    view.setBackgroundColor(Color.parseColor(color));
                }
            }

            ViewFlipper container = (ViewFlipper) view.findViewById(R.id.container);

            TextView title = (TextView) view.findViewById(R.id.title);
            // Unlike the layer views, this parses the text color with no empty check, so every
            // tile reaching here needs a valid color string.
            title.setTextColor(Color.parseColor(pageTile.getTileTextColor()));
            title.setTypeface(TypefacesHelper.get(context, "fonts/RobotoCondensed-Light.ttf"));
            // Only the title's size, color and font are set here; its text comes from the layout.
            // The subtitle text comes from the tile.
            DimensionsHelper.setTextSize(context, title, DimensionsHelper.DimensionType.TITLE);

            TextView subtitle = (TextView) view.findViewById(R.id.subtitle);
            subtitle.setTextColor(Color.parseColor(pageTile.getTileTextColor()));
            subtitle.setTypeface(TypefacesHelper.get(context, "fonts/RobotoCondensed-Light.ttf"));
            subtitle.setText(pageTile.getTileSubtitle());

            ImageView image = (ImageView) view.findViewById(R.id.image);
            image.setScaleType(ImageView.ScaleType.FIT_XY);

            // The fallback name is the last URL segment cut at its first dot, e.g.
            // "a/b/promo_2.jpg" gives "promo_2". That name is resolved to a bundled drawable,
            // which Glide shows if the remote load fails. The dot is escaped because split takes a
            // regex.
            if (mConnectivityHelper != null && pageTile.getTileBackgroundImageURL() != null && pageTile.getTileBackgroundImageURL().contains(".") && mConnectivityHelper.isOnline()) {
                String[] segments = pageTile.getTileBackgroundImageURL().split("/");
                String imageName = segments[segments.length - 1];

                String[] tileBackgroundImageSegments = imageName.split("\\.");
                int tileBackgroundImage = UiHelper.getTileBackgroundImage(context, tileBackgroundImageSegments[0]);

                Glide.with(context)
                        .load(pageTile.getTileBackgroundImageURL())
                        .listener(requestListener)
                        .error(tileBackgroundImage)
                        .into(image);
            } else if (pageTile.getTileBackgroundImageURL() != null) {
                String[] segments = pageTile.getTileBackgroundImageURL().split("/");
                String imageName = segments[segments.length - 1];

                String[] tileBackgroundImageSegments = imageName.split("\\.");
                int tileBackgroundImage = UiHelper.getTileBackgroundImage(context, tileBackgroundImageSegments[0]);

                Glide.with(context)
                        .load(pageTile.getTileBackgroundImageURL())
                        .listener(requestListener)
                        .error(tileBackgroundImage)
                        .into(image);
            } else {
                // With no image URL, the drawable chosen by createPageView is shown.
                Glide.with(context)
                        .load(imageDrawable)
                        .into(image);
            }

            setupPromoContentViewLayers(pageTile, container);

            // animation
            if (container.getChildCount() > 1) {
                container.startFlipping();
            }

            // AppLinker receives the whole tile on each click.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppLinker.handleAppLink(context, pageTile);
                }
            });
        }
        return view;
    }
}
