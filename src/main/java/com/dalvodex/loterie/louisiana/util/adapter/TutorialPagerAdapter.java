/*
 * Builds the pages of a swipeable tutorial. The constructor picks a setup routine from the
 * TutorialType, and that routine fills the tutorial map with pairs of a title string id and a
 * drawable id. getCount reports the map size, and getItem turns the entry at a position into a new
 * TutorialFragment whose arguments carry the two ids and the type's ordinal. Some routines add
 * pages only for features the lobby game or play options switch on, so the page count varies. The
 * map is filled once, during construction.
 */
package com.dalvodex.loterie.louisiana.util.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.enumeration.PlayOptionType;
import com.dalvodex.loterie.louisiana.core.enumeration.TutorialType;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.LobbyGame;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.LobbySidebar;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.enums.SidebarPosition;
import com.dalvodex.loterie.louisiana.core.model.setup.Content;
import com.dalvodex.loterie.louisiana.core.model.setup.PlayOption;
import com.dalvodex.loterie.louisiana.fragment.TutorialFragment;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;

public class TutorialPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Bundle keys under which getItem stores each page's values for the fragment.
     */
    private static final String TITLE = "title";
    private static final String DRAWABLE = "drawable";
    private static final String TYPE = "type";

    private Content content;
    private LobbyGame lobbyGame;
    private TutorialType type;

    /**
     * Maps page position to a (title string id, drawable id) pair; every routine inserts with key
     * tutorial.size(), so keys run 0, 1, 2 without gaps and getItem can look a position up
     * directly.
     */
    public HashMap<Integer, Map.Entry<Integer, Integer>> tutorial;

    /**
     * Leaves lobbyGame null, so it suits only types whose setup does not read lobbyGame;
     * GAME_LOBBY calls methods on it.
     */
    public TutorialPagerAdapter(final FragmentManager fm, final TutorialType tutorialType) {
        this(fm, null, tutorialType);
    }

    public TutorialPagerAdapter(final FragmentManager fm, final LobbyGame lobbyGame, final TutorialType tutorialType) {
        super(fm);
        this.lobbyGame = lobbyGame;
        this.type = tutorialType;
        this.tutorial = new HashMap<>();
        // Switching on a null type throws NullPointerException, and any type not listed leaves the
        // map empty, so getCount returns 0.
        switch (this.type) {
            case OPERATOR_LOBBY:
                setupOperatorLobbyTutorial();
                break;
            case GAME_INFO:
                setupGameInfoTutorial();
                break;
            case GAME_LOBBY:
                setupGameLobbyTurorial();
                break;
            case PLAY_GAME_OPTIONS:
                setupPlayGameLobbyTutorial();
                break;
            case WEATHER:
                setupWeatherTutorial();
                break;
            case INFO:
                setupInfoTutorial(this.lobbyGame);
                break;
            case SET_LIMIT:
                setupLimitTutorial();
                break;
            case SELF_EXCLUSION:
                setupSelfExclusion();
                break;
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Valid positions run from 0 to getCount() - 1 and each has an entry; any other position
        // gets null from the map and the getKey call throws.
        Fragment fragment = new TutorialFragment();

        Bundle args = new Bundle();
        args.putInt(TITLE, tutorial.get(position).getKey());
        args.putInt(DRAWABLE, tutorial.get(position).getValue());
        // The type is passed as its int ordinal, so the receiver has to map it back using the same
        // enum order.
        args.putInt(TYPE, type.ordinal());

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getCount() {

        return tutorial.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    private void setupOperatorLobbyTutorial() {
        tutorial.put(tutorial.size(), new AbstractMap.SimpleEntry<>(R.string.tutorial_operator_lobby_en, R.drawable.ic_tut_swipe_up));
    }

    private void setupGameInfoTutorial() {
        tutorial.put(tutorial.size(), new AbstractMap.SimpleEntry<>(R.string.game_info_tut_info, R.drawable.ic_info_btn));
        tutorial.put(tutorial.size(), new AbstractMap.SimpleEntry<>(R.string.game_info_tut_all_draws, R.drawable.ic_view_all_btn));
        tutorial.put(tutorial.size(), new AbstractMap.SimpleEntry<>(R.string.game_info_tut_share, R.drawable.ic_sharel_btn));
    }

    /**
     * Shake is always page 0; the others follow in the fixed order favorites, quick pick, coupon,
     * weather, each only when that play option exists. With QUICKPICK and WEATHER configured the
     * keys are 0 shake, 1 quick pick, 2 weather, so getCount returns 3.
     */
    private void setupPlayGameLobbyTutorial() {
        tutorial.put(tutorial.size(), new AbstractMap.SimpleEntry<>(R.string.tutorial_play_game_option_shake_en, R.drawable.ic_tut_shake));
        if (containsPlayOption(PlayOptionType.FAVORITES)) {
            tutorial.put(tutorial.size(), new AbstractMap.SimpleEntry<>(R.string.tutorial_play_game_option_favorites_en, R.drawable.ic_tut_favorites));
        }
        if (containsPlayOption(PlayOptionType.QUICKPICK)) {
            tutorial.put(tutorial.size(), new AbstractMap.SimpleEntry<>(R.string.tutorial_play_game_option_quick_pick_en, R.drawable.ic_tut_quickpick));
        }
        if (containsPlayOption(PlayOptionType.COUPON)) {
            tutorial.put(tutorial.size(), new AbstractMap.SimpleEntry<>(R.string.tutorial_play_game_option_manual_pick_en, R.drawable.ic_tut_coupon));
        }
        if (containsPlayOption(PlayOptionType.WEATHER)) {
            tutorial.put(tutorial.size(), new AbstractMap.SimpleEntry<>(R.string.tutorial_play_game_option_weather_en, R.drawable.ic_tut_weather));
        }
    }

    /**
     * Scans the play options in order and stops at the first one whose type matches; an empty list
     * yields false.
     */
    private boolean containsPlayOption(final PlayOptionType optionType) {
        for (final PlayOption playOption : this.content.presentationInterface.playOptions) {
            if (playOption.optionType == optionType) {
                return true;
            }
        }
        return false;
    }

    /**
     * A missing Top or Bottom sidebar adds nothing, and each option adds a page only when its
     * getter is non-zero. Example: top info 1, statistics 0, bottom all 1, details 0, share 1
     * gives keys 0 info, 1 view all, 2 share.
     */
    private void setupGameLobbyTurorial() {
        LobbySidebar topSidebar = lobbyGame.getLobbySidebarByPosition(SidebarPosition.Top.toString());
        if (topSidebar != null) {
            if (topSidebar.getSidebarOptions().getInfo() != 0) {
                tutorial.put(tutorial.size(), new AbstractMap.SimpleEntry<>(R.string.tutorial_game_general_option_info_en, R.drawable.ic_tut_info));
            }
            if (topSidebar.getSidebarOptions().getStatistics() != 0) {
                tutorial.put(tutorial.size(), new AbstractMap.SimpleEntry<>(R.string.tutorial_game_general_option_statistics_en, R.drawable.ic_tut_statistics));
            }
        }

        LobbySidebar bottomSidebar = lobbyGame.getLobbySidebarByPosition(SidebarPosition.Bottom.toString());
        if (bottomSidebar != null) {
            if (bottomSidebar.getSidebarOptions().getAll() != 0) {
                tutorial.put(tutorial.size(), new AbstractMap.SimpleEntry<>(R.string.tutorial_game_past_draw_option_view_all_en, R.drawable.ic_tut_view_all));
            }
            if (bottomSidebar.getSidebarOptions().getDetails() != 0) {
                tutorial.put(tutorial.size(), new AbstractMap.SimpleEntry<>(R.string.tutorial_game_past_draw_option_view_details_en, R.drawable.ic_tut_view_more));
            }
            if (bottomSidebar.getSidebarOptions().getShare() != 0) {
                tutorial.put(tutorial.size(), new AbstractMap.SimpleEntry<>(R.string.tutorial_game_past_draw_option_share_en, R.drawable.ic_tut_share));
            }
        }
    }

    /**
     * Single text-only page whose drawable slot holds 0 rather than a resource id; the limit,
     * self-exclusion and info pages follow the same pattern.
     */
    private void setupWeatherTutorial() {
        tutorial.put(tutorial.size(), new AbstractMap.SimpleEntry<>(R.string.tutorial_weather_en, 0));
    }

    private void setupLimitTutorial() {
        tutorial.put(tutorial.size(), new AbstractMap.SimpleEntry<>(R.string.tutorial_limit_en, 0));
    }

    private void setupSelfExclusion() {
        tutorial.put(tutorial.size(), new AbstractMap.SimpleEntry<>(R.string.tutorial_self_exclusion_en, 0));
    }

    private void setupInfoTutorial(final LobbyGame lobbyGame) {
        tutorial.put(tutorial.size(), new AbstractMap.SimpleEntry<>(R.string.tutorial_generic_en, 0));
    }
}
