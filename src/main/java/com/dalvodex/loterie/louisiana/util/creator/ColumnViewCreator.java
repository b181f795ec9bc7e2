/*
 * Builds Android view trees that lay out lottery numbers as rows of ball views. Most builders
 * follow one pattern: a vertical parent LinearLayout holds horizontal rows of fixed width,
 * computed as ball size plus two margins times the balls per row, and each row is filled in
 * position order by the shared BallViewCreator. The variants differ in how each ball's look is
 * chosen: rule formats from the stored game configuration, cell boards, an MpBall style,
 * presentation colors, a per-index grid, or game-type driven asterisk placeholders. Several
 * builders sort, shorten or rewrite the list they are given, so callers see the new order or
 * values afterward.
 */
package com.dalvodex.loterie.louisiana.util.creator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.enumeration.ColumnOriginType;
import com.dalvodex.loterie.louisiana.core.model.configuration.cellConfiguration.CellBoard;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.GameRulesConfig;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.GameRulesConfiguration;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.NumberCategoriesNumber;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.ManualPickGameScreen;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.MpBall;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.WinningNumber;
import com.dalvodex.loterie.louisiana.core.model.game.Column;
import com.dalvodex.loterie.louisiana.core.model.game.Number;
import com.dalvodex.loterie.louisiana.core.model.setup.Content;
import com.dalvodex.loterie.louisiana.core.model.setup.PresentationInterface;
import com.dalvodex.loterie.louisiana.core.util.Statics;
import com.dalvodex.loterie.louisiana.util.comparator.NumberComparator;
import com.dalvodex.loterie.louisiana.util.helper.DateHelper;
import com.dalvodex.loterie.louisiana.util.helper.DimensionsHelper;
import com.dalvodex.loterie.louisiana.util.helper.DimensionsHelper.DimensionType;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UtilitiesHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Holds no state beyond the context and one ball renderer, so one instance can build any number of
 * column views.
 */
public class ColumnViewCreator
{
    /**
     * Tag for the constructor's debug log line.
     */
    private static final String TAG = "ColumnViewCreator";

    /**
     * Used to create every view, to read the rules configuration from shared preferences and to
     * resolve the white title color.
     */
    private Context context;
    /**
     * Created once in the constructor with the same context and shared by all builders; it makes
     * the single ball views while this class arranges them into rows.
     */
    private BallViewCreator ballViewCreator;


    /**
     * Logs its creation and prepares the ball renderer; no views are built until a create method
     * is called.
     */
    public ColumnViewCreator( Context context )
    {
        LogHelper.d( TAG, "ColumnViewCreator" );
        this.context = context;
        ballViewCreator = new BallViewCreator( context );
    }


