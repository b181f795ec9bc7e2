/*
 * Lets the player adjust extra options of a number-game coupon: how many consecutive draws, the
 * game type, a play system and, for the Pick games, one advance-play weekday. handleIntent reads
 * the lobby game from the launching intent and looks up its rules and colour settings in shared
 * preferences. setupViews then builds and styles only the sections those rules define. Each
 * listener writes the user's choice straight into the shared coupon field, and updateViews, run on
 * every resume, loads the draft coupon from MemoryCache and moves the controls to its stored
 * values. Pressing back stores the coupon as this game's draft before closing.
 */
package com.dalvodex.loterie.louisiana.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.AvailableGameType;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.AvailableSystem;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.GameRulesConfiguration;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.MultipleDraws;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.GUIFormat;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.LobbyGame;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.ManualPickGameScreen;
import com.dalvodex.loterie.louisiana.core.model.game.Coupon;
import com.dalvodex.loterie.louisiana.core.util.Statics;
import com.dalvodex.loterie.louisiana.core.util.cache.MemoryCache;
import com.dalvodex.loterie.louisiana.util.helper.AnalyticsHelper;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.SegmentedSelectorBuilder;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;
import com.dalvodex.loterie.louisiana.util.helper.UserHelper;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Implements the click listener only for the seven advance-play checkboxes, which setupViews
 * registers with this activity.
 */
public class MoreOptionsNumberGameActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MoreOptionsNumberGameActivity";

    /**
     * Set only when setupViews finds at least one system in the rules; updateSystemsView skips the
     * systems section while it is null.
     */
    private ArrayList<AvailableSystem> availableSystems;
    private ArrayList<AvailableGameType> availableGameTypes;
    private GUIFormat guiFormat;
    private ManualPickGameScreen manualPickGameScreen;
    private LobbyGame lobbyGame;
    private GameRulesConfiguration gameRulesConfiguration;
    /**
     * Non-null only when the rules define multiple draws; updateMultipleDrawsView and the draw
     * seek bar listener depend on it.
     */
    private MultipleDraws multipleDraws;
    /**
     * The coupon being edited, shared by every listener; updateViews replaces it with the cached
     * draft or a fresh Coupon, and onBtnBackClicked hands it back to MemoryCache.
     */
    private Coupon coupon;
    private DiscreteSeekBar multipleDrawsChoiceView;
    private TextView multipleDrawsValueView;
    private DiscreteSeekBar gameTypesChoiceView;
    private TextView gameTypesValueView;
    private SegmentedGroup systemsSegment;
    private SegmentedGroup singleMultipleSelector;
    private SegmentedGroup gameTypeSelector;
    private RelativeLayout advancePlay;
    private CheckBox monday;
    private CheckBox sunday;
    private CheckBox saturday;
    private CheckBox friday;
    private CheckBox thursday;
    private CheckBox wednesday;
    private CheckBox tuesday;
    /**
     * Filled Sunday to Saturday, so a box's position (0 to 6) is the value stored in
     * coupon.advancePlay; it stays empty for games other than Pick 3, 4 and 5.
     */
    private ArrayList<CheckBox> checkBoxes = new ArrayList<>();
    private LinearLayout lotoMultipleLabel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogHelper.d(TAG, "onCreate");

        // Must run first, since it fills lobbyGame, gameRulesConfiguration and
        // manualPickGameScreen, which setupViews reads.
        handleIntent(getIntent());

        // Without rules the layout is never set, so the activity closes without building any
        // controls.
        if (gameRulesConfiguration == null) {
            return;
        }

        if (gameRulesConfiguration != null && gameRulesConfiguration.getGameName() != null) {
            // The analytics screen name is the pattern filled with the upper-cased game name, so
            // each game is reported as its own screen.
            AnalyticsHelper.logScreenWithExtra(this, "PLAY.MORE_PLAY_OPTIONS_%s", gameRulesConfiguration.getGameName().toUpperCase());
        }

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

        // On first launch this runs after setupViews, so the controls exist before they are moved
        // to the coupon's stored values; it runs again on each return to the screen.
        updateViews();
    }

    @Override
    protected void onPause() {
        super.onPause();

        LogHelper.d(TAG, "onPause");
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

        // Releases drawables below the root view when the activity is torn down, then asks for a
        // garbage collection.
        UiHelper.unbindDrawables(findViewById(R.id.root));
        UiHelper.gc();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Switches the window to 16-bit RGB_565 colour with dithering enabled, which spreads the
        // reduced colour depth over neighbouring pixels.
        getWindow().setFormat(PixelFormat.RGB_565);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
    }

    private void setupViews() {

        final LayoutInflater layoutInflater = LayoutInflater.from(this);

        // The layout is set here rather than in onCreate, so it only appears once rules were
        // found.
        setContentView(R.layout.activity_more_options_number_game);

        handleEdge2Edge(findViewById(R.id.root));

        final TextView title = (TextView) findViewById(R.id.title);
        title.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

        final ImageView btnBack = (ImageView) findViewById(R.id.option_back);
        UiHelper.applyColorToImageViewViaResourceIdentifier(getResources(), btnBack, R.color.app_main, R.color.app_secondary);

        if (manualPickGameScreen != null) {
            try {
                // A missing or malformed colour string makes parseColor throw; the exception is
                // printed and the layout's own background stays.
                findViewById(R.id.container).setBackgroundColor(Color.parseColor(manualPickGameScreen.getMpBackgroundColor()));
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }


        if (gameRulesConfiguration.getMultipleDraws() != null) {
            multipleDraws = gameRulesConfiguration.getMultipleDraws();

            final TextView multipleDrawsTitle = (TextView) findViewById(R.id.multiple_draws_title);
            multipleDrawsTitle.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

            multipleDrawsValueView = (TextView) findViewById(R.id.multiple_draws_value);
            multipleDrawsValueView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Light.ttf"));
            // The label starts at the first allowed draw count; updateViews later replaces it with
            // the coupon's value.
            multipleDrawsValueView.setText(String.valueOf(multipleDraws.getAvailableSelections().get(0)));

            multipleDrawsChoiceView = (DiscreteSeekBar) findViewById(R.id.multiple_draws_choice);
            // The seek bar works on positions, not draw counts: with selections [1, 2, 5, 10] its
            // range is 0 to 3, and the listener maps position 2 back to 5 draws.
            multipleDrawsChoiceView.setMax(multipleDraws.getAvailableSelections().size() - 1);
            multipleDrawsChoiceView.setOnProgressChangeListener(onMultipleDrawsSeekBarChangeListener);

            if (manualPickGameScreen != null) {
                try {
                    // One slider text colour is applied to title, value, track, ripple, scrubber
                    // and thumb; a parse failure stops the remaining calls and leaves their
                    // default colours.
                    multipleDrawsTitle.setTextColor(Color.parseColor(manualPickGameScreen.getMpSliderTextColor()));
                    multipleDrawsValueView.setTextColor(Color.parseColor(manualPickGameScreen.getMpSliderTextColor()));
                    multipleDrawsChoiceView.setTrackColor(Color.parseColor(manualPickGameScreen.getMpSliderTextColor()));
                    multipleDrawsChoiceView.setRippleColor(Color.parseColor(manualPickGameScreen.getMpSliderTextColor()));
                    multipleDrawsChoiceView.setScrubberColor(Color.parseColor(manualPickGameScreen.getMpSliderTextColor()));
                    multipleDrawsChoiceView.setThumbColor(Color.parseColor(manualPickGameScreen.getMpSliderTextColor()),
                            Color.parseColor(manualPickGameScreen.getMpSliderTextColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            // Without a multiple-draws rule the whole section is hidden and multipleDraws stays
            // null.
            findViewById(R.id.multiple_draws_content).setVisibility(View.GONE);
        }

        if (gameRulesConfiguration.getAvailableGameTypes() != null) {
            availableGameTypes = gameRulesConfiguration.getAvailableGameTypes();

            TextView gameTypesTitle = (TextView) findViewById(R.id.game_type_title);
            gameTypesTitle.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

            gameTypesValueView = (TextView) findViewById(R.id.game_type_value);
            gameTypesValueView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Light.ttf"));

            gameTypesChoiceView = (DiscreteSeekBar) findViewById(R.id.game_type_choice);

            lotoMultipleLabel = (LinearLayout) findViewById(R.id.loto_multiple_label);
            singleMultipleSelector = (SegmentedGroup) findViewById(R.id.single_multiple_selector);
            gameTypeSelector = (SegmentedGroup) findViewById(R.id.game_type_selector);

            // Shift applied to the number of game-type buttons: LOTO gets one button fewer because
            // its seek bar position 0 stands for the single choice rather than a button.
            int offset = 0;

            if (lobbyGame.getLobbyGameId() == Statics.LOTO) {
                offset = -1;

                // LOTO first offers a two-way single/multiple choice; the code reads button index
                // 1 as single and any other index as multiple, and each button's tag equals its
                // index.
                SegmentedSelectorBuilder.build(singleMultipleSelector, getSelectorBackgroundColor(), 2, new SegmentedSelectorBuilder.ButtonDetails() {
                    @Override
                    public String getText(int i) {
                        if (i == 1)
                            return getString(R.string.loto_single);
                        return getString(R.string.loto_multiple);
                    }

                    @Override
                    public int getTag(int i) {
                        return i;
                    }
                });

                // Starts in the single state: the numeric selector and its label stay hidden until
                // multiple is picked.
                gameTypeSelector.setVisibility(View.GONE);
                lotoMultipleLabel.setVisibility(View.GONE);

                singleMultipleSelector.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        int tag = (int) ((RadioButton) singleMultipleSelector.findViewById(i)).getTag();
                        // Choosing single hides the numeric selector and resets the seek bar to
                        // position 0, which the game-type listener records as game type 1.
                        if (tag == 1) {
                            gameTypeSelector.setVisibility(View.GONE);
                            lotoMultipleLabel.setVisibility(View.GONE);
                            gameTypesChoiceView.setProgress(0);

                        } else {
                            gameTypeSelector.setVisibility(View.VISIBLE);
                            lotoMultipleLabel.setVisibility(View.VISIBLE);

                            // Choosing multiple checks the first numeric button, whose own
                            // listener moves the seek bar to that button's tag, so a concrete game
                            // type is recorded at once.
                            RadioButton rb = (RadioButton) gameTypeSelector.findViewById(SegmentedSelectorBuilder.getButtonId(getApplicationContext(), 1));
                            rb.setChecked(true);
                        }
                    }
                });

            } else {
                // Other games have no single/multiple step; its selector and label are hidden and
                // the numeric buttons are used directly.
                singleMultipleSelector.setVisibility(View.GONE);
                lotoMultipleLabel.setVisibility(View.GONE);
            }

            // Seek bar positions index availableGameTypes, from 0 to size minus 1.
            gameTypesChoiceView.setMax(availableGameTypes.size() - 1);

            // Both this call and the one for game 5171 read the background color through
            // getSelectorBackgroundColor, which falls back to the app main color when there is no
            // manual pick screen configuration.
            SegmentedSelectorBuilder.build(gameTypeSelector, getSelectorBackgroundColor(), availableGameTypes.size() + offset, new SegmentedSelectorBuilder.ButtonDetails() {
                @Override
                public String getText(int i) {
                    // LOTO labels are the index plus 6, so LOTO index 3 reads "9"; other games
                    // show the index itself.
                    return String.valueOf(i + (lobbyGame.getLobbyGameId() == Statics.LOTO ? 6 : 0));
                }

                @Override
                public int getTag(int i) {
                    // The tag becomes the seek bar position when the button is checked: LOTO index
                    // 3 moves it to position 3, another game's index 3 to position 2.
                    // updateGameTypeView reverses both mappings.
                    return i + (lobbyGame.getLobbyGameId() == Statics.LOTO ? 0 : -1);
                }
            });

            gameTypesChoiceView.setOnProgressChangeListener(onGameTypesSeekBarChangeListener);

            gameTypeSelector.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    RadioButton rb = (RadioButton) gameTypeSelector.findViewById(i);
                    // Buttons only move the seek bar; the coupon's game type is written in
                    // onGameTypesSeekBarChangeListener.
                    gameTypesChoiceView.setProgress((Integer) rb.getTag());
                }
            });

            if (manualPickGameScreen != null) {
                try {
                    gameTypesTitle.setTextColor(Color.parseColor(manualPickGameScreen.getMpSliderTextColor()));
                    gameTypesValueView.setTextColor(Color.parseColor(manualPickGameScreen.getMpSliderTextColor()));
                    gameTypesChoiceView.setTrackColor(Color.parseColor(manualPickGameScreen.getMpSliderTextColor()));
                    gameTypesChoiceView.setRippleColor(Color.parseColor(manualPickGameScreen.getMpSliderTextColor()));
                    gameTypesChoiceView.setScrubberColor(Color.parseColor(manualPickGameScreen.getMpSliderTextColor()));
                    gameTypesChoiceView.setThumbColor(Color.parseColor(manualPickGameScreen.getMpSliderTextColor()),
                            Color.parseColor(manualPickGameScreen.getMpSliderTextColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            // Without game types the section is hidden and the game-type fields stay null.
            findViewById(R.id.game_type_content).setVisibility(View.GONE);
        }

        // An empty systems list is treated like a missing one and hides the section.
        if (gameRulesConfiguration.getAvailableSystems() != null && gameRulesConfiguration.getAvailableSystems().size() > 0) {
            availableSystems = gameRulesConfiguration.getAvailableSystems();

            final TextView systemsLabel = (TextView) findViewById(R.id.systems_title);
            systemsLabel.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

            systemsSegment = (SegmentedGroup) findViewById(R.id.systems_segment);
            systemsSegment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // Radio button ids are system types (set below), so the checked id is matched
                    // against each system's type; an id with no match leaves coupon.system
                    // unchanged.
                    for (AvailableSystem availableSystem : availableSystems) {
                        if (availableSystem.getSystemType() == i) {
                            coupon.system = availableSystem;
                        }
                    }
                }
            });

            // Pressed and checked buttons take the lobby background colour for their text, other
            // enabled buttons white; if the lobby colour cannot be parsed, colors stays null and
            // the buttons keep their layout text colour.
            ColorStateList colors = null;
            try {
                colors = new ColorStateList(
                        new int[][]{
                                new int[]{android.R.attr.state_pressed},
                                new int[]{android.R.attr.state_checked},
                                new int[]{android.R.attr.state_enabled},
                        },
                        new int[]{
                                Color.parseColor(lobbyGame.getLobbyBackgroundColor()),
                                Color.parseColor(lobbyGame.getLobbyBackgroundColor()),
                                getResources().getColor(R.color.white),
                        }
                );
            } catch (Exception e) {
                e.printStackTrace();
            }

            for (AvailableSystem availableSystem : availableSystems) {
                RadioButton radioButton = (RadioButton) layoutInflater.inflate(R.layout.radio_button_item, null);
                // Using the system type as the view id is what lets the group listener and
                // updateSystemsView map between buttons and systems.
                radioButton.setId(availableSystem.getSystemType());
                radioButton.setText(availableSystem.getSystemTypeName());
                radioButton.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
                radioButton.setTag(availableSystem);
                if (colors != null) {
                    radioButton.setTextColor(colors);
                }
                radioButton.setBackgroundResource(R.drawable.drawable_radiobutton);
                systemsSegment.addView(radioButton);
            }

        } else {
            findViewById(R.id.systems_content).setVisibility(View.GONE);
        }

        //Advance Play
        if (lobbyGame.getLobbyGameId() == Statics.PICK_3 || lobbyGame.getLobbyGameId() == Statics.PICK_4 || lobbyGame.getLobbyGameId() == Statics.PICK_5) {
            advancePlay = (RelativeLayout) findViewById(R.id.advancePlayContainer);
            advancePlay.setVisibility(View.VISIBLE);
            sunday = (CheckBox) findViewById(R.id.sundayCheckBox);
            monday = (CheckBox) findViewById(R.id.mondayCheckBox);
            tuesday = (CheckBox) findViewById(R.id.tuesdayCheckBox);
            wednesday = (CheckBox) findViewById(R.id.wednesdayCheckBox);
            thursday = (CheckBox) findViewById(R.id.thursdayCheckBox);
            friday = (CheckBox) findViewById(R.id.fridayCheckBox);
            saturday = (CheckBox) findViewById(R.id.saturdayCheckBox);
            // Insertion order fixes each day's index: Sunday 0, Monday 1, through Saturday 6.
            checkBoxes.add(sunday);
            checkBoxes.add(monday);
            checkBoxes.add(tuesday);
            checkBoxes.add(wednesday);
            checkBoxes.add(thursday);
            checkBoxes.add(friday);
            checkBoxes.add(saturday);
            for (CheckBox cb : checkBoxes) {
                cb.setOnClickListener(this);
            }
        }
    }

    private void updateViews() {

        // The draft coupon is reread on every resume so the screen reflects changes made
        // elsewhere; a new coupon is built from the rules when none is cached or being edited.
        Coupon draftCoupon = MemoryCache.getInstance().getDraftCoupon(lobbyGame.getLobbyGameId());
        if (draftCoupon != null) {
            coupon = draftCoupon;
        }

        if (coupon == null) {
            coupon = new Coupon(gameRulesConfiguration);
        }

        if (coupon != null) {
            if (coupon.columns != null) {
                // An empty column list returns before any control is moved, so the screen keeps
                // its setup defaults; a null column list skips the same steps.
                if (coupon.columns.size() <= 0) {
                    return;
                }


                if (lobbyGame.getLobbyGameId() == Statics.PICK_3 || lobbyGame.getLobbyGameId() == Statics.PICK_4 || lobbyGame.getLobbyGameId() == Statics.PICK_5) {
                    advancePlay.setVisibility(View.VISIBLE);
                    // Checks the box whose index equals coupon.advancePlay, so 3 checks Wednesday
                    // and -1 matches none; boxes are only checked here, never cleared.
                    for (CheckBox checkBox : checkBoxes) {
                        if (coupon.advancePlay == checkBoxes.indexOf(checkBox)) {
                            checkBox.setChecked(true);
                        }
                    }
                }

                updateMultipleDrawsView();

                // Guarded by the rules rather than availableGameTypes, which setupViews sets from
                // the same rules, so the game-type views exist whenever this runs.
                if (gameRulesConfiguration.getAvailableGameTypes() != null) {
                    updateGameTypeView();
                }

                updateSystemsView();

            }
        }
    }

    private int getSelectorBackgroundColor() {
        if (manualPickGameScreen != null) {
            return Color.parseColor(manualPickGameScreen.getMpBackgroundColor());
        }
        return getResources().getColor(R.color.app_main);
    }

    private void updateSystemsView() {

        if (availableSystems != null) {

            if (coupon.system != null) {
                // Because the system type is the radio button id, checking it selects the matching
                // button and, when the selection changes, fires the group listener, which stores
                // the same system again.
                systemsSegment.check(coupon.system.getSystemType());
            }

        }
    }

    private void updateMultipleDrawsView() {

        if (multipleDraws != null) {
            int multipleDrawsValue = coupon.multipleDraws;
            // The stored draw count becomes a seek bar position through its index in the allowed
            // list; with selections [1, 2, 5, 10] and a count of 5 the bar moves to position 2.
            multipleDrawsChoiceView.setProgress(multipleDraws.getAvailableSelections().indexOf(multipleDrawsValue));
            multipleDrawsValueView.setText(String.valueOf(multipleDrawsValue));
        }
    }

    private void updateGameTypeView() {
        // 0 means no game type has been recorded, and the selectors are left as setupViews built
        // them.
        int newGameType = coupon.availableGameType;

        Log.d("NewGameType", "Is " + String.valueOf(newGameType));

        if (newGameType != 0) {
            if (lobbyGame.getLobbyGameId() == Statics.LOTO) {

                // Game type 1 is the LOTO single choice, written by the seek bar listener for
                // position 0, so the single button is checked.
                if (newGameType == 1) {
                    singleMultipleSelector.setVisibility(View.VISIBLE);
                    lotoMultipleLabel.setVisibility(View.GONE);
                    gameTypeSelector.setVisibility(View.GONE);
                    RadioButton rb = (RadioButton) singleMultipleSelector.findViewById(SegmentedSelectorBuilder.getButtonId(this, 1));
                    rb.setChecked(true);
                } else {
                    singleMultipleSelector.setVisibility(View.VISIBLE);
                    lotoMultipleLabel.setVisibility(View.VISIBLE);
                    gameTypeSelector.setVisibility(View.VISIBLE);

                    RadioButton rb = (RadioButton) singleMultipleSelector.findViewById(SegmentedSelectorBuilder.getButtonId(this, 2));
                    rb.setChecked(true);
                    // Undoes the +6 used for LOTO button text: game type 8 selects button 2,
                    // labelled "8". Checking multiple first lets its listener check button 1
                    // before this line checks the right one.
                    rb = (RadioButton) gameTypeSelector.findViewById(SegmentedSelectorBuilder.getButtonId(this, newGameType-6));
                    rb.setChecked(true);

                }


            } else {
                singleMultipleSelector.setVisibility(View.GONE);
                lotoMultipleLabel.setVisibility(View.GONE);
                // Other games use the type directly as the button index; button 3 carries tag 2
                // and so moves the seek bar to position 2.
                RadioButton rb = (RadioButton) gameTypeSelector.findViewById(SegmentedSelectorBuilder.getButtonId(this, newGameType));
                rb.setChecked(true);
            }
        }

    }

    public void onBtnBackClicked(View view) {
        // The edited coupon is kept per lobby game id in MemoryCache; updateViews reads it back
        // under the same id when this screen is shown again.
        MemoryCache.getInstance().setDraftCoupon(lobbyGame.getLobbyGameId(), coupon);
        finish();
    }

    public void onBtnRobotPlayClicked(View view) {
        // Opens the login screen only when no user is signed in; with a signed-in user the click
        // does nothing here.
        if (UserHelper.getActiveUserInformation(this) == null) {
            LoginActivity.show(this);
        }
    }

    public static void show(final Context context, final LobbyGame lobbyGame) {

        Intent intent = new Intent(context, MoreOptionsNumberGameActivity.class);
        // The "lobby_game" key must match the one handleIntent reads; LobbyGame travels as a
        // Serializable extra.
        intent.putExtra("lobby_game", lobbyGame);

        context.startActivity(intent);
    }

    private void handleIntent(final Intent intent) {
        // needed lobby game object
        lobbyGame = (LobbyGame) intent.getSerializableExtra("lobby_game");
        if (lobbyGame == null) {
            finish();
        }
        // and also GUI format, which contain color preferences
        this.guiFormat = SharedPreferencesHelper.getGUIFormatConfiguration(this);

        // and game rules
        gameRulesConfiguration = SharedPreferencesHelper.getGameRulesConfiguration(getApplicationContext()).getGameRulesConfigurationByGameId(lobbyGame.getLobbyGameId());
        // Likewise the activity keeps going after finish(), so onCreate returns before
        // setupViews when gameRulesConfiguration is null.
        if (gameRulesConfiguration == null) {
            finish();
        }

        // and if available also the manual pick screen config
        if (guiFormat != null) {
            // Null when no manual pick screen is configured for this game, which every colour step
            // checks before parsing.
            manualPickGameScreen = guiFormat.getManualPickGameScreenByGameId(lobbyGame.getLobbyGameId());
        }
    }

    DiscreteSeekBar.OnProgressChangeListener onMultipleDrawsSeekBarChangeListener = new DiscreteSeekBar.OnProgressChangeListener() {
        @Override
        public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
            // The value label shows the allowed draw count at the bar's position; the coupon
            // stores that count, not the position.
            if (multipleDraws.getAvailableSelections() != null && multipleDraws.getAvailableSelections().size() > 0) {
                multipleDrawsValueView.setText(String.valueOf(multipleDraws.getAvailableSelections().get(value)));
            }

            coupon.multipleDraws =multipleDraws.getAvailableSelections().get(value);

        }

        @Override
        public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
        }
    };

    DiscreteSeekBar.OnProgressChangeListener onGameTypesSeekBarChangeListener = new DiscreteSeekBar.OnProgressChangeListener() {
        @Override
        public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {

            if (availableGameTypes != null && availableGameTypes.size() > 0) {

                // The label shows the name of the game type at the bar's position.
                gameTypesValueView.setText(String.valueOf(availableGameTypes.get(value).getGameTypeName()));

            }

            // LOTO position 0 means single and is stored as game type 1; any other position stores
            // that entry's game type, so LOTO position 2 stores
            // availableGameTypes.get(2).getGameType().
            coupon.availableGameType = lobbyGame.getLobbyGameId() == Statics.LOTO && value == 0 ? 1:availableGameTypes.get(value).getGameType();

            // Each column gets a new AvailableGameType whose only set field is its name, the
            // numeric type as text, for example "8".
            for (int i=0; i<coupon.columns.size(); i++){
                coupon.columns.get(i).availableGameType = new AvailableGameType();
                coupon.columns.get(i).availableGameType.setGameTypeName(String.valueOf(coupon.availableGameType));
            }


            coupon.availableGameType = lobbyGame.getLobbyGameId() == Statics.LOTO && value == 0 ? 1:availableGameTypes.get(value).getGameType();

        }

        @Override
        public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
        }
    };


    @Override
    public void onClick(View view) {

        // Each day box passes itself to setupCheckboxes; ids not listed are ignored.
        switch (view.getId()) {
            case R.id.sundayCheckBox:
                setupCheckboxes(sunday);
                break;
            case R.id.mondayCheckBox:
                setupCheckboxes(monday);
                break;
            case R.id.tuesdayCheckBox:
                setupCheckboxes(tuesday);
                break;
            case R.id.wednesdayCheckBox:
                setupCheckboxes(wednesday);
                break;
            case R.id.thursdayCheckBox:
                setupCheckboxes(thursday);
                break;
            case R.id.fridayCheckBox:
                setupCheckboxes(friday);
                break;
            case R.id.saturdayCheckBox:
                setupCheckboxes(saturday);
                break;
        }
    }

    /**
     * Makes the seven boxes behave as a single choice that can also be cleared, and records the
     * result in the coupon.
     */
    private void setupCheckboxes(CheckBox checkBox) {

        for (CheckBox cb : checkBoxes) {

            if (checkBox != cb) {
                // When the clicked box is now checked, every other checked box is cleared;
                // unchecking a box leaves the others alone.
                if (checkBox.isChecked() && cb.isChecked()) {
                    cb.setChecked(false);
                }
            }
        }

        if (checkBox.isChecked()) {
            // The stored value is the box's position in checkBoxes, so Thursday gives 4;
            // unchecking stores -1, meaning no advance-play day.
            coupon.advancePlay = checkBoxes.indexOf(checkBox);
        } else {
            coupon.advancePlay = -1;
        }
    }
}
