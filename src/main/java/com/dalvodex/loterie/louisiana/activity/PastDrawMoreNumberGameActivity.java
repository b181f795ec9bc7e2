/*
 * Shows the results of one past draw for a game whose result list holds a main set of numbers
 * followed by several extra groups. show() puts a LobbyGame and an MLDraw into the Intent.
 * onCreate reads them in handleIntent, together with the game rules and winning-number layout
 * stored in shared preferences. It then builds the header in setupViews and fills the balls
 * container in handleLotoResults. That method cuts the draw's flat result list into columns using
 * each additional category's start position and length. After the fourth category,
 * jubilazoCreation walks the rest of the list in blocks, and a single leftover number becomes a
 * multiplier column.
 */
package com.dalvodex.loterie.louisiana.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.GameRulesConfiguration;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.LobbyGame;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.WinningNumber;
import com.dalvodex.loterie.louisiana.core.model.game.MLDraw;
import com.dalvodex.loterie.louisiana.core.model.game.Number;
import com.dalvodex.loterie.louisiana.core.util.Statics;
import com.dalvodex.loterie.louisiana.util.creator.ColumnViewCreator;
import com.dalvodex.loterie.louisiana.util.helper.AnalyticsHelper;
import com.dalvodex.loterie.louisiana.util.helper.DateHelper;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;

import java.util.ArrayList;
import java.util.Date;

/**
 * Its fields are filled by handleIntent and then read by setupViews, handleLotoResults and the
 * Jubilazo and multiplier helpers, so handleIntent has to run first.
 */
public class PastDrawMoreNumberGameActivity extends FragmentActivity {

    private static final String TAG = "PastDrawMoreNumberGameActivity";

    /**
     * Looked up in handleIntent by the lobby game's id; when none is found the activity finishes.
     */
    private GameRulesConfiguration gameRulesConfiguration;
    private LobbyGame lobbyGame;
    private MLDraw draw;

    /**
     * Describes how results are laid out: the size of its balls list gives the main set, and its
     * additional categories, read at indices 0 to 4, give each extra group's start position in the
     * result list and its length.
     */
    private WinningNumber winningNumber;

    /**
     * Builds every column view added to the balls container.
     */
    private ColumnViewCreator columnViewFactory;
    /**
     * Holds one child view per column, in the order the columns are built.
     */
    private LinearLayout ballsContainerView;
    /**
     * Main balls per row: the number of main balls capped at Statics.MAX_BALLS_PER_ROW, so 6 balls
     * with a larger cap gives 6. It stays 0 when there is no winning-number configuration or it
     * has no balls list.
     */
    private int numbersPerRow;