    /**
     * Builds a drawn-results column: each number gets the matching winning-ball style plus a
     * number format and prefix taken from the rules stored for rulesGameId. numbers and
     * winningNumber.getBalls() are read at the same position, so the balls list needs at least as
     * many entries as numbers, and numbersPerRow must be positive.
     */
    public View createColumnView( WinningNumber winningNumber,
                                  ArrayList<Number> numbers,
                                  int numbersPerRow,
                                  int rulesGameId )
    {
        // The configuration is read from shared preferences on every call; an entry for
        // rulesGameId must exist, since its system rules are read right away.
        GameRulesConfig config = SharedPreferencesHelper.getGameRulesConfiguration( context );
        GameRulesConfiguration gameRulesConfiguration = config.getGameRulesConfigurationByGameId( rulesGameId );

        // Start as empty lists so games without extra categories still have non-null lists; with
        // no categories at all, position 0 lands on the empty additional list and later positions
        // on the empty multiplier list, so every ball gets an empty format and prefix.
        ArrayList<NumberCategoriesNumber> mainNumbers = new ArrayList<NumberCategoriesNumber>();
        ArrayList<NumberCategoriesNumber> additionalNumbers = new ArrayList<NumberCategoriesNumber>();
        ArrayList<NumberCategoriesNumber> multiplierNumbers = new ArrayList<NumberCategoriesNumber>();

        if( gameRulesConfiguration.getSystemRules().getWinningNumbersDefinition().getNumberCategories().size() > 0 )
        {
            // Category 0 holds one format entry per main-number slot, read by ball position.
            mainNumbers = gameRulesConfiguration.getSystemRules().getWinningNumbersDefinition().getNumberCategories().get( 0 ).getMainNumbers();

            // For these rule ids, category 1 supplies the additional-ball format and category 2
            // the multiplier format. The shown code assumes both categories exist.
            if( rulesGameId == Statics.POWERBALL )
            {
                additionalNumbers = config.getGameRulesConfigurationByGameId( rulesGameId ).getSystemRules().getWinningNumbersDefinition().getNumberCategories().get( 1 ).getPB();
                multiplierNumbers = config.getGameRulesConfigurationByGameId( rulesGameId ).getSystemRules().getWinningNumbersDefinition().getNumberCategories().get( 2 ).getPP();
            }
            else if( rulesGameId == Statics.MEGA_MILLIONS )
            {
                additionalNumbers = config.getGameRulesConfigurationByGameId( rulesGameId ).getSystemRules().getWinningNumbersDefinition().getNumberCategories().get( 1 ).getMB();
                // A trailing "?" number is dropped once DateHelper reports the change date has
                // passed. In that case no multiplier format is loaded, so the ball count shrinks
                // by one.
                if( "?".equals( numbers.get( numbers.size() - 1 ).value ) && !DateHelper.isBeforeMegaMillionsChange() )
                {
                    // The removal changes the caller's list and happens before the row count is
                    // taken, so the layout is sized for the shorter list; the list must not be
                    // empty, as its last element is read first.
                    numbers.remove( numbers.size() - 1 );
                }
                else
                {
                    // Otherwise category 2 supplies the multiplier format used for every position
                    // past the additional ball.
                    multiplierNumbers = config.getGameRulesConfigurationByGameId( rulesGameId ).getSystemRules().getWinningNumbersDefinition().getNumberCategories().get( 2 ).getMP();
                }
            }
        }

        // The parent stacks rows vertically, centers them and wraps its content, so its size comes
        // from the rows.
        LinearLayout parentLinearLayout = new LinearLayout( context );
        parentLinearLayout.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
        parentLinearLayout.setGravity( Gravity.CENTER );
        parentLinearLayout.setOrientation( LinearLayout.VERTICAL );

        // Rounds up so a partial last row still gets a row: 6 numbers at 5 per row give ceil(1.2)
        // = 2 rows, the second holding one ball.
        int rows = (int) Math.ceil( (double) numbers.size() / numbersPerRow );

        // Width of all balls in a row plus extra spacing
        int linearLayoutWidth = ( DimensionsHelper.getSize( context, DimensionType.BALL ) + 2 * DimensionsHelper.getMargins( context, DimensionType.BALL ) ) * numbersPerRow + 45;

        for( int row = 0; row < rows; row++ )
        {
            LinearLayout rowLinearLayout = new LinearLayout( context );
            // Every row gets the same fixed width and START gravity, so a short last row keeps its
            // balls at the left instead of centering them under the full rows.
            rowLinearLayout.setLayoutParams( new LinearLayout.LayoutParams( linearLayoutWidth, LinearLayout.LayoutParams.WRAP_CONTENT ) );
            rowLinearLayout.setGravity( Gravity.START );
            rowLinearLayout.setOrientation( LinearLayout.HORIZONTAL );

            for( int column = 0; column < numbersPerRow; column++ )
            {
                // Row-major position: with 5 per row, row 1 column 2 maps to 1 * 5 + 2 = 7.
                int position = row * numbersPerRow + column;

                // Position picks the format source: positions below the main count use their own
                // entry, the position equal to the main count uses the first additional entry, and
                // later positions use the first multiplier entry.
                if( position < numbers.size() )
                {
                    String ballPrefix = "";
                    String numberFormat = "";
                    // If category 0 gave a null main list, every ball falls through with an empty
                    // format and prefix.
                    if( mainNumbers != null )
                    {
                        // Example with 5 main entries: positions 0 to 4 use mainNumbers[0] to
                        // mainNumbers[4], position 5 the first additional entry, and positions 6
                        // and up the first multiplier entry.
                        if( position < mainNumbers.size() )
                        {
                            if( mainNumbers.size() > 0 )
                            {
                                numberFormat = mainNumbers.get( position ).getNumberFormat();
                                ballPrefix = mainNumbers.get( position ).getPrefix();
                            }
                        }
                        else if( position == mainNumbers.size() )
                        {
                            if( additionalNumbers != null && additionalNumbers.size() > 0 )
                            {
                                numberFormat = additionalNumbers.get( 0 ).getNumberFormat();
                                ballPrefix = additionalNumbers.get( 0 ).getPrefix();
                            }
                        }
                        else if( position > mainNumbers.size() )
                        {
                            if( multiplierNumbers != null && multiplierNumbers.size() > 0 )
                            {
                                numberFormat = multiplierNumbers.get( 0 ).getNumberFormat();
                                ballPrefix = multiplierNumbers.get( 0 ).getPrefix();
                            }
                        }
                    }

                    // Null formats or prefixes from the configuration become empty strings, so
                    // createBallView always receives non-null text.
                    if( numberFormat == null )
                    {
                        numberFormat = "";
                    }
                    if( ballPrefix == null )
                    {
                        ballPrefix = "";
                    }

                    // The drawn number and its winning-ball style share the same position; the
                    // format and prefix come from the lookup above.
                    View ballView = ballViewCreator.createBallView( numbers.get( position ),
                                                                    winningNumber.getBalls().get( position ),
                                                                    numberFormat, ballPrefix );
                    // Columns are added in rising order with no gaps, so the index passed always
                    // equals the row's current child count.
                    rowLinearLayout.addView( ballView, column );
                }
            }

            // Rows are added in order, so index row is always the next free slot of the parent.
            parentLinearLayout.addView( rowLinearLayout, row );
        }

        return parentLinearLayout;
    }

