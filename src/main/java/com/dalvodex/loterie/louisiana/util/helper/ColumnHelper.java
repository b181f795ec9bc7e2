/*
 * Builds game Columns from several sources and then tops up or splits their numbers. The two
 * quick-pick builders turn per-board validation results into selected Numbers and enable
 * multiplier options from a parallel list, index by index. createBoletoColumn turns a raffle
 * string into one Number per character plus an optional series number. createRandomColumn draws
 * numbers per board type, and completeRandomColumn tops up an existing column through
 * getBoardNumbers and pickRandomNumbersForNonPickBoardType. getUpperAreaNumbers and
 * getLowerAreaNumbers split a column's numbers by their isSpecial flag.
 */
package com.dalvodex.loterie.louisiana.util.helper;

import android.content.Context;

import com.dalvodex.loterie.louisiana.core.enumeration.ColumnOriginType;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.AvailableSystem;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.Board;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.GameRulesConfiguration;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.Panel;
import com.dalvodex.loterie.louisiana.core.model.game.BoardObjectValidation;
import com.dalvodex.loterie.louisiana.core.model.game.Column;
import com.dalvodex.loterie.louisiana.core.model.game.Coupon;
import com.dalvodex.loterie.louisiana.core.model.game.Number;
import com.dalvodex.loterie.louisiana.core.model.game.NumberObjectValidation;
import com.dalvodex.loterie.louisiana.core.model.game.RaffleAdvanced;
import com.dalvodex.loterie.louisiana.core.model.game.RafflesAdvModel;
import com.dalvodex.loterie.louisiana.core.model.game.XPickMultiplier;
import com.dalvodex.loterie.louisiana.core.util.Statics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

public class ColumnHelper {

    /**
     * Builds a QUICK_PICK column whose numbers keep each validation's own isQP flag.
     * columnMultipliers is read at the same index as the column's multiplier options, so it must
     * have at least as many entries as there are options.
     */
    public static Column createQPColumn(ArrayList<BoardObjectValidation> boardValidations, ArrayList<XPickMultiplier> columnMultipliers,  Context context, GameRulesConfiguration gameRulesConfiguration) {

        Column boardColumn = new Column(gameRulesConfiguration, ColumnOriginType.QUICK_PICK);

        SharedPreferencesHelper.getDefaultOptionToggles(context);
        SharedPreferencesHelper.getCompositeMultipliers(context);

        // enable the multipliers that come with the selections
        for (int i =0; i< boardColumn.getMultiplierOptions().size(); i++){
            // A multiplier value of 2 gives a cost of 200, and 200 is also the value looked up
            // among the option's composite children. A value of 0 or less leaves that option as
            // the Column built it.
            if (columnMultipliers.get(i).getValue() > 0) {
                boardColumn.getMultiplierOptions().get(i).setCost(columnMultipliers.get(i).getValue() * 100);
                boardColumn.getMultiplierOptions().get(i).setEnabled(true);
                int index = boardColumn.getMultiplierOptions().get(i).getPositionByValue(columnMultipliers.get(i).getValue() * 100);
                // When no child matches the value, the option stays enabled with its cost set, but
                // no child is marked selected.
                if (index != -1)
                    boardColumn.getMultiplierOptions().get(i).getCompositeMultiplierChildItems().get(index).setSelected(true);
            }
        }

        for (int i = 0; i < boardValidations.size(); i++) {
            int numberCount = boardValidations.get(i).getSelectedNumbers().size();
            for (int j = 0; j < numberCount; j++) {
                NumberObjectValidation validation = boardValidations.get(i).getSelectedNumbers().get(j);
                Number number = new Number();
                number.boardId = boardValidations.get(i).getBoardId();
                // The id is parsed from the validation text, so "07" becomes id 7 and value "7".
                // Text that is not a number throws NumberFormatException out of this method.
                number.id = Long.parseLong(validation.getText());
                number.isSelected = true;
                number.isSpecial = boardValidations.get(i).getBoardType().equalsIgnoreCase("Additional");
                // Only PICK_3, PICK_4 and PICK_5 get a positional index from
                // NumberHelper.getPick4Index; every other game stores -1.
                number.index = gameRulesConfiguration.getGameId() == Statics.PICK_5 || gameRulesConfiguration.getGameId() == Statics.PICK_4 || gameRulesConfiguration.getGameId() == Statics.PICK_3 ? NumberHelper.getPick4Index(validation.getNumber()) : -1;
                number.value = number.id + "";
                number.isQP = validation.isQP();
                boardColumn.numbers.add(number);
            }
        }

        // these games take the first game type of the first panel
        if (gameRulesConfiguration.getGameId() == Statics.PICK_3 || gameRulesConfiguration.getGameId() == Statics.PICK_4 || gameRulesConfiguration.getGameId() == Statics.PICK_5) {
            // This needs at least one panel with at least one available game type, otherwise the
            // get(0) calls throw.
            boardColumn.availableGameType = gameRulesConfiguration.getPanels().get(0).getAvailableGameTypes().get(0);
        }

        return boardColumn;
    }