    @Override
    protected void onStart() {
        super.onStart();
        LogHelper.d(TAG, "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogHelper.d(TAG, "onResume");
        // Runs on every resume, so the empty layout is shown whenever no draw was delivered.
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
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogHelper.d(TAG, "onCreate");

        if (gameRulesConfiguration != null &&
                gameRulesConfiguration.getGameName() != null) {
            AnalyticsHelper.logScreenWithExtra(this,
                    "DRAWS.DRAW_DETAILS_%s",
                    gameRulesConfiguration.getGameName().toUpperCase());
        }

        // handleIntent comes first because setupViews reads lobbyGame and draw, and
        // handleLotoResults needs winningNumber, numbersPerRow and the column factory.
        handleIntent(getIntent());
        setupViews();
        // Any exception while building the columns, such as asking for a category index the
        // configuration lacks, is printed. The container then keeps whatever columns were added
        // before it.
        try {
            handleLotoResults();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupViews() {
        // The layout must be set before any of the findViewById lookups below.
        setContentView(R.layout.activity_past_draw_more_number_game);

        /* Set the font of the navigation title. */
        final TextView title = (TextView) findViewById(R.id.navigationTitle);
        title.setTypeface(
                TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

        /* Apply the app colors to the back option. */
        ImageView backButton = (ImageView) findViewById(R.id.option_back);
        UiHelper.applyColorToImageViewViaResourceIdentifier(getResources(), backButton,
                R.color.app_main, R.color.app_secondary);

        /* Set the background color for the other elements. */
        try {
            // Color.parseColor throws on a null or malformed color string; the catch leaves the
            // layout's own background in place.
            findViewById(R.id.root).setBackgroundColor(
                    Color.parseColor(lobbyGame.getLobbyBackgroundColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        /* Set the selected draw number. */
        final TextView drawNumberTitle = (TextView) findViewById(R.id.title);
        drawNumberTitle.setTypeface(
                TypefacesHelper.get(this, "fonts/RobotoCondensed-Bold.ttf"));

        /* Set the selected draw date. */
        final TextView drawDateTitle = (TextView) findViewById(R.id.date);
        drawDateTitle.setTypeface(
                TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

        ballsContainerView = (LinearLayout) findViewById(R.id.past_draw_numbers_container);

        // Without a draw the header keeps the layout's text, and updateViews shows the empty
        // layout instead.
        if (draw != null) {
            drawNumberTitle.setText(getString(R.string.draw_en) + " " + draw.getDrawNumber());
            // The formatted draw date is shown with a leading dash.
            drawDateTitle.setText(String.format("-%s",
                    DateHelper.parseTimestamp(new Date(draw.getDrawDate()),
                            "dd/MM/yyyy - HH:mm")));
        }

    }

    private void updateViews() {

        // With a draw present nothing is changed here; the empty layout is only ever made visible,
        // never hidden.
        if (draw == null) {
            showEmptyLayout();
        }

    }

    private void showEmptyLayout() {
        final View layoutEmpty = findViewById(R.id.layout_empty);
        layoutEmpty.setVisibility(View.VISIBLE);

        // The background is applied only for a non-empty color string, so an empty value keeps the
        // layout's own background.
        if (lobbyGame.getLobbyBackgroundColor() != null
                && !lobbyGame.getLobbyBackgroundColor().isEmpty()) {
            layoutEmpty.setBackgroundColor(Color.parseColor(lobbyGame.getLobbyBackgroundColor()));
        }

        final TextView emptyMessage = (TextView) layoutEmpty.findViewById(R.id.empty_title);

        emptyMessage.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Light.ttf"));
        emptyMessage.setText(getString(R.string.information_no_data_available));

        ((ImageView) layoutEmpty.findViewById(R.id.empty_image))
                .setImageResource(R.drawable.ic_transparent_history);
    }

    /**
     * Closes this screen and returns to the previous one.
     */
    public void onBtnBackClicked(View view) {
        finish();
    }

    private void handleLotoResults() {

        // Clearing first keeps columns from stacking up if this runs more than once.
        ballsContainerView.removeAllViews();

        ArrayList<Number> mainNumbers = new ArrayList<>();
        ArrayList<Number> revanchaNumbers = new ArrayList<>();
        ArrayList<Number> desquiteNumbers = new ArrayList<>();
        ArrayList<Number> ahoraNumbers = new ArrayList<>();

        if (draw != null) {
            // A flat list: the main numbers first, then each extra group starting at its
            // category's start position.
            final ArrayList<Number> ballNumbers = draw.getResultsAsNumbers();

            if (ballNumbers != null) {

                // The main draw numbers
                for (int i = 0; i < winningNumber.getBalls().size(); i++) {
                    if (i < ballNumbers.size()) {
                        mainNumbers.add(ballNumbers.get(i));
                    }
                }

                ballsContainerView.addView(columnViewFactory.createColumnView(
                        winningNumber,
                        mainNumbers,
                        numbersPerRow,
                        lobbyGame.getLobbyGameId()
                ));

                // First additional category: Revancha
                final int leftPositionIndex = winningNumber
                        .getAdditionalCategories()
                        .get(0)
                        .getStartPosition();
                // stop is exclusive: a start position of 6 and a length of 6 read indices 6 to 11.
                int stop = leftPositionIndex + winningNumber
                        .getAdditionalCategories()
                        .get(0)
                        .getLength();
                for (int i = leftPositionIndex; i < stop; i++) {
                    if (i < ballNumbers.size()) {
                        revanchaNumbers.add(ballNumbers.get(i));
                    }
                }

                // The column is sized by the category length even when fewer numbers were
                // collected.
                ballsContainerView.addView(columnViewFactory.createExtraForLotoColumnView(
                        winningNumber,
                        revanchaNumbers,
                        winningNumber.getAdditionalCategories().get(0).getLength(),
                        getString(R.string.extra_game_revancha)
                ));

                // Second additional category: Desquite
                final int leftPositionIndex1 = winningNumber
                        .getAdditionalCategories()
                        .get(1)
                        .getStartPosition();
                int stop1 = leftPositionIndex1 + winningNumber
                        .getAdditionalCategories()
                        .get(1)
                        .getLength();
                for (int i = leftPositionIndex1; i < stop1; i++) {
                    if (i < ballNumbers.size()) {
                        desquiteNumbers.add(ballNumbers.get(i));
                    }
                }

                ballsContainerView.addView(columnViewFactory.createExtraForLotoColumnView(
                        winningNumber,
                        desquiteNumbers,
                        winningNumber.getAdditionalCategories().get(1).getLength(),
                        getString(R.string.extra_game_desquite)
                ));


                // Third additional category: Ahora
                final int leftPositionIndex2 = winningNumber
                        .getAdditionalCategories()
                        .get(2)
                        .getStartPosition();
                int stop2 = leftPositionIndex2 + winningNumber
                        .getAdditionalCategories()
                        .get(2)
                        .getLength();
                for (int i = leftPositionIndex2; i < stop2; i++) {
                    if (i < ballNumbers.size()) {
                        ahoraNumbers.add(ballNumbers.get(i));
                    }
                }

                ballsContainerView.addView(columnViewFactory.createExtraForLotoColumnView(
                        winningNumber,
                        ahoraNumbers,
                        winningNumber.getAdditionalCategories().get(2).getLength(),
                        getString(R.string.extra_game_ahora)
                ));

                // Fourth additional category: the first Jubilazo draw
                final int leftPositionIndex3 = winningNumber
                        .getAdditionalCategories()
                        .get(3)
                        .getStartPosition();
                int stop3 = leftPositionIndex3 + winningNumber
                        .getAdditionalCategories()
                        .get(3)
                        .getLength();
                // The same slicing is used for the first Jubilazo draw, at category index 3.
                ArrayList<Number> firstJubilazoNumbers = new ArrayList<>();
                for (int i = leftPositionIndex3; i < stop3; i++) {
                    if (i < ballNumbers.size()) {
                        firstJubilazoNumbers.add(ballNumbers.get(i));
                    }
                }
                ballsContainerView.addView(columnViewFactory.createExtraForLotoColumnView(
                        winningNumber,
                        firstJubilazoNumbers,
                        winningNumber.getAdditionalCategories().get(3).getLength(),
                        getString(R.string.extra_game_jubilazo) + " ("+getString(R.string.extra_game_jubilazo_draw)+" 1)"));

                // stop3 is the index just after the first Jubilazo block, where the later Jubilazo
                // draws start.
                jubilazoCreation(stop3, ballsContainerView, ballNumbers);

            }
        }
    }

    /**
     * startIndex is the index in numbersBundle where the next Jubilazo draw starts. container is the
     * container that receives the columns.
     */
    private void jubilazoCreation(int startIndex, LinearLayout container, ArrayList<Number> numbersBundle) {

        if (numbersBundle != null) {
            // remainingBits holds every number from startIndex to the end of the bundle.
            ArrayList<Number> remainingBits = new ArrayList<>();
            ArrayList<Number> numbersForColumn = new ArrayList<>();

            for (int i = startIndex; i < numbersBundle.size(); i++) {
                remainingBits.add(numbersBundle.get(i));
            }

            // Each pass moves startIndex forward by a fixed 6 and numbers the column with
            // iteration. For example, with stop3 = 30 and 43 numbers, draw 2 reads 30 to 35. Draw
            // 3 then reads 36 to 41, leaving only index 42, which becomes the multiplier.
            int step = 6;    // the next six is the next draw, and so on
            int iteration = 2;

            // More than one remaining number is needed to build a Jubilazo column, so a single
            // leftover skips straight to the multiplier check.
            if (remainingBits.size() > 1 ) {

                do {

                    // Reads remainingBits by position up to the category length. Positions past
                    // the numbers left are skipped, so a short tail gives a shorter column.
                    for (int i = 0; i < winningNumber.getAdditionalCategories().get(3).getLength(); i++) {
                        if (i < remainingBits.size()) {
                            numbersForColumn.add(remainingBits.get(i));
                        }
                    }

                    container
                            .addView(columnViewFactory.createExtraForLotoColumnView(
                                    winningNumber,
                                    numbersForColumn,
                                    winningNumber.getAdditionalCategories().get(3).getLength(),
                                    "Jubilazo ("+getString(R.string.extra_game_jubilazo_draw)+ " " + iteration + ")"
                            ));

                    // Both lists are reused: they are emptied and then remainingBits is refilled
                    // from the new startIndex.
                    numbersForColumn.clear();
                    remainingBits.clear();

                    startIndex += step;
                    iteration ++;

                    for (int i = startIndex; i < numbersBundle.size(); i++) {
                        remainingBits.add(numbersBundle.get(i));
                    }

                } while (remainingBits.size() > 1);
            }

            // A single remaining number is the multiplier
            if (remainingBits.size() == 1) {
                multiplicadorCreation(container);
            }
        }
    }

    /**
     * Adds one column for the last number of the draw's results, fetched with the game id, using
     * the length of category index 4. It is called only when exactly one number remained after the
     * Jubilazo blocks.
     */
    private  void multiplicadorCreation(LinearLayout container) {
        if (draw != null) {
            // The result list is fetched twice, once for its size and once for its last element.
            container.addView(columnViewFactory.createMultiplicadorForLotoColumnView(
                    winningNumber,
                    draw.getResultsAsNumbers(lobbyGame.getLobbyGameId()).get(draw.getResultsAsNumbers(lobbyGame.getLobbyGameId()).size() - 1),
                    winningNumber.getAdditionalCategories().get(4).getLength(),
                    getString(R.string.extra_game_multiplicador)));
        }
    }

    /**
     * Reads the two extras written by show() and loads the stored configuration for the game's id.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            this.lobbyGame = (LobbyGame) intent.getSerializableExtra("lobby_game");
        }

        /* If this game is null, we couldn't start this activity. */
        if (this.lobbyGame == null) {
            finish();
        }

        /* Get the game rules configuration. */
        this.gameRulesConfiguration = SharedPreferencesHelper.getGameRulesConfiguration(
                getApplicationContext()).getGameRulesConfigurationByGameId(
                this.lobbyGame.getLobbyGameId());
        if (this.gameRulesConfiguration == null) {
            finish();
        }

        try {
            // If reading the parcelable fails, draw stays null and onResume shows the empty
            // layout.
            this.draw = intent.getParcelableExtra("single_draw");
        } catch (Exception e) {
            e.printStackTrace();
        }

        /* Get the winning number configuration. */
        this.winningNumber = SharedPreferencesHelper.getGUIFormatConfiguration(this).getGuiConfiguration()
                .getWinningNumberByGameId(this.lobbyGame.getLobbyGameId());

        // The factory is built with this activity as its context.
        this.columnViewFactory = new ColumnViewCreator(this);

        // numbersPerRow is set only when a balls list exists; otherwise it keeps its default of 0.
        if (winningNumber != null && winningNumber.getBalls() != null) {
            numbersPerRow = Math.min(winningNumber.getBalls().size(), Statics.MAX_BALLS_PER_ROW);
        }
    }

    /**
     * The extra keys "lobby_game" and "single_draw" must match the ones handleIntent reads.
     */
    public static void show(Context context, LobbyGame lobbyGame, MLDraw draw) {
        Intent intent = new Intent(context, PastDrawMoreNumberGameActivity.class);
        intent.putExtra("lobby_game", lobbyGame);
        intent.putExtra("single_draw", draw);
        context.startActivity(intent);
    }
}