    /**
     * Builds a titled block for an add-on game: the title, then rows of the selected numbers, each
     * drawn in the style of the first additional category of winningNumber, which must exist. With
     * no selected numbers no row pass runs, so even the title is left out and an empty layout
     * comes back.
     */
    public View createExtraForLotoColumnView( WinningNumber winningNumber, ArrayList<Number> selectedNumbers, int numbersPerRow, String title )
    {
        // Sorts the caller's list in place with NumberComparator before positions are assigned.
        Collections.sort( selectedNumbers, new NumberComparator() );

        TextView textViewExtraForLoto = new TextView( context );
        LinearLayout.LayoutParams layoutExtraForLoto = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
        // These margins are raw pixels: 28 above and 28 below the title, not scaled by screen
        // density.
        layoutExtraForLoto.setMargins( 0, 28, 0, 28 );
        textViewExtraForLoto.setLayoutParams( layoutExtraForLoto );
        textViewExtraForLoto.setGravity( Gravity.CENTER );
        textViewExtraForLoto.setTextColor( context.getResources().getColor( R.color.white ) );
        textViewExtraForLoto.setText( title );
        // A null typeface with BOLD lets TextView pick a bold form of the default font.
        textViewExtraForLoto.setTypeface( null, Typeface.BOLD );

        LinearLayout parentLinearLayout = new LinearLayout( context );
        parentLinearLayout.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
        parentLinearLayout.setGravity( Gravity.CENTER );
        parentLinearLayout.setOrientation( LinearLayout.VERTICAL );

        // Same rounding as the results column: 7 numbers at 4 per row give 2 rows.
        int rows = (int) Math.ceil( (double) selectedNumbers.size() / numbersPerRow );
        // Unlike the results column no extra 45 is added, so rows are exactly as wide as the balls
        // and their margins: a 40-wide ball with margins of 4 at 5 per row gives (40 + 8) * 5 =
        // 240.
        int linearLayoutWidth = ( DimensionsHelper.getSize( context, DimensionType.BALL ) + 2 * DimensionsHelper.getMargins( context, DimensionType.BALL ) ) * numbersPerRow;

        for( int row = 0; row < rows; row++ )
        {
            LinearLayout rowLinearLayout = new LinearLayout( context );
            rowLinearLayout.setLayoutParams( new LinearLayout.LayoutParams( linearLayoutWidth, LinearLayout.LayoutParams.WRAP_CONTENT ) );
            rowLinearLayout.setGravity( Gravity.START );
            rowLinearLayout.setOrientation( LinearLayout.HORIZONTAL );

            for( int column = 0; column < numbersPerRow; column++ )
            {
                int position = row * numbersPerRow + column;

                if( position < selectedNumbers.size() )
                {

                    // Every ball uses the first additional category's ball style, whatever its
                    // position.
                    View ballView = ballViewCreator.createExtraGamesBallView( selectedNumbers.get( position ),
                                                                              winningNumber.getAdditionalCategories().get( 0 ).getBall() );
                    rowLinearLayout.addView( ballView, column );
                }
            }

            // The title is inserted at index 0 on the first pass, and each row is placed after
            // the rows added earlier.
            if( row == 0 )
                parentLinearLayout.addView( textViewExtraForLoto, 0 );
            // Row r goes to index r + 1 because index 0 holds the title, which keeps each index at
            // most the child count: after the title, row 0 goes to 1 and row 1 to 2.
            parentLinearLayout.addView( rowLinearLayout, row + 1 );
        }

        return parentLinearLayout;
    }