    /**
     * Same steps as createQPColumn, except that the origin is TRUE_QP and every number is flagged
     * as quick-picked whatever its validation says.
     */
    public static Column createTrueQPColumn(ArrayList<BoardObjectValidation> boardValidations, ArrayList<XPickMultiplier> columnMultipliers,  Context context, GameRulesConfiguration gameRulesConfiguration) {

        Column boardColumn = new Column(gameRulesConfiguration, ColumnOriginType.TRUE_QP);

        SharedPreferencesHelper.getDefaultOptionToggles(context);
        SharedPreferencesHelper.getCompositeMultipliers(context);

        // enable the multipliers that come with the selections
        for (int i =0; i< boardColumn.getMultiplierOptions().size(); i++){
            if (columnMultipliers.get(i).getValue() > 0) {
                boardColumn.getMultiplierOptions().get(i).setCost(columnMultipliers.get(i).getValue() * 100);
                boardColumn.getMultiplierOptions().get(i).setEnabled(true);
                int index = boardColumn.getMultiplierOptions().get(i).getPositionByValue(columnMultipliers.get(i).getValue() * 100);
                if (index != -1)
                    boardColumn.getMultiplierOptions().get(i).getCompositeMultiplierChildItems().get(index).setSelected(true);
            }
        }

        for (int i = 0; i < boardValidations.size(); i++) {
            int numberCount = boardValidations.get(i).getSelectedNumbers().size();
            for (int j = 0; j < numberCount; j++) {
                NumberObjectValidation validation = boardValidations.get(i).getSelectedNumbers().get(j);
                Number number = new Number();
                number.boardId = boardValidations.get(i).getBoardId();
                number.id = Long.parseLong(validation.getText());
                number.isSelected = true;
                number.isSpecial = boardValidations.get(i).getBoardType().equalsIgnoreCase("Additional");
                number.index = gameRulesConfiguration.getGameId() == Statics.PICK_5 || gameRulesConfiguration.getGameId() == Statics.PICK_4 || gameRulesConfiguration.getGameId() == Statics.PICK_3 ? NumberHelper.getPick4Index(validation.getNumber()) : -1;
                number.value = number.id + "";
                number.isQP = true;
                boardColumn.numbers.add(number);
            }
        }

        // these games take the first game type of the first panel
        if (gameRulesConfiguration.getGameId() == Statics.PICK_3 || gameRulesConfiguration.getGameId() == Statics.PICK_4 || gameRulesConfiguration.getGameId() == Statics.PICK_5) {
            boardColumn.availableGameType = gameRulesConfiguration.getPanels().get(0).getAvailableGameTypes().get(0);
        }

        return boardColumn;
    }

