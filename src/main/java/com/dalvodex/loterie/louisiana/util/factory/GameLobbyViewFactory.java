/*
 * Inflates and styles the lobby views of a draw game from its LobbyGame configuration.
 * createPromoView and createResultsView each inflate a layout, set fonts through TypefacesHelper
 * and parse the configured hex colors inside try/catch blocks, so a bad color string leaves the
 * layout's default color in place. Each then looks up the sidebar for its position (Top for promo,
 * Bottom for results) and calls the matching sidebar method. That method either locks the root
 * DrawerLayout closed or shows, hides and tints the option icons. Remote promo images load through
 * Glide with a listener that only logs failures.
 */
package com.dalvodex.loterie.louisiana.util.factory;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.GUIFormat;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.LobbyGame;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.LobbySidebar;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.WinningNumber;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.enums.SidebarPosition;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;
import com.dalvodex.loterie.louisiana.util.helper.UtilitiesHelper;

public class GameLobbyViewFactory {
    /**
     * Log tag; in this class it is used only by the constructor's debug log.
     */
    private static final String TAG = GameLobbyViewFactory.class.getSimpleName();

    protected Context context;
    protected LayoutInflater inflater;

    public GameLobbyViewFactory(Context context) {
        LogHelper.d(TAG, "GameLobbyViewFactory");
        this.context = context;
        // The inflater is fetched once here, and every create method depends on it.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public View createPromoView(LobbyGame game){

        // Inflated with a null parent, so the XML root's layout params are not applied until a
        // caller attaches the view.
        View promoView = inflater.inflate(R.layout.activity_number_game_promo_view, null);

        View liveDrawAnimationContainer = promoView.findViewById(R.id.live_draw_animation_container);

        TextView liveDraw = (TextView) promoView.findViewById(R.id.live_draw);
        Typeface typeface = TypefacesHelper.get(context,
                "fonts/RobotoCondensed-Regular.ttf");
        liveDraw.setTypeface(typeface);

        // Set the brand color to the view's background.
        try{
            // Both calls share one try: if the color string fails to parse, the first call throws
            // and neither background is set.
            promoView.setBackgroundColor(Color.parseColor(game.getLobbyBackgroundColor()));
            liveDraw.setBackgroundColor(Color.parseColor(game.getLobbyBackgroundColor()));
        }catch (Exception e){
            e.printStackTrace();
        }

        liveDraw.setText(R.string.live_draw_en);


        // Only a value of exactly 0 hides the live draw animation; any other value shows it.
        if(game.getLobbyLiveDraw() == 0){
            liveDrawAnimationContainer.setVisibility(View.GONE);
        }else{
            liveDrawAnimationContainer.setVisibility(View.VISIBLE);
        }

        // Title of the current looted product.
        TextView promoTitle = (TextView) promoView.findViewById(R.id.promo_title);
        typeface = TypefacesHelper.get(context,
                "fonts/RobotoCondensed-Bold.ttf");
        promoTitle.setTypeface(typeface);
        // Title and subtitle get only fonts here; their text is cleared to empty.
        promoTitle.setText("");

        // Subtitle of the current looted product.
        TextView promoSubtitle = (TextView) promoView.findViewById(R.id.promo_subtitle);
        typeface = TypefacesHelper.get(context,
                "fonts/RobotoCondensed-Bold.ttf");
        promoSubtitle.setTypeface(typeface);
        promoSubtitle.setText("");

        // "More" sidebar option icon.
        ImageView moreSidebarOption = (ImageView) promoView.findViewById(R.id.option_more_promo_sidebar);
        UiHelper.applyColorToImageViewViaResourceIdentifier(context.getResources(), moreSidebarOption, R.color.white, R.color.app_secondary);

        ImageView moreSidebarOptionBackground = (ImageView) promoView.findViewById(R.id.option_more_promo_sidebar_bg);
        // Like the background above, an invalid brand color leaves this tint unset.
        try{
            moreSidebarOptionBackground.setColorFilter(Color.parseColor(game.getLobbyBackgroundColor()), PorterDuff.Mode.SRC_IN);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Image of the looted product in question.
        ImageView productImage = (ImageView) promoView.findViewById(R.id.image);
        // A non-empty URL is loaded remotely, falling back to the tile drawable found for "lobby_"
        // plus the game id (for example "lobby_5") if loading fails. A null or empty URL loads the
        // local image that UiHelper resolves from getLobbyBackgroundImage instead.
        if(game.getLobbyBackgroundImageURL() != null && !game.getLobbyBackgroundImageURL().equalsIgnoreCase("")){
            // Get the proper background image for the specific draw game.
            int lobbyBackgroundId = UiHelper.getTileBackgroundImage(context, "lobby_" + game.getLobbyGameId());
            Glide.with(context)
                    .load(game.getLobbyBackgroundImageURL())
                    .listener(requestListener)
                    .error(lobbyBackgroundId)
                    .into(productImage);
        }else{
            Glide.with(context)
                    .load(UiHelper.getLobbyBackgroundImage(context, game.getLobbyBackgroundImage()))
                    .into(productImage);
        }

        // Background of the create button.
        View playSlipIcon = promoView.findViewById(R.id.play_container);
        playSlipIcon.setBackgroundResource(R.drawable.drawable_white_oval);

        // "Play" header text.
        TextView playText = (TextView) promoView.findViewById(R.id.play);
        playText.setTextColor(context.getResources().getColor(R.color.app_main));
        typeface = TypefacesHelper.get(context, "fonts/RobotoCondensed-Regular.ttf");
        playText.setTypeface(typeface);

        playText.setText(R.string.create_en);

        // "PlaySlip" body text.
        TextView playNowText = (TextView) promoView.findViewById(R.id.play_now);
        playNowText.setTextColor(context.getResources().getColor(R.color.app_main));
        typeface = TypefacesHelper.get(context, "fonts/RobotoCondensed-Regular.ttf");
        playNowText.setTypeface(typeface);

        playNowText.setText(R.string.a_playslip_en);

        // Play animation.
        ImageView animation = (ImageView) promoView.findViewById(R.id.play_bg);
        animation.setBackgroundResource(R.drawable.drawable_play);
        // The cast requires drawable_play to be an animation-list drawable; otherwise a
        // ClassCastException is thrown. Frames cross-fade over 500 ms, and the animation starts
        // right away.
        AnimationDrawable animationDrawable =
                (AnimationDrawable)animation.getBackground();
        animationDrawable.setEnterFadeDuration(500);
        animationDrawable.setExitFadeDuration(500);
        animationDrawable.start();

        // Next draw text.
        TextView header = (TextView) promoView.findViewById(R.id.next_draw_jackpot);
        typeface = TypefacesHelper.get(context,
                "fonts/Roboto-Thin.ttf");
        header.setTypeface(typeface);

        header.setText(R.string.next_draw_en);

        // Date of the looted drawn game.
        TextView drawDate = (TextView) promoView.findViewById(R.id.next_draw_date);
        typeface = TypefacesHelper.get(context,
                "fonts/Roboto-Thin.ttf");
        // Only the typeface of the draw date is set here; this method gives it no text.
        drawDate.setTypeface(typeface);

        // Container for the contents of the 'more' sidebar option.
        View sidebarMoreOptions = promoView.findViewById(R.id.sidebar_other_options);

        // The sidebar is matched by the enum constant's string name. With no match, the options
        // container is hidden and no sidebar setup runs.
        LobbySidebar sidebar = game.getLobbySidebarByPosition(SidebarPosition.Top.toString());

        if(sidebar != null){
            // Change the background of the sidebar to its configured color.
            try{
                // A bad sidebar color is only logged; the sidebar is still built and made visible.
                sidebarMoreOptions.setBackgroundColor(Color.parseColor(sidebar.getSidebarColor()));
            }catch (Exception e){
                e.printStackTrace();
            }

            createPromoViewSidebar(game, sidebar, promoView);
            sidebarMoreOptions.setVisibility(View.VISIBLE);
        }else{
            sidebarMoreOptions.setVisibility(View.GONE);
        }

        return promoView;
    }

    /**
     * Configures the Top sidebar of a promo view. When no options exist for Top, the view passed
     * in must be a DrawerLayout, which is then locked closed; any other view type throws
     * ClassCastException. Otherwise the info and statistics icons are shown or hidden by their
     * option flags, where a nonzero value means shown.
     */
    public void createPromoViewSidebar(LobbyGame game, LobbySidebar sidebar, View view){

        if(!sidebar.getSidebarOptions().isOptionsAvailableForPosition(SidebarPosition.Top)){
            DrawerLayout drawer = (DrawerLayout) view;
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }else{
            // Show or hide the info sidebar option button.
            ImageView info = (ImageView) view.findViewById(R.id.option_INFO);
            if(sidebar.getSidebarOptions().getInfo() != 0){
                try{
                    // The icon tint is the game's secondary color, or black when the game or that
                    // color is null. An unparseable string throws, which is logged, and the icon
                    // stays visible but untinted.
                    int iconColor = (game != null && game.getLobbyBackgroundSecondaryColor() != null) ?
                            Color.parseColor(game.getLobbyBackgroundSecondaryColor()) : ContextCompat.getColor(context, R.color.black);
                    info.setColorFilter(iconColor);
                }catch (Exception e){
                    e.printStackTrace();
                }
                info.setVisibility(View.VISIBLE);
            }else{
                info.setVisibility(View.GONE);
            }

            ImageView statistics = (ImageView) view.findViewById(R.id.option_STATISTICS);
            if(sidebar.getSidebarOptions().getStatistics() != 0){
                // Unlike the info icon, this tint is delegated to UiHelper with both the secondary
                // and the main background color strings.
                UiHelper.applyColorToImageViewViaHEXFormat(statistics, game.getLobbyBackgroundSecondaryColor(), game.getLobbyBackgroundColor());
                statistics.setVisibility(View.VISIBLE);
            }else{
                statistics.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Builds the results view: brand background, fonts for title, draw number and date, and the
     * Bottom sidebar set up by the same steps used for the promo Top sidebar. The title text is
     * set here, while the draw number and date get only typefaces.
     */
    public View createResultsView(LobbyGame game){

        View resultsView = inflater.inflate(R.layout.activity_number_game_results_view, null);

        // Set the brand color to the view's background.
        try{
            resultsView.setBackgroundColor(Color.parseColor(game.getLobbyBackgroundColor()));
        }catch (Exception e){
            e.printStackTrace();
        }

        // "More" sidebar option icon.
        ImageView moreSidebarOption = (ImageView) resultsView.findViewById(R.id.option_more_results_sidebar);
        UiHelper.applyColorToImageViewViaResourceIdentifier(context.getResources(), moreSidebarOption, R.color.white, R.color.app_secondary);

        // Past draw title.
        TextView title = (TextView) resultsView.findViewById(R.id.title);
        Typeface typeface = TypefacesHelper.get(context, "fonts/RobotoCondensed-Regular.ttf");
        title.setTypeface(typeface);
        title.setText(R.string.past_draw_capitalized_en);

        // Draw number of the looted draw game.
        TextView drawNumber = (TextView) resultsView.findViewById(R.id.draw_number);
        typeface = TypefacesHelper.get(context, "fonts/RobotoCondensed-Bold.ttf");
        drawNumber.setTypeface(typeface);

        // Date of the looted drawn game.
        TextView drawDate = (TextView) resultsView.findViewById(R.id.draw_date);
        typeface = TypefacesHelper.get(context, "fonts/RobotoCondensed-Regular.ttf");
        drawDate.setTypeface(typeface);

        // Container for the contents of the 'more' sidebar option.
        View sidebarMoreOptions = resultsView.findViewById(R.id.sidebar_results_options);

        LobbySidebar sidebar = game.getLobbySidebarByPosition(SidebarPosition.Bottom.toString());

        if(sidebar != null){
            // Change the sidebar's background color.
            try{
                sidebarMoreOptions.setBackgroundColor(Color.parseColor(sidebar.getSidebarColor()));
            }catch (Exception e){
                e.printStackTrace();
            }
            createResultsViewSidebar(game, sidebar, resultsView);
            sidebarMoreOptions.setVisibility(View.VISIBLE);
        }else{
            sidebarMoreOptions.setVisibility(View.GONE);
        }

        return resultsView;
    }

    /**
     * Variant of createResultsView that can take its text colors from the GUI configuration. With
     * a null game it returns the inflated layout unstyled. Unlike the single-argument version, it
     * does not apply the resource-based tint to the more icon; that icon is tinted only by the
     * details color below.
     */
    public View createResultsView(LobbyGame game, GUIFormat format){

        View resultsView = inflater.inflate(R.layout.activity_number_game_results_view, null);

        if(game != null){
            // Set the main brand color to the view's background.
            try{
                resultsView.setBackgroundColor(Color.parseColor(game.getLobbyBackgroundColor()));
            }catch (Exception e){
                e.printStackTrace();
            }

            // "More" sidebar option icon.
            ImageView moreSidebarOption = (ImageView) resultsView.findViewById(R.id.option_more_results_sidebar);

            // Past draw title.
            TextView title = (TextView) resultsView.findViewById(R.id.title);
            Typeface typeface = TypefacesHelper.get(context, "fonts/RobotoCondensed-Regular.ttf");
            title.setTypeface(typeface);
            title.setText(R.string.past_draw_capitalized_en);

            // Draw number of the looted draw game.
            TextView drawNumber = (TextView) resultsView.findViewById(R.id.draw_number);
            typeface = TypefacesHelper.get(context, "fonts/RobotoCondensed-Bold.ttf");
            drawNumber.setTypeface(typeface);

            // Date of the looted drawn game.
            TextView drawDate = (TextView) resultsView.findViewById(R.id.draw_date);
            typeface = TypefacesHelper.get(context, "fonts/RobotoCondensed-Regular.ttf");
            drawDate.setTypeface(typeface);

            // Apply dynamic color if the underlying GUI needs it.
            if(format != null
                    && format.getGuiConfiguration() != null){
                // The WinningNumber is looked up by this game's lobby id; when no entry is found,
                // or its details color is empty, the layout's default text colors are kept.
                WinningNumber winningNumber = format.getGuiConfiguration().getWinningNumberByGameId(game.getLobbyGameId());
                if(winningNumber != null
                        && !UtilitiesHelper.isEmpty(winningNumber.getDetailsTextColor())){
                    // One try covers all four calls; they all parse the same string, so one bad
                    // value leaves all four uncolored.
                    try{
                        moreSidebarOption.setColorFilter(Color.parseColor(winningNumber.getDetailsTextColor()));
                        title.setTextColor(Color.parseColor(winningNumber.getDetailsTextColor()));
                        drawNumber.setTextColor(Color.parseColor(winningNumber.getDetailsTextColor()));
                        drawDate.setTextColor(Color.parseColor(winningNumber.getDetailsTextColor()));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            // Container for the contents of the 'more' sidebar option.
            View sidebarMoreOptions = resultsView.findViewById(R.id.sidebar_results_options);

            LobbySidebar sidebar = game.getLobbySidebarByPosition(SidebarPosition.Bottom.toString());

            if(sidebar != null){
                // Change the sidebar's background color.
                try{
                    sidebarMoreOptions.setBackgroundColor(Color.parseColor(sidebar.getSidebarColor()));
                }catch (Exception e){
                    e.printStackTrace();
                }
                createResultsViewSidebar(game, sidebar, resultsView);
                sidebarMoreOptions.setVisibility(View.VISIBLE);
            }else{
                sidebarMoreOptions.setVisibility(View.GONE);
            }
        }
        return resultsView;
    }

    /**
     * Configures the Bottom sidebar of a results view with the same lock rule as the promo
     * sidebar: a missing Bottom option set requires the view to be a DrawerLayout and locks it
     * closed. Otherwise the all, details and share icons are each shown when their flag is nonzero
     * and given the same tint rule.
     */
    public void createResultsViewSidebar(LobbyGame game, LobbySidebar sidebar, View view){

        if(!sidebar.getSidebarOptions().isOptionsAvailableForPosition(SidebarPosition.Bottom)){
            DrawerLayout drawer = (DrawerLayout) view;
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }else{
            // Show or hide the ALL sidebar option button.
            ImageView all = (ImageView) view.findViewById(R.id.option_ALL);
            if(sidebar.getSidebarOptions().getAll() != 0){
                try{
                    // Example: a secondary color of "#FF0000" tints the icon red, and null falls
                    // back to black. An invalid string throws inside this try, is logged, and
                    // leaves the icon untinted but still shown.
                    int iconColor = (game != null && game.getLobbyBackgroundSecondaryColor() != null) ?
                            Color.parseColor(game.getLobbyBackgroundSecondaryColor()) : ContextCompat.getColor(context, R.color.black);
                    all.setColorFilter(iconColor);
                }catch (Exception e){
                    e.printStackTrace();
                }
                all.setVisibility(View.VISIBLE);
            }else{
                all.setVisibility(View.GONE);
            }

            ImageView details = (ImageView) view.findViewById(R.id.option_DETAILS);
            if(sidebar.getSidebarOptions().getDetails() != 0){
                try{
                    int iconColor = (game != null && game.getLobbyBackgroundSecondaryColor() != null) ?
                            Color.parseColor(game.getLobbyBackgroundSecondaryColor()) : ContextCompat.getColor(context, R.color.black);
                    details.setColorFilter(iconColor);
                }catch (Exception e){
                    e.printStackTrace();
                }
                details.setVisibility(View.VISIBLE);
            }else{
                details.setVisibility(View.GONE);
            }

            ImageView share = (ImageView) view.findViewById(R.id.option_SHARE);
            if(sidebar.getSidebarOptions().getShare() != 0){
                try{
                    int iconColor = (game != null && game.getLobbyBackgroundSecondaryColor() != null) ?
                            Color.parseColor(game.getLobbyBackgroundSecondaryColor()) : ContextCompat.getColor(context, R.color.black);
                    share.setColorFilter(iconColor);
                }catch (Exception e){
                    e.printStackTrace();
                }
                share.setVisibility(View.VISIBLE);
            }else{
                share.setVisibility(View.GONE);
            }
        }
    }

    // Logs failures while loading remote images; never consumes the events.
    private RequestListener<String, GlideDrawable> requestListener = new RequestListener<String, GlideDrawable>() {
        // Returning false lets Glide carry on with its normal failure handling, so the .error
        // fallback drawable is still shown after this log.
        @Override
        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
            Log.d("Glide Listener:", "Exception occurred while loading the image..");
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            // Returning false lets Glide place the loaded drawable into the target ImageView as
            // usual.
            return false;
        }
    };
}