    /**
     * Shows the title over one row holding numbersPerRow separate views of the same number, all in
     * the first additional category's style; numbersPerRow of 1 gives a single ball. Unlike the
     * extra block, the title is added even when the row stays empty.
     */
    public View createMultiplicadorForLotoColumnView( WinningNumber winningNumber, Number multiplicadorNumbers, int numbersPerRow, String title )
    {
        TextView textViewMultiplicadorForLoto = new TextView( context );
        LinearLayout.LayoutParams layoutMultiplicadorForLoto = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
        layoutMultiplicadorForLoto.setMargins( 0, 28, 0, 28 );
        textViewMultiplicadorForLoto.setLayoutParams( layoutMultiplicadorForLoto );
        textViewMultiplicadorForLoto.setGravity( Gravity.CENTER );
        textViewMultiplicadorForLoto.setTextColor( context.getResources().getColor( R.color.white ) );
        textViewMultiplicadorForLoto.setText( title );
        textViewMultiplicadorForLoto.setTypeface( null, Typeface.BOLD );

        LinearLayout parentLinearLayout = new LinearLayout( context );
        parentLinearLayout.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
        parentLinearLayout.setGravity( Gravity.CENTER );
        parentLinearLayout.setOrientation( LinearLayout.VERTICAL );

        int linearLayoutWidth = ( DimensionsHelper.getSize( context, DimensionType.BALL ) + 2 * DimensionsHelper.getMargins( context, DimensionType.BALL ) ) * numbersPerRow;

        // Only one row is built, so numbersPerRow is both the copy count and the row width in
        // balls.
        LinearLayout rowLinearLayout = new LinearLayout( context );
        rowLinearLayout.setLayoutParams( new LinearLayout.LayoutParams( linearLayoutWidth, LinearLayout.LayoutParams.WRAP_CONTENT ) );
        rowLinearLayout.setGravity( Gravity.START );
        rowLinearLayout.setOrientation( LinearLayout.HORIZONTAL );

        for( int column = 0; column < numbersPerRow; column++ )
        {
            View ballView = ballViewCreator.createExtraGamesBallView( multiplicadorNumbers,
                                                                      winningNumber.getAdditionalCategories().get( 0 ).getBall() );
            rowLinearLayout.addView( ballView, column );
        }

        // Title at index 0 and row at 1 give a fixed two-child layout.
        parentLinearLayout.addView( textViewMultiplicadorForLoto, 0 );
        parentLinearLayout.addView( rowLinearLayout, 1 );

        return parentLinearLayout;
    }

    /**
     * Manual-pick screens always use the row-major family-one layout, with ball colors from the
     * screen's MpBall settings.
     */
    public View createColumnView( ArrayList<Number> numbers, int numbersPerRow, ManualPickGameScreen manualPickGameScreen )
    {
        return createColumnViewForFamilyOne( numbers, numbersPerRow, manualPickGameScreen );
    }

    /**
     * Chooses the layout by game family: ONE uses the row-major layout, while TWO and THREE both
     * use the per-index grid of createColumnViewForFamilyThree. Any other family returns null, so
     * callers must be ready for a null view.
     */
    public View createColumnView( Content content, ArrayList<Number> numbers, int numbersPerRow, PresentationInterface presentationGameScreen )
    {

        switch( content.gameFamily )
        {
            case ONE:
                return createColumnViewForFamilyOne( numbers, numbersPerRow, presentationGameScreen );
            case TWO:
                return createColumnViewForFamilyThree( numbers, numbersPerRow, presentationGameScreen );
            case THREE:
                return createColumnViewForFamilyThree( numbers, numbersPerRow, presentationGameScreen );
            default:
                return null;
        }
    }

    /**
     * Row-major layout with two oval drawables built once per call, one for normal and one for
     * special numbers; both go to every ball so createNumberView can choose per number.
     */
    private View createColumnViewForFamilyOne( ArrayList<Number> numbers, int numbersPerRow, ManualPickGameScreen manualPickGameScreen )
    {

        LinearLayout parentLinearLayout = new LinearLayout( context );
        parentLinearLayout.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
        parentLinearLayout.setGravity( Gravity.CENTER );
        parentLinearLayout.setOrientation( LinearLayout.VERTICAL );

        // For example, 10 numbers at 6 per row give 2 rows, the second holding 4 balls.
        int rows = (int) Math.ceil( (double) numbers.size() / numbersPerRow );
        int position = 0;
        int numbersSize = numbers.size();
        int linearLayoutWidth = ( DimensionsHelper.getSize( context, DimensionType.BALL ) + 2 * DimensionsHelper.getMargins( context, DimensionType.BALL ) ) * numbersPerRow;

        ShapeDrawable defaultShape = new ShapeDrawable( new OvalShape() );

        // A color is applied only when the configured string is non-empty; otherwise the oval
        // keeps its paint's default color. Color.parseColor throws IllegalArgumentException on
        // text it cannot parse.
        if( !UtilitiesHelper.isEmpty( manualPickGameScreen.getMpBall().getMpNormalColor() ) )
            defaultShape.getPaint().setColor( Color.parseColor( manualPickGameScreen.getMpBall().getMpNormalColor() ) );

        ShapeDrawable specialShape = new ShapeDrawable( new OvalShape() );
        if( !UtilitiesHelper.isEmpty( manualPickGameScreen.getMpBall().getMpSpecialColor() ) )
            specialShape.getPaint().setColor( Color.parseColor( manualPickGameScreen.getMpBall().getMpSpecialColor() ) );

        for( int row = 0; row < rows; row++ )
        {
            LinearLayout rowLinearLayout = new LinearLayout( context );
            rowLinearLayout.setLayoutParams( new LinearLayout.LayoutParams( linearLayoutWidth, LinearLayout.LayoutParams.WRAP_CONTENT ) );
            rowLinearLayout.setGravity( Gravity.START );
            rowLinearLayout.setOrientation( LinearLayout.HORIZONTAL );

            for( int column = 0; column < numbersPerRow; column++ )
            {
                // position is declared outside the loops but reset on every pass, so it carries
                // nothing between rows.
                position = ( row * numbersPerRow ) + column;

                if( position < numbersSize )
                {
                    View ballView = ballViewCreator.createNumberView( numbers.get( position ), manualPickGameScreen,
                                                                      DimensionsHelper.DimensionType.BALL, defaultShape, specialShape );
                    rowLinearLayout.addView( ballView, column );
                }
            }

            parentLinearLayout.addView( rowLinearLayout, row );
        }

        return parentLinearLayout;

    }