    /**
     * Builds a column from only the first raffle in the model. A null model, a null list or an
     * empty list yields a RANDOM_PICK column with no numbers.
     */
    public static Column createBoletoColumn(GameRulesConfiguration gameRulesConfiguration, RafflesAdvModel rafflesAdvModel) {

        Column boardColumn = new Column(gameRulesConfiguration, ColumnOriginType.RANDOM_PICK);

        if (rafflesAdvModel == null || rafflesAdvModel.getRafflesAdvanced() == null || rafflesAdvModel.getRafflesAdvanced().size() <= 0)
            return boardColumn;

        RaffleAdvanced raffleAdvanced = rafflesAdvModel.getRafflesAdvanced().get(0);

        // add each digit of the raffle as a number
        String[] numberArray = raffleAdvanced.getRaffle().split("(?!^)");
        // The lookahead split yields one single-character string per character of the raffle, so
        // "0425" gives "0", "4", "2", "5", each becoming a Number whose position argument is its
        // character index.
        for (int i = 0; i < numberArray.length; i++) {
            long boardNumber = 0;
            try {
                // A character that is not a digit is logged and kept with the numeric value 0
                // alongside its original text.
                boardNumber = Long.parseLong(numberArray[i]);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
            Number number = new Number(numberArray[i], boardNumber, false, true, i,1);
            boardColumn.numbers.add(number);
        }

        // add series (additional) number
        if (raffleAdvanced.getSeries() != null && !raffleAdvanced.getSeries().isEmpty()) {
            // The shuffles reorder the raffle's own series list in place, and the entry that ends
            // up first becomes the column's series number.
            Collections.shuffle(raffleAdvanced.getSeries());
            Collections.shuffle(raffleAdvanced.getSeries());
            Collections.shuffle(raffleAdvanced.getSeries());
            if (raffleAdvanced.getSeries().get(0) != null) {
                long seriesNumber = Long.valueOf(raffleAdvanced.getSeries().get(0));
                Number series_number = new Number(String.valueOf(seriesNumber), seriesNumber, true, true, -1, 2);
                boardColumn.numbers.add(series_number);
            }
        }

        return boardColumn;
    }

    /**
     * Creates one RANDOM_PICK column covering all given boards and returns it wrapped in a
     * single-element list. Board types other than Normal, Pick, Additional and HiLow add nothing.
     */
    public static ArrayList<Column> createRandomColumn(GameRulesConfiguration gameRulesConfiguration, ArrayList<Board> boards, AvailableSystem system) {

        ArrayList<Column> columns = new ArrayList<>();

        Column boardColumn = new Column(gameRulesConfiguration, ColumnOriginType.RANDOM_PICK);

        for (Board board : boards) {
            if ("Normal".equalsIgnoreCase(board.getBoardType())) {
                int boardSelection = 0;
                int systemType = 0;
                if (system != null)
                    systemType = system.getSystemType();
                else if (boardColumn.availableGameType != null)
                    systemType = boardColumn.availableGameType.getGameType();

                // A nonzero system type overrides the board's minimum selection count. For
                // example, system type 8 draws 8 numbers even if the board minimum is 6.
                boardSelection = systemType == 0 ? board.getMinimumUserSelections() : systemType;

                // The pool holds 1..maximumNumber, so after shuffling, the first boardSelection
                // entries are distinct numbers. boardSelection must not exceed maximumNumber, or
                // the copied array pads with nulls and unboxing them throws.
                Integer[] numbers = new Integer[board.getMaximumNumber()];
                for (int index = 0; index < numbers.length; index++) {
                    numbers[index] = index + 1;
                }
                Collections.shuffle(Arrays.asList(numbers));
                Collections.shuffle(Arrays.asList(numbers));
                Collections.shuffle(Arrays.asList(numbers));
                Integer[] boardNumbers = Arrays.copyOfRange(numbers, 0, boardSelection);
                for (int index = 0; index < boardSelection; index++) {
                    Number number = new Number();
                    number.boardId = board.getBoardId();
                    number.id = boardNumbers[index];
                    number.isSelected = false;
                    number.isSpecial = false;
                    boardColumn.numbers.add(number);
                }
            } else if ("Pick".equalsIgnoreCase(board.getBoardType())) {
                int boardSelection = board.getMinimumUserSelections();
                Random random = new Random();
                for (int index = 0; index < boardSelection; index++) {
                    Number number = new Number();
                    number.boardId = board.getBoardId();
                    // Each digit is drawn independently from 0 up to maximumNumber /
                    // maximumUserSelections minus one, so repeats are possible. For example, 40 /
                    // 4 gives digits 0..9. A divisor of zero, or a quotient of zero, throws.
                    number.id = random.nextInt(board.getMaximumNumber() / board.getMaximumUserSelections());
                    number.isSelected = false;
                    number.isSpecial = false;
                    number.index = index;
                    boardColumn.numbers.add(number);
                }
            } else if ("Additional".equalsIgnoreCase(board.getBoardType())) {
                // The count comes from singleColumnNumbers rather than from the minimum
                // selections, and these numbers are flagged special.
                int boardSelection = board.getSingleColumnNumbers();
                Integer[] numbers = new Integer[board.getMaximumNumber()];

                for (int index = 0; index < numbers.length; index++) {
                    numbers[index] = index + 1;
                }
                Collections.shuffle(Arrays.asList(numbers));
                Collections.shuffle(Arrays.asList(numbers));
                Collections.shuffle(Arrays.asList(numbers));
                Integer[] boardNumbers = Arrays.copyOfRange(numbers, 0, boardSelection);
                for (int index = 0; index < boardSelection; index++) {
                    Number number = new Number();
                    number.boardId = board.getBoardId();
                    number.id = boardNumbers[index];
                    number.isSelected = false;
                    number.isSpecial = true;
                    if (board.getMarkDescriptions() != null && !board.getMarkDescriptions().isEmpty())
                        number.value = board.getMarkDescriptions().get(boardNumbers[index] - 1);
                    boardColumn.numbers.add(number);
                }
            } else if ("HiLow".equalsIgnoreCase(board.getBoardType())) {
                Random random = new Random();
                // One coin flip: 0 stores "Hi" and 1 stores "Lo". No id is set.
                int selection = random.nextInt(2);
                Number number = new Number();
                number.boardId = board.getBoardId();
                number.value = selection == 0 ? "Hi" : "Lo";
                number.isSelected = false;
                number.isSpecial = true;
                boardColumn.numbers.add(number);
            }
        }

        columns.add(boardColumn);

        return columns;
    }

    /**
     * Reworks the given column in place for the boards of the first panel and returns the same
     * object. On exit the column holds only Normal and Additional numbers, because everything is
     * replaced by the collected list.
     */
    public static Column completeRandomColumn(GameRulesConfiguration gameRulesConfiguration, Coupon coupon, Column column) {

        Panel currentPanel = gameRulesConfiguration.getPanels().get(0);

        ArrayList<Number> randomNumbers = new ArrayList<Number>();

        for (Board board : currentPanel.getBoards()) {

            // Priority for the count: the coupon's system first, then the coupon's game type
            // (POWERBALL and MEGA_MILLIONS use the board minimum instead), then the column's game
            // type. When all are absent or zero, the board minimum applies.
            int systemType = 0;
            if (coupon.system != null)
                systemType = coupon.system.getSystemType();
            else if (coupon.availableGameType != 0) {
                if (coupon.gameId == Statics.POWERBALL || coupon.gameId == Statics.MEGA_MILLIONS)
                    systemType = board.getMinimumUserSelections();
                else
                    systemType = coupon.availableGameType;
            } else if (column.availableGameType != null) {
                systemType = column.availableGameType.getGameType();
            }
            int boardNumbersRequired = systemType == 0 ? board.getMinimumUserSelections() : systemType;

            // numbers already placed on this board
            ArrayList<Number> boardNumbers = getBoardNumbers(column, board.getBoardId());
            //remove over the max number selection
            if (boardNumbers.size() > board.getMaximumUserSelections()) {
                // Trimming only starts when the board holds more than its maximum, and then drops
                // numbers from the end down to the required count. For example, 7 numbers with a
                // maximum of 6 and 5 required keeps the first 5.
                for (int i = boardNumbers.size() - 1; i >= boardNumbersRequired; i--)
                    column.numbers.remove(boardNumbers.remove(i));
            }

            // Numbers on Pick, HiLow or other boards are not added to randomNumbers, so the final
            // replacement discards them.
            if ("Normal".equalsIgnoreCase(board.getBoardType()) || "Additional".equalsIgnoreCase(board.getBoardType())) {

                ArrayList<Number> pickNumbers = pickRandomNumbersForNonPickBoardType(board, boardNumbers, boardNumbersRequired);
                randomNumbers.addAll(pickNumbers);

            }

        }

        // Clearing before adding makes randomNumbers the column's whole content, in panel board
        // order.
        column.numbers.clear();
        column.numbers.addAll(randomNumbers);

        return column;
    }

    /**
     * Returns references to the column's own Number objects for one board, in column order, so
     * removing them from column.numbers by identity works.
     */
    private static ArrayList<Number> getBoardNumbers(Column column, int boardId) {

        ArrayList<Number> numbers = new ArrayList<>();
        for (int i = 0; i < column.numbers.size(); i++) {
            if (column.numbers.get(i).boardId == boardId)
                numbers.add(column.numbers.get(i));
        }

        return numbers;
    }

    /**
     * Returns columnNumbers itself, extended with random distinct ids until the board has
     * boardNumbersRequired numbers. Callers see the list they passed in grow.
     */
    private static ArrayList<Number> pickRandomNumbersForNonPickBoardType(Board board, ArrayList<Number> columnNumbers, int boardNumbersRequired) {

        ArrayList<Number> returnNumbers = columnNumbers;

        boolean isAdditional = "Additional".equalsIgnoreCase(board.getBoardType());
        int selectedNumbersCount = 0;
        for (Number number : columnNumbers) {
            // A number with boardId 0 is claimed by this board before counting, which changes the
            // Number object itself.
            if (number.boardId == 0)
                number.boardId = board.getBoardId();

            if (number.boardId == board.getBoardId())
                selectedNumbersCount++;
        }

        // no need to fill randomly the board because its already full
        if (selectedNumbersCount >= boardNumbersRequired)
            return columnNumbers;

        // get not repeated random numbers
        ArrayList<Number> numbersToSelect = new ArrayList<>();

        // The candidates are every id from 1 to maximumNumber not already used on this board. For
        // example, a maximum of 10 with ids 3 and 7 present leaves 8 candidates.
        for (int i = 0; i < board.getMaximumNumber(); i++) {
            boolean isUsed = false;
            for (Number number : columnNumbers) {
                if (number.id == i + 1 && number.boardId == board.getBoardId()) {
                    isUsed = true;
                }
            }
            if (!isUsed) {
                Number number = new Number();
                number.boardId = board.getBoardId();
                number.id = i + 1;
                number.isSelected = false;
                number.isSpecial = isAdditional;
                numbersToSelect.add(number);
            }
        }

        // get numbers randomly
        int[] boardNumbers = new int[boardNumbersRequired - selectedNumbersCount];
        Collections.shuffle(numbersToSelect);
        Collections.shuffle(numbersToSelect);
        Collections.shuffle(numbersToSelect);
        // The missing count must not exceed the number of candidates, otherwise get throws
        // IndexOutOfBoundsException. For example, 5 required with 2 present takes the first 3
        // shuffled candidates.
        for (int i = 0; i < boardNumbersRequired - selectedNumbersCount; i++) {
            returnNumbers.add(numbersToSelect.get(i));
        }

        return returnNumbers;
    }

    /**
     * Keeps the non-special numbers in column order. Together with getLowerAreaNumbers, this
     * splits every number into exactly one of the two lists.
     */
    public static ArrayList<Number> getUpperAreaNumbers(Column column) {

        ArrayList<Number> numbers = new ArrayList<>();

        for (Number number : column.numbers) {
            if (!number.isSpecial)
                numbers.add(number);
        }

        return numbers;
    }

    /**
     * Keeps the special numbers, such as Additional or HiLow entries, in column order.
     */
    public static ArrayList<Number> getLowerAreaNumbers(Column column) {

        ArrayList<Number> numbers = new ArrayList<>();

        for (Number number : column.numbers) {
            if (number.isSpecial)
                numbers.add(number);
        }

        return numbers;
    }
}