    /**
     * Same as the manual-pick version, but the normal and special colors come from
     * presentationGameScreen.numberColors.
     */
    private View createColumnViewForFamilyOne( ArrayList<Number> numbers, int numbersPerRow, PresentationInterface presentationGameScreen )
    {
        LinearLayout parentLinearLayout = new LinearLayout( context );
        parentLinearLayout.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
        parentLinearLayout.setGravity( Gravity.CENTER );
        parentLinearLayout.setOrientation( LinearLayout.VERTICAL );

        int rows = (int) Math.ceil( (double) numbers.size() / numbersPerRow );
        int position = 0;
        int numbersSize = numbers.size();
        int linearLayoutWidth = ( DimensionsHelper.getSize( context, DimensionType.BALL ) + 2 * DimensionsHelper.getMargins( context, DimensionType.BALL ) ) * numbersPerRow;

        ShapeDrawable defaultShape = new ShapeDrawable( new OvalShape() );

        // Empty color strings leave the matching oval at its default paint color.
        if( !UtilitiesHelper.isEmpty( presentationGameScreen.numberColors.backgroundDefault ) )
            defaultShape.getPaint().setColor( Color.parseColor( presentationGameScreen.numberColors.backgroundDefault ) );

        ShapeDrawable specialShape = new ShapeDrawable( new OvalShape() );
        if( !UtilitiesHelper.isEmpty( presentationGameScreen.numberColors.backgroundSpecial ) )
            specialShape.getPaint().setColor( Color.parseColor( presentationGameScreen.numberColors.backgroundSpecial ) );

        for( int row = 0; row < rows; row++ )
        {
            LinearLayout rowLinearLayout = new LinearLayout( context );
            rowLinearLayout.setLayoutParams( new LinearLayout.LayoutParams( linearLayoutWidth, LinearLayout.LayoutParams.WRAP_CONTENT ) );
            rowLinearLayout.setGravity( Gravity.START );
            rowLinearLayout.setOrientation( LinearLayout.HORIZONTAL );

            for( int column = 0; column < numbersPerRow; column++ )
            {
                position = ( row * numbersPerRow ) + column;

                if( position < numbersSize )
                {
                    View ballView = ballViewCreator.createNumberView( numbers.get( position ), presentationGameScreen,
                                                                      DimensionsHelper.DimensionType.BALL, defaultShape, specialShape );
                    rowLinearLayout.addView( ballView, column );
                }
            }

            parentLinearLayout.addView( rowLinearLayout, row );
        }

        return parentLinearLayout;
    }

    /**
     * Lays numbers out as a grid where each number's index is its column: numbers sharing an index
     * stack downward in input order, and empty cells become placeholders with id -1. Each index
     * must lie in 0 to numbersPerRow - 1 and occur at most ten times, as the grid has
     * numbersPerRow columns of ten cells.
     */
    private View createColumnViewForFamilyThree( ArrayList<Number> numbers, int numbersPerRow, PresentationInterface presentationGameScreen )
    {
        LinearLayout parentLinearLayout = new LinearLayout( context );
        parentLinearLayout.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
        parentLinearLayout.setGravity( Gravity.CENTER );
        parentLinearLayout.setOrientation( LinearLayout.VERTICAL );

        int linearLayoutWidth = ( DimensionsHelper.getSize( context, DimensionType.BALL ) + 2 * DimensionsHelper.getMargins( context, DimensionType.BALL ) ) * numbersPerRow;

        ShapeDrawable defaultShape = new ShapeDrawable( new OvalShape() );
        if( !UtilitiesHelper.isEmpty( presentationGameScreen.numberColors.backgroundDefault ) )
            defaultShape.getPaint().setColor( Color.parseColor( presentationGameScreen.numberColors.backgroundDefault ) );

        ShapeDrawable specialShape = new ShapeDrawable( new OvalShape() );
        if( !UtilitiesHelper.isEmpty( presentationGameScreen.numberColors.backgroundSpecial ) )
            specialShape.getPaint().setColor( Color.parseColor( presentationGameScreen.numberColors.backgroundSpecial ) );

        // Counts how many numbers share each index. SparseIntArray.get returns 0 for a missing
        // key, so the boxed count is never null and the first hit goes from 0 to 1; indexes 0, 0,
        // 2 end as {0: 2, 2: 1}.
        SparseIntArray countOfIndexes = new SparseIntArray();
        for( Number number : numbers )
        {
            Integer count = countOfIndexes.get( number.index );
            if( count != null )
                count++;
            else
                count = 1;

            countOfIndexes.put( number.index, count );
        }
        // columnsTotal becomes the largest count, the height of the tallest column, and sets how
        // many rows are drawn: 2 for the example above. With an empty list it stays 0 and an empty
        // layout comes back.
        int columnsTotal = 0;
        for( int i = 0; i < countOfIndexes.size(); i++ )
        {
            if( columnsTotal < countOfIndexes.valueAt( i ) )
                columnsTotal = countOfIndexes.valueAt( i );
        }

        // Grid indexed as [column][cell], ten cells per column, every cell set to -1 to mark it
        // empty.
        long numberIdByColumnRow[][] = new long[numbersPerRow][10];
        for( int i = 0; i < numbersPerRow; i++ )
        {
            for( int j = 0; j < 10; j++ )
            {
                numberIdByColumnRow[i][j] = -1;
            }
        }

        // Each number's id goes into the first free cell of its index's column, so input order
        // decides the order from top to bottom.
        for( int i = 0; i < numbers.size(); i++ )
        {
            int index = numbers.get( i ).index;
            for( int j = 0; j < 10; j++ )
            {
                if( numberIdByColumnRow[index][j] == -1 )
                {
                    numberIdByColumnRow[index][j] = numbers.get( i ).id;
                    break;
                }
            }
        }

        // Flattens the grid row by row into 10 * numbersPerRow entries, so position row *
        // numbersPerRow + column below maps straight back to a cell. Every entry is marked
        // selected and not special, and only the id and index survive from the input. Example: ids
        // a and b at index 0 and c at index 2, with 3 per row, give a, -1, c, b, -1, -1, then more
        // -1 entries.
        ArrayList<Number> numbersForView = new ArrayList<>();
        for( int i = 0; i < 10; i++ )
        {
            for( int j = 0; j < numbersPerRow; j++ )
            {
                if( numberIdByColumnRow[j][i] != -1 )
                {
                    Number n = new Number();
                    n.id = numberIdByColumnRow[j][i];
                    n.isSpecial = false;
                    n.isSelected = true;
                    n.index = j;
                    numbersForView.add( n );
                }
                else
                {
                    Number n = new Number();
                    n.id = -1;
                    n.isSpecial = false;
                    n.isSelected = true;
                    n.index = j;
                    numbersForView.add( n );
                }
            }
        }

        // Only the first columnsTotal grid rows are drawn, so the trailing empty rows are skipped;
        // each drawn row gets exactly numbersPerRow views, placeholders included.
        for( int row = 0; row < columnsTotal; row++ )
        {
            LinearLayout rowLinearLayout = new LinearLayout( context );
            rowLinearLayout.setLayoutParams( new LinearLayout.LayoutParams( linearLayoutWidth, LinearLayout.LayoutParams.WRAP_CONTENT ) );
            rowLinearLayout.setGravity( Gravity.START );
            rowLinearLayout.setOrientation( LinearLayout.HORIZONTAL );

            for( int column = 0; column < numbersPerRow; column++ )
            {
                int position = row * numbersPerRow + column;
                View ballView = ballViewCreator.createNumberView( numbersForView.get( position ), presentationGameScreen,
                                                                  DimensionsHelper.DimensionType.BALL, defaultShape, specialShape );
                rowLinearLayout.addView( ballView, column );
            }
            parentLinearLayout.addView( rowLinearLayout, row );
        }

        return parentLinearLayout;
    }


    /**
     * Builds a column styled by cell boards: special numbers take the last board and others the
     * first, so with a single board both use it.
     */
    public View createColumnView( ArrayList<CellBoard> cellBoards, ArrayList<Number> numbers, int numbersPerRow )
    {
        LinearLayout parentLinearLayout = new LinearLayout( context );
        parentLinearLayout.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
        parentLinearLayout.setGravity( Gravity.CENTER );
        parentLinearLayout.setOrientation( LinearLayout.VERTICAL );

        int rows = (int) Math.ceil( (double) numbers.size() / numbersPerRow );

        int linearLayoutWidth = ( DimensionsHelper.getSize( context, DimensionType.BALL ) + 2 * DimensionsHelper.getMargins( context, DimensionType.BALL ) ) * numbersPerRow;

        for( int row = 0; row < rows; row++ )
        {
            LinearLayout rowLinearLayout = new LinearLayout( context );
            rowLinearLayout.setLayoutParams( new LinearLayout.LayoutParams( linearLayoutWidth, LinearLayout.LayoutParams.WRAP_CONTENT ) );
            rowLinearLayout.setGravity( Gravity.START );
            rowLinearLayout.setOrientation( LinearLayout.HORIZONTAL );

            for( int column = 0; column < numbersPerRow; column++ )
            {
                int position = row * numbersPerRow + column;

                // The board check runs per cell, so a null or empty board list still adds the
                // rows, each left empty.
                if( position < numbers.size() && cellBoards != null && cellBoards.size() > 0 )
                {
                    View ballView;
                    // isSpecial alone chooses the board; the ball's position plays no part.
                    if( numbers.get( position ).isSpecial )
                    {
                        ballView = ballViewCreator.createWinningNumberView( numbers.get( position ),
                                                                            cellBoards.get( cellBoards.size() - 1 ) );
                    }
                    else
                    {
                        ballView = ballViewCreator.createWinningNumberView( numbers.get( position ),
                                                                            cellBoards.get( 0 ) );
                    }
                    rowLinearLayout.addView( ballView, column );
                }
            }

            parentLinearLayout.addView( rowLinearLayout, row );
        }

        return parentLinearLayout;
    }

    public View createColumnView( MpBall mpBall, ArrayList<Number> numbers, int numbersPerRow )
    {
        // Sorts the caller's list in place. The comparator returns -1 whenever o2 is special, 1
        // when only o1 is special, and 0 when neither is.
        Collections.sort( numbers, new Comparator<Number>()
        {
            @Override
            public int compare( Number o1, Number o2 )
            {
                boolean o1Special = o1.isSpecial;
                if( o2.isSpecial )
                    return -1;
                else if( o1Special )
                    return 1;
                else
                    return 0;
            }
        } );

        LinearLayout parentLinearLayout = new LinearLayout( context );
        parentLinearLayout.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
        parentLinearLayout.setGravity( Gravity.CENTER );
        parentLinearLayout.setOrientation( LinearLayout.VERTICAL );

        // Positions are read from the sorted list, so each row shows numbers in the order set
        // above.
        int rows = (int) Math.ceil( (double) numbers.size() / numbersPerRow );
        int linearLayoutWidth = ( DimensionsHelper.getSize( context, DimensionType.BALL ) + 2 * DimensionsHelper.getMargins( context, DimensionType.BALL ) ) * numbersPerRow;

        for( int row = 0; row < rows; row++ )
        {
            LinearLayout rowLinearLayout = new LinearLayout( context );
            rowLinearLayout.setLayoutParams( new LinearLayout.LayoutParams( linearLayoutWidth, LinearLayout.LayoutParams.WRAP_CONTENT ) );
            rowLinearLayout.setGravity( Gravity.START );
            rowLinearLayout.setOrientation( LinearLayout.HORIZONTAL );

            for( int column = 0; column < numbersPerRow; column++ )
            {
                int position = row * numbersPerRow + column;

                if( position < numbers.size() )
                {
                    Number currentNumber = numbers.get( position );

                    // Every ball shares the one MpBall style; createBallView decides per number
                    // how to draw it.
                    View ballView = ballViewCreator.createBallView( currentNumber, mpBall );
                    rowLinearLayout.addView( ballView, column );
                }
            }

            parentLinearLayout.addView( rowLinearLayout, row );
        }

        return parentLinearLayout;
    }

    /**
     * Like the MpBall column, but the column's game type adds "*" placeholder balls: types 4, 6
     * and 8 put 3, 2 or 1 asterisks at the start of each row, while types 3, 5 and 7 fill a short
     * row's remaining slots with asterisks and, for true quick picks, turn numbers past a set
     * column into asterisks. Any other type gets neither.
     */
    public View createColumnViewForPick5( MpBall mpBall, ArrayList<Number> numbers, Column column, int numbersPerRow )
    {
        Collections.sort( numbers, new Comparator<Number>()
        {
            @Override
            public int compare( Number o1, Number o2 )
            {
                boolean o1Special = o1.isSpecial;
                if( o2.isSpecial )
                    return -1;
                else if( o1Special )
                    return 1;
                else
                    return 0;
            }
        } );

        LinearLayout parentLinearLayout = new LinearLayout( context );
        parentLinearLayout.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
        parentLinearLayout.setGravity( Gravity.CENTER );
        parentLinearLayout.setOrientation( LinearLayout.VERTICAL );

        // Only list numbers count toward rows; the asterisks add none.
        int rows = (int) Math.ceil( (double) numbers.size() / numbersPerRow );
        int linearLayoutWidth = ( DimensionsHelper.getSize( context, DimensionType.BALL ) + 2 * DimensionsHelper.getMargins( context, DimensionType.BALL ) ) * numbersPerRow;

        int asteriskCount = 0;
        int qpLimit = 0;
        // qpLimit is the last column that keeps its number on a true quick pick: 1, 2 or 3 for
        // types 3, 5 and 7. asteriskCount is how many leading "*" balls each row gets for types 4,
        // 6 and 8.
        switch( column.availableGameType.getGameType() )
        {
            case 3:
                qpLimit = 1;
                break;
            case 4:
                asteriskCount = 3;
                break;
            case 5:
                qpLimit = 2;
                break;
            case 6:
                asteriskCount=2;
                break;
            case 7:
                qpLimit=3;
                break;
            case 8:
                asteriskCount=1;
                break;
        }

        for( int row = 0; row < rows; row++ )
        {
            LinearLayout rowLinearLayout = new LinearLayout( context );
            rowLinearLayout.setLayoutParams( new LinearLayout.LayoutParams( linearLayoutWidth, LinearLayout.LayoutParams.WRAP_CONTENT ) );
            rowLinearLayout.setGravity( Gravity.START );
            rowLinearLayout.setOrientation( LinearLayout.HORIZONTAL );

            // Leading asterisks fill indexes 0 to asteriskCount - 1 of every row before any
            // number; type 6 gives "*", "*" and then the row's numbers.
            if( column.availableGameType.getGameType() == 4 ||
                    column.availableGameType.getGameType() == 6 ||
                    column.availableGameType.getGameType() == 8 ) {

                for( int col = 0; col < asteriskCount; col++ )
                {
                    // Placeholders use board 2, no quick-pick flag and their column as index, and
                    // are drawn in the same MpBall style as real numbers.
                    Number number = new Number();
                    number.value = "*";
                    number.boardId = 2;
                    number.isQP = false;
                    number.index = col;
                    View ballView = ballViewCreator.createBallView( number, mpBall );
                    rowLinearLayout.addView( ballView, col );
                }
            }


            // currentRowCol counts list slots in this row, not child views; with leading asterisks
            // the row holds asteriskCount more views than slots.
            for( int currentRowCol=0; currentRowCol< numbersPerRow; currentRowCol++ )
            {
                int position = row * numbersPerRow + currentRowCol;

                if( position < numbers.size() )
                {
                    Number currentNumber = numbers.get( position );

                    // On true quick picks, slots past qpLimit are rewritten in place on the
                    // caller's Number objects: value becomes "*" and isQPAndX replaces isQP. With
                    // qpLimit 1 and 5 per row, columns 0 and 1 keep their values and columns 2 to
                    // 4 become asterisks; the column test restarts every row.
                    if( column.origin == ColumnOriginType.TRUE_QP && qpLimit != 0 && currentRowCol > qpLimit ) {
                        currentNumber.value = "*";
                        currentNumber.isQP = false;
                        currentNumber.isQPAndX = true;
                    }
                    View ballView = ballViewCreator.createBallView( currentNumber, mpBall );
                    // Numbers go after the leading asterisks of this row
                    rowLinearLayout.addView( ballView );
                }
                else if( column.availableGameType.getGameType() == 3 ||
                        column.availableGameType.getGameType() == 5 ||
                        column.availableGameType.getGameType() == 7 ) {


                    // On types 3, 5 and 7, slots past the end of the list become "*" balls so the
                    // row still shows numbersPerRow balls: 3 numbers at 5 per row add asterisks at
                    // columns 3 and 4. No leading asterisks exist on these types, so currentRowCol
                    // equals the row's child count.
                    Number number = new Number();
                    number.value = "*";
                    number.boardId = 2;
                    number.isQP = false;
                    number.index = currentRowCol;
                    View ballView = ballViewCreator.createBallView( number, mpBall );
                    rowLinearLayout.addView( ballView, currentRowCol );

                }
            }

            // Rows are added in order under the parent, as in the other builders.
            parentLinearLayout.addView( rowLinearLayout, row );
        }

        return parentLinearLayout;
    }
}
