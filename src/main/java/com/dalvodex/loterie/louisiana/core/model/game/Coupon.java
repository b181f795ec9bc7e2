/*
 * Models one lottery coupon (game rules, columns of picked numbers, draw counts, default system
 * and costs) and converts it to and from several JSON and object shapes. Static factories rebuild
 * a coupon from a favorites MLCoupon, a SavedTicket or a FindCouponSuccess: each looks up the game
 * rules by game id, then turns every group's boards into a Column of Number objects. The instance
 * builders go the other way, walking every column against the boards of the rules' first panel, so
 * the rules configuration must be set before any of them is called. toJSONObjectForPlay also needs
 * a verify response already stored in shared preferences. Private helpers translate between option
 * selections and integer game-type or multiplier codes.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import android.content.Context;

import com.google.gson.Gson;
import com.dalvodex.loterie.louisiana.core.enumeration.BoardType;
import com.dalvodex.loterie.louisiana.core.enumeration.ColumnOriginType;
import com.dalvodex.loterie.louisiana.core.enumeration.GameType;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.AvailableGameType;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.AvailableSystem;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.Board;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.GameRulesConfig;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.GameRulesConfiguration;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.Panel;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.CompositeMultiplierChildItem;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.MultiplierOption;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.Option;
import com.dalvodex.loterie.louisiana.core.util.Statics;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.NumberHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UtilitiesHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Coupon {

    public static final String COUPON_ID_EXTRA = "coupon_id";
    public static final String COUPON_CONTENT_EXTRA = "coupon_extra";

    /**
     * Starts as an empty string rather than null; inside this class it is touched only through the
     * accessor pair below.
     */
    private String additionalGamesMap = "";

    /**
     * Leaves gameRulesConfiguration, gameId and system unset; fromJSONObject builds coupons this
     * way, so such a coupon cannot use the board-walking builders until rules are assigned.
     */
    public Coupon() {
    }

    public String getAdditionalGamesMap() {
        return additionalGamesMap;
    }

    public void setAdditionalGamesMap(String additionalGamesMap) {
        this.additionalGamesMap = additionalGamesMap;
    }

    /**
     * Filled by the factories from the source coupon; the builders below do not read it and stamp
     * the current time instead.
     */
    public Long date;
    /**
     * A fresh random id per instance; fromJSONObject overwrites it with the stored "Id", so a
     * round trip keeps the identity.
     */
    public String id = UUID.randomUUID().toString();
    public GameRulesConfiguration gameRulesConfiguration;
    public GameType gameType;
    public int gameId;
    public AvailableGameType availableGameTypes;
    /**
     * Defaults to a single draw; fromCheckedTicketCoupon always resets it to 1.
     */
    public int multipleDraws = 1;
    public float secondaryGameCost;
    public int secondaryGame;
    /**
     * -1 means no value was loaded; only fromSavedTicketCoupon sets it and only
     * toJSONObjectForSavedTicket writes it out.
     */
    public int advancePlay = -1;
    /**
     * Coupon-level game type code, separate from each column's availableGameType object;
     * createCouponObjectValidation sends it and derives a type name from it.
     */
    public int availableGameType = 0;
    public int futureDraws = 0;
    /**
     * Each column becomes one panel or group in the outgoing payloads, and its position in this
     * list gives panelNumber (from 0) or groupNumber (from 1).
     */
    public ArrayList<Column> columns = new ArrayList<>();
    public String name;
    public String favoriteId;
    /**
     * Stays null when the rules list no default system; every builder then writes 0 for the system
     * or game type.
     */
    public AvailableSystem system;
    /**
     * Copied from the source ticket's cost and written back as "couponCost"; nothing in this class
     * recomputes it.
     */
    public double calculatedCost;

    /**
     * Requires a non-null configuration, because the game id is read from it straight away.
     */
    public Coupon(GameRulesConfiguration gameRulesConfiguration) {
        this();
        this.gameRulesConfiguration = gameRulesConfiguration;
        this.gameId = gameRulesConfiguration.getGameId();
        // Takes the first system whose default flag equals 1, so with several defaults the
        // earliest one wins; if the list is null or has no default, system stays null.
        if (gameRulesConfiguration.getAvailableSystems() != null) {
            // pick the first system flagged as default
            for (AvailableSystem availableSystem : gameRulesConfiguration.getAvailableSystems()) {
                if (availableSystem.getSystemIsDefault() == 1) {
                    this.system = availableSystem;
                    break;
                }
            }
        }
        // Only these two game ids get a preset coupon-level game type; every other game keeps 0.
        if(this.gameId == Statics.LOTO){
            availableGameType = 6;
        }else if(this.gameId == Statics.EASY_5){
            availableGameType = 5;
        }
    }

    /**
     * Returns null when the coupon or its games list is null; a games list that is present but
     * empty makes get(0) throw. Only the first game's groups become columns, each tagged with the
     * FAVORITES origin.
     */
    public static Coupon fromMLCoupon(GameRulesConfig gameRulesConfig, MLCoupon coupon) {
        Coupon newCoupon = null;
        if (coupon != null && coupon.getGames() != null) {
            MLGame game = coupon.getGames().get(0);
            GameRulesConfiguration gameRulesConfiguration = gameRulesConfig.getGameRulesConfigurationByGameId(game.getGameId());
            newCoupon = new Coupon(gameRulesConfiguration);
            newCoupon.calculatedCost = coupon.getCouponCost();
            newCoupon.name = coupon.getFavoriteDescription();
            newCoupon.favoriteId = coupon.getFavoriteId();
            newCoupon.multipleDraws = game.getMultiDraws();
            newCoupon.secondaryGame = game.getSecondaryGame();
            newCoupon.date = coupon.getCouponDate();
            newCoupon.columns = new ArrayList<>();
            for (MLGroup group : game.getGroups()) {
                Column column = new Column(gameRulesConfiguration, ColumnOriginType.FAVORITES);
                // Every column takes the game-level multiplier here, whereas the saved-ticket
                // factory reads a multiplier per group.
                column.multiplier = game.getMultiplier();
                column.numbers = new ArrayList<>();
                for (MLBoard board : group.getBoards()) {
                    for (Integer number : board.getNumbers()) {
                        // Looks up the rule board for the current board id in panel 0; the result
                        // is only dereferenced, so a board id that is missing from the rules has
                        // no fallback.
                        Board gameRulesConfigurationBoard = gameRulesConfiguration.getPanels().get(0).getBoardByBoardId(board.getBoardId());
                        Number columnNumber = new Number();
                        columnNumber.boardId = board.getBoardId();
                        columnNumber.isSelected = false;
                        // Board types are compared without regard to case. A number on a board
                        // type that matches none of these branches is still added, with only
                        // boardId and isSelected set.
                        if ("Normal".equalsIgnoreCase(gameRulesConfigurationBoard.getBoardType())) {
                            columnNumber.id = number;
                            columnNumber.isSpecial = false;
                        } else if ("Pick".equalsIgnoreCase(gameRulesConfigurationBoard.getBoardType())) {
                            columnNumber.id = number;
                            columnNumber.isSpecial = false;
                            // The index is the count of numbers already in this column, across
                            // every board handled so far. For example, a first pick board holding
                            // 4, 0, 7 gives indices 0, 1, 2. createCouponObjectValidation later
                            // combines this index with the digit for pick games.
                            columnNumber.index = column.numbers.size();
                        } else if ("Additional".equalsIgnoreCase(gameRulesConfigurationBoard.getBoardType())) {
                            columnNumber.id = number;
                            columnNumber.isSpecial = true;
                        } else if ("Fraction".equalsIgnoreCase(gameRulesConfigurationBoard.getBoardType())) {
                            columnNumber.id = number;
                            columnNumber.isSpecial = true;
                        } else if ("HiLow".equalsIgnoreCase(gameRulesConfigurationBoard.getBoardType())) {
                            // Only a stored 1 becomes "Hi" and any other value becomes "Lo"; id is
                            // left unset for this board type.
                            columnNumber.value = number == 1 ? "Hi" : "Lo";
                            columnNumber.isSpecial = true;
                        }
                        column.numbers.add(columnNumber);
                    }
                }
                newCoupon.columns.add(column);
            }
            // A second game replaces the secondaryGame value read from the first game with the
            // second game's own id.
            if (coupon.getGames().size() > 1) {
                MLGame secondGame = coupon.getGames().get(1);
                newCoupon.secondaryGame = secondGame.getGameId();

            }

        }
        return newCoupon;
    }

    /**
     * Follows the same steps as fromMLCoupon, and additionally reads each group's origin,
     * multiplier and game type, the game's advancePlay, and quick-pick flags. Name and favoriteId
     * are not copied. The same null checks apply, and an empty games list again throws at get(0).
     */
    public static Coupon fromSavedTicketCoupon(GameRulesConfig gameRulesConfig, SavedTicket coupon) {
        Coupon newCoupon = null;
        if (coupon != null && coupon.getGames() != null) {
            MLGame game = coupon.getGames().get(0);
            GameRulesConfiguration gameRulesConfiguration = gameRulesConfig.getGameRulesConfigurationByGameId(game.getGameId());
            newCoupon = new Coupon(gameRulesConfiguration);
            newCoupon.calculatedCost = coupon.getCouponCost();
            newCoupon.multipleDraws = game.getMultiDraws();
            newCoupon.secondaryGame = game.getSecondaryGame();
            newCoupon.date = coupon.getCouponDate();
            newCoupon.advancePlay = game.getAdvancePlay();
            newCoupon.columns = new ArrayList<>();
            for (MLGroup group : game.getGroups()) {
                // An origin string that getColumnOrigin does not recognise gives the column a null
                // origin, so none of its numbers are flagged as quick picks below.
                Column column = new Column(gameRulesConfiguration, getColumnOrigin(group.getOrigin()));
                column.multiplier = group.getMultiplier();
                // The group's game type arrives as a string and is parsed with Integer.parseInt,
                // so a non-numeric value throws NumberFormatException and aborts the whole
                // conversion.
                column.availableGameType = gameRulesConfiguration.getPanels().get(0).getAvailableGameTypeByGameType(Integer.parseInt(group.getGameType()));
                column.numbers = new ArrayList<>();
                for (MLBoard board : group.getBoards()) {
                    for (Integer number : board.getNumbers()) {
                        Board gameRulesConfigurationBoard = gameRulesConfiguration.getPanels().get(0).getBoardByBoardId(board.getBoardId());
                        Number columnNumber = new Number();
                        columnNumber.boardId = board.getBoardId();
                        columnNumber.isSelected = false;
                        if ("Normal".equalsIgnoreCase(gameRulesConfigurationBoard.getBoardType())) {
                            columnNumber.id = number;
                            columnNumber.isSpecial = false;
                        } else if ("Pick".equalsIgnoreCase(gameRulesConfigurationBoard.getBoardType())) {
                            columnNumber.id = number;
                            columnNumber.isSpecial = false;
                            columnNumber.index = column.numbers.size();
                        } else if ("Additional".equalsIgnoreCase(gameRulesConfigurationBoard.getBoardType())) {
                            columnNumber.id = number;
                            columnNumber.isSpecial = true;
                        } else if ("Fraction".equalsIgnoreCase(gameRulesConfigurationBoard.getBoardType())) {
                            columnNumber.id = number;
                            columnNumber.isSpecial = true;
                        } else if ("HiLow".equalsIgnoreCase(gameRulesConfigurationBoard.getBoardType())) {
                            columnNumber.value = number == 1 ? "Hi" : "Lo";
                            columnNumber.isSpecial = true;
                        }

                        // A TRUE_QP origin flags every number, while the two partial origins flag
                        // only board id 1 or board id 2 respectively. Other origins leave isQP
                        // untouched.
                        if (column.origin == ColumnOriginType.TRUE_QP) {
                            columnNumber.isQP = true;
                        } else if (column.origin == ColumnOriginType.WHITE_NUMBERS_QP
                                && columnNumber.boardId == 1) {
                            columnNumber.isQP = true;
                        } else if (column.origin == ColumnOriginType.POWERBALL_QP
                                && columnNumber.boardId == 2) {
                            columnNumber.isQP = true;
                        }

                        column.numbers.add(columnNumber);
                    }
                }
                newCoupon.columns.add(column);
            }
            if (coupon.getGames().size() > 1) {
                MLGame secondGame = coupon.getGames().get(1);
                newCoupon.secondaryGame = secondGame.getGameId();

            }

        }
        return newCoupon;
    }

    /**
     * Builds only the coupon header: columns stay as the empty list from field initialisation, and
     * the draw count is forced to 1. getWinnings() must return non-null for the cost to be read.
     */
    public static Coupon fromCheckedTicketCoupon(GameRulesConfig gameRulesConfig, FindCouponSuccess coupon) {
        Coupon newCoupon = null;
        if (coupon != null) {
            GameRulesConfiguration gameRulesConfiguration = gameRulesConfig.getGameRulesConfigurationByGameId(coupon.getGame());
            newCoupon = new Coupon(gameRulesConfiguration);
            newCoupon.calculatedCost = coupon.getWinnings().getCost();
            newCoupon.multipleDraws = 1;
            newCoupon.secondaryGame = coupon.getSubgameId();
            newCoupon.date = coupon.getDate();
        }
        return newCoupon;
    }

    /**
     * Compact storage form holding only id, name, columns and draw counts; rules and game id are
     * not included, which is why fromJSONObject cannot restore them.
     */
    public JSONObject toJSONObject() {
        JSONObject coupon = new JSONObject();

        try {
            coupon.put("Id", id);
            coupon.put("Name", name);
            // Columns are stored as a nested JSONArray; fromJSONObject reads this key back as a
            // string and reparses it in destringifyColumns.
            coupon.put("Columns", stringifyColumns());
            coupon.put("MultipleDraws", multipleDraws);
            coupon.put("FutureDraws", futureDraws);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return coupon;
    }

    /**
     * Id, Columns, MultipleDraws and FutureDraws are required. If one is missing, its getter
     * throws and every later field keeps its default: a missing "Columns" leaves columns empty,
     * multipleDraws at 1 and futureDraws at 0.
     */
    public static Coupon fromJSONObject(JSONObject coupon) {
        Coupon newCoupon = new Coupon();

        try {
            newCoupon.id = coupon.getString("Id");
            // optString returns an empty string when "Name" is absent, so name is never left null
            // by this line.
            newCoupon.name = coupon.optString("Name");
            newCoupon.columns = destringifyColumns(
                    coupon.getString("Columns"));
            newCoupon.multipleDraws = coupon.getInt("MultipleDraws");
            newCoupon.futureDraws = coupon.getInt("FutureDraws");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return newCoupon;
    }

    /**
     * Serialises the columns in list order by delegating each one to Column.toJSONObject.
     */
    public JSONArray stringifyColumns() {
        JSONArray result = new JSONArray();
        for (Column column : this.columns) {
            result.put(column.toJSONObject());
        }
        return result;
    }

    /**
     * Parses the array and rebuilds each element through Column.fromJSONObject, which takes text,
     * so each element is turned back into a string first. On a parse error the columns built so
     * far are returned; input that is not an array returns an empty list.
     */
    public static ArrayList<Column> destringifyColumns(String raw) {
        ArrayList<Column> result = new ArrayList<>();
        try {
            JSONArray tmp = new JSONArray(raw);
            for (int index = 0; index < tmp.length(); index++) {
                result.add(Column.fromJSONObject(tmp.getJSONObject(index).toString()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Builds one panel object per column, with panelNumber counting from 0. Every column is laid
     * out against the boards of rules panel 0, and both "number" and "text" carry the raw number
     * id. Coupon-level gameType and selectionType are fixed at 0, panel selectionType at 2, and
     * each board's qP at 0.
     */
    public JSONObject toJSONObjectForValidation() {
        JSONObject validation = null;
        try {
            validation = new JSONObject();
            validation.put("gameVersion", gameRulesConfiguration.getGameVersion());
            validation.put("id", id);
            validation.put("futureDraws", futureDraws);
            validation.put("date", new Date().getTime());
            validation.put("costPerColumn", gameRulesConfiguration.getCostPerColumn());
            validation.put("multipleDraws", multipleDraws);
            validation.put("selectionType", 0);
            validation.put("gameType", 0);
            validation.put("gameId", gameId);

            JSONArray panels = new JSONArray();
            for (int i = 0; i < columns.size(); i++) {
                Panel panel = gameRulesConfiguration.getPanels().get(0);

                JSONObject panelObject = new JSONObject();
                panelObject.put("system", system != null ? system.getSystemType() : 0);
                panelObject.put("gameType", (columns.get(i).availableGameType != null) ? columns.get(i).availableGameType.getGameType() : 0);
                panelObject.put("multiplier", columns.get(i).multiplier);
                panelObject.put("selectionType", 2);
                panelObject.put("panelNumber", i);

                JSONArray boards = new JSONArray();
                // Loops up to getNumberOfBoards() but indexes getBoards(), so the count must not
                // exceed the list size.
                for (int j = 0; j < panel.getNumberOfBoards(); j++) {
                    Board board = panel.getBoards().get(j);
                    JSONObject board_o = new JSONObject();
                    JSONArray selectedNumbers = new JSONArray();
                    // Takes only this column's numbers whose board id matches; a board with no
                    // numbers is still written, with an empty selectedNumbers array.
                    ArrayList<Number> numberArrayList = columns.get(i).getNumbersForBoardId(board.getBoardId());
                    for (int k = 0; k < numberArrayList.size(); k++) {
                        JSONObject selectedNumbersObject = new JSONObject();
                        selectedNumbersObject.put("number", numberArrayList.get(k).id);
                        selectedNumbersObject.put("text", numberArrayList.get(k).id);
                        selectedNumbers.put(selectedNumbersObject);
                    }

                    board_o.put("selectedNumbers", selectedNumbers);
                    board_o.put("qP", 0);
                    board_o.put("boardType", board.getBoardType());
                    board_o.put("boardId", board.getBoardId());
                    boards.put(board_o);
                }

                panelObject.put("boards", boards);

                panels.put(panelObject);
            }

            validation.put("panels", panels);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogHelper.e("toJSONObjectForValidation", validation.toString());
        return validation;
    }

    /**
     * Typed counterpart of toJSONObjectForValidation. It differs in sending the coupon-level
     * availableGameType instead of 0, adding the secondary game id and cost, setting a game type
     * name, and encoding pick-game numbers together with their position.
     */
    public CouponObjectValidation createCouponObjectValidation(boolean isFavouriteCoupon) {
        CouponObjectValidation validation = new CouponObjectValidation();
        validation.setGameVersion(gameRulesConfiguration.getGameVersion());
        validation.setId(this.id);
        validation.setFutureDraws(this.futureDraws);
        validation.setDate(new Date().getTime());
        // Converts the double cost through its decimal string form, e.g. 2.5 becomes "2.5" and
        // then 2.5f.
        validation.setCostPerColumn(Float.valueOf(Double.toString(gameRulesConfiguration.getCostPerColumn())));
        validation.setMultipleDraws(multipleDraws);
        validation.setSelectionType(0);
        validation.setGameType(this.availableGameType);
        validation.setGameId(gameId);
        validation.setSecondaryGame(this.secondaryGame);
        validation.setSecondaryGameCost(this.secondaryGameCost);

        // Only codes 4 to 9 get a name, and any other code leaves the name unset. For example, the
        // constructor presets 6 for the LOTO id, which maps to "FRT3", and 5 for the EASY_5 id,
        // which maps to "BCK4".
        switch (validation.getGameType()) {
            case 4:
                validation.setGameTypeName("FRT4");
                break;
            case 5:
                validation.setGameTypeName("BCK4");
                break;
            case 6:
                validation.setGameTypeName("FRT3");
                break;
            case 7:
                validation.setGameTypeName("BCK3");
                break;
            case 8:
                validation.setGameTypeName("FRT2");
                break;
            case 9:
                validation.setGameTypeName("BCK2");
                break;
            default:
                break;
        }


        ArrayList<PanelObjectValidation> panels = new ArrayList<>();
        for (int i = 0; i < columns.size(); i++) {
            Panel panel = gameRulesConfiguration.getPanels().get(0);

            PanelObjectValidation panelObjectValidation = new PanelObjectValidation();
            // Every panel receives the same coupon-wide system type, or 0 when no default system
            // was found.
            panelObjectValidation.setSystem(system != null ? system.getSystemType() : 0);
            panelObjectValidation.setGameType((columns.get(i).availableGameType != null) ? columns.get(i).availableGameType.getGameType() : 0);
            panelObjectValidation.setMultiplier(columns.get(i).multiplier);
            panelObjectValidation.setSelectionType(2);
            panelObjectValidation.setPanelNumber(i);

            ArrayList<BoardObjectValidation> boardObjectValidations = new ArrayList<>();
            for (int j = 0; j < panel.getNumberOfBoards(); j++) {
                Board board = panel.getBoards().get(j);
                BoardObjectValidation boardObjectValidation = new BoardObjectValidation();
                boardObjectValidation.setBoardId(board.getBoardId());
                boardObjectValidation.setBoardType(board.getBoardType());
                boardObjectValidation.setqP(0);
                ArrayList<Number> numberArray = columns.get(i).getNumbersForBoardId(board.getBoardId());
                ArrayList<NumberObjectValidation> selectedNumbers = new ArrayList<>();
                for (int k = 0; k < numberArray.size(); k++) {
                    NumberObjectValidation selectedNumberObjectValidation = new NumberObjectValidation();
                    // The text always holds the plain id, even when the number itself is encoded
                    // below.
                    selectedNumberObjectValidation.setText(numberArray.get(k).id + "");
                    // pick games encode the position together with the digit
                    if(gameId == Statics.PICK_4 || gameId == Statics.PICK_3 || gameId == Statics.PICK_5) {
                        // For the three pick game ids, the sent number combines the digit with its
                        // position index from the factories. Other games send the id unchanged.
                        selectedNumberObjectValidation.setNumber(NumberHelper.getPick3_4TextQp(numberArray.get(k).id, numberArray.get(k).index));
                    }else {
                        selectedNumberObjectValidation.setNumber(numberArray.get(k).id);
                    }
                    selectedNumbers.add(selectedNumberObjectValidation);
                }

                boardObjectValidation.setSelectedNumbers(selectedNumbers);
                boardObjectValidations.add(boardObjectValidation);
            }

            panelObjectValidation.setBoards(boardObjectValidations);
            panels.add(panelObjectValidation);
        }

        validation.setPanels(panels);

        return validation;
    }

    /**
     * Produces coupons[0].games[0].groups[].boards[], with one group per column numbered from 1.
     * Each group lists every board of rules panel 0, including boards where the column has no
     * numbers. Group multipliers come from the columns, while the game-level multiplier is fixed
     * at 1.
     */
    public JSONObject toJSONObjectForFavorite() {
        JSONObject coupon = null;
        try {
            coupon = new JSONObject();
            JSONObject favoriteCoupon = new JSONObject();

            JSONArray favoriteGroups = new JSONArray();
            Iterator<Column> columnIterator = columns.iterator();
            int groupNumber = 1;
            while (columnIterator.hasNext()) {
                Column column = columnIterator.next();

                JSONArray favoriteGroupBoards = new JSONArray();
                ArrayList<Board> gameRulesBoards = gameRulesConfiguration.getPanels().get(0).getBoards();
                for (Board board : gameRulesBoards) {

                    JSONObject boardObject = new JSONObject();
                    boardObject.put("boardId", board.getBoardId());
                    // getBoardTypeId turns the rule board's type name into a numeric id, or 0 if
                    // the name is not recognised.
                    boardObject.put("boardTypeId", getBoardTypeId(board));
                    boardObject.put("numbers", column.getNummbersForBoardIdAsJSONArray(board));
                    // Boards are marked with quickpickSelection 1, while the enclosing group is
                    // marked 0.
                    boardObject.put("quickpickSelection", 1);

                    favoriteGroupBoards.put(boardObject);
                }

                JSONObject favoriteGroup = new JSONObject();
                favoriteGroup.put("selectionSource", 0);
                favoriteGroup.put("systemSelection", 0);
                // Falls back to 0 when the column has no available game type object.
                favoriteGroup.put("gameType",
                        (column.availableGameType != null)
                                ? column.availableGameType.getGameType() : 0);
                favoriteGroup.put("quickpickSelection", 0);
                favoriteGroup.put("groupNumber", groupNumber++);
                favoriteGroup.put("multiplier", column.multiplier);
                favoriteGroup.put("boards", favoriteGroupBoards);
                favoriteGroups.put(favoriteGroup);

            }

            JSONObject game = new JSONObject();
            game.put("gameId", gameId);
            game.put("advanceDraws", 0);
            game.put("selectionSource", 0);
            if (columns != null && !columns.isEmpty()) {
                game.put("gameType", system != null ? system.getSystemType() : 0);
            } else {
                game.put("gameType", system != null ? system.getSystemType() : 0);
            }
            game.put("multiplier", 1);
            game.put("multiDraws", multipleDraws);
            // Carries the fully qualified class name that the receiving side should use for this
            // game entry.
            game.put("@class", "com.dalvodex.bon.api.mar.v1.service.entities.DrawBasedGame");
            game.put("groups", favoriteGroups);
            game.put("secondaryGame", secondaryGame);
            game.put("secondaryGameCost",secondaryGameCost);
            JSONArray games = new JSONArray();
            games.put(game);

            favoriteCoupon.put("games", games);

            // An empty name, as judged by UtilitiesHelper.isEmpty, is written as JSON null rather
            // than as an empty string.
            favoriteCoupon.put("favoriteDescription", (UtilitiesHelper.isEmpty(name)) ? JSONObject.NULL : name);
            favoriteCoupon.put("couponCost", calculatedCost);
            // The coupon date is the moment of serialisation, not the stored date field.
            favoriteCoupon.put("couponDate", new Date().getTime());
            JSONArray coupons = new JSONArray();
            coupons.put(favoriteCoupon);

            coupon.put("coupons", coupons);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogHelper.e("toJSONObjectForFavorite", coupon.toString());

        return coupon;
    }

    /**
     * Same structure as toJSONObjectForFavorite, plus each group's origin and the game's
     * advancePlay, and without favoriteDescription. fromSavedTicketCoupon reads groups of this
     * kind back through getColumnOrigin.
     */
    public JSONObject toJSONObjectForSavedTicket() {
        JSONObject coupon = null;
        try {
            coupon = new JSONObject();
            JSONObject favoriteCoupon = new JSONObject();

            JSONArray favoriteGroups = new JSONArray();
            Iterator<Column> columnIterator = columns.iterator();
            int groupNumber = 1;
            while (columnIterator.hasNext()) {
                Column column = columnIterator.next();

                JSONArray favoriteGroupBoards = new JSONArray();
                ArrayList<Board> gameRulesBoards = gameRulesConfiguration.getPanels().get(0).getBoards();
                for (Board board : gameRulesBoards) {

                    JSONObject boardObject = new JSONObject();
                    boardObject.put("boardId", board.getBoardId());
                    boardObject.put("boardTypeId", getBoardTypeId(board));
                    boardObject.put("numbers", column.getNummbersForBoardIdAsJSONArray(board));
                    boardObject.put("quickpickSelection", 1);

                    favoriteGroupBoards.put(boardObject);
                }

                JSONObject favoriteGroup = new JSONObject();
                favoriteGroup.put("selectionSource", 0);
                favoriteGroup.put("systemSelection", 0);
                // The column origin enum is written as is; getColumnOrigin expects the enum
                // constant names when reading it back.
                favoriteGroup.put("origin", column.origin);
                favoriteGroup.put("gameType",
                        (column.availableGameType != null)
                                ? column.availableGameType.getGameType() : 0);
                favoriteGroup.put("quickpickSelection", 0);
                favoriteGroup.put("groupNumber", groupNumber++);
                favoriteGroup.put("multiplier", column.multiplier);
                favoriteGroup.put("boards", favoriteGroupBoards);
                favoriteGroups.put(favoriteGroup);

            }

            JSONObject game = new JSONObject();
            game.put("gameId", gameId);
            // -1 is written unless this coupon was loaded from a saved ticket.
            game.put("advancePlay", advancePlay);
            game.put("advanceDraws", 0);
            game.put("selectionSource", 0);
            if (columns != null && !columns.isEmpty()) {
                game.put("gameType", system != null ? system.getSystemType() : 0);
            } else {
                game.put("gameType", system != null ? system.getSystemType() : 0);
            }
            game.put("multiplier", 1);
            game.put("multiDraws", multipleDraws);
            game.put("@class", "com.dalvodex.bon.api.mar.v1.service.entities.DrawBasedGame");
            game.put("groups", favoriteGroups);
            game.put("secondaryGame", secondaryGame);
            game.put("secondaryGameCost",secondaryGameCost);
            JSONArray games = new JSONArray();
            games.put(game);

            favoriteCoupon.put("games", games);

            favoriteCoupon.put("couponCost", calculatedCost);
            favoriteCoupon.put("couponDate", new Date().getTime());
            JSONArray coupons = new JSONArray();
            coupons.put(favoriteCoupon);

            coupon.put("coupons", coupons);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogHelper.e("toJSONObjectForSavedTicket", coupon.toString());

        return coupon;
    }

    /**
     * Matches the string exactly, so case differences and unknown names both return null. A null
     * argument throws NullPointerException, because a switch on a String dereferences it.
     */
    public static ColumnOriginType getColumnOrigin(String origin) {
        ColumnOriginType columnOriginType;
        switch (origin) {
            case "QUICK_PICK":
                columnOriginType = ColumnOriginType.QUICK_PICK;
                break;
            case "POWERBALL_QP":
                columnOriginType = ColumnOriginType.POWERBALL_QP;
                break;
            case "TRUE_QP":
                columnOriginType = ColumnOriginType.TRUE_QP;
                break;
            case "WHITE_NUMBERS_QP":
                columnOriginType = ColumnOriginType.WHITE_NUMBERS_QP;
                break;
            case "STATISTICS":
                columnOriginType = ColumnOriginType.STATISTICS;
                break;
            case "COUPON_WIZARD":
                columnOriginType = ColumnOriginType.COUPON_WIZARD;
                break;
            case "FAVORITES":
                columnOriginType = ColumnOriginType.FAVORITES;
                break;
            case "RANDOM_PICK":
                columnOriginType = ColumnOriginType.RANDOM_PICK;
                break;
            case "MANUAL_PICK":
                columnOriginType = ColumnOriginType.MANUAL_PICK;
                break;
            case "COLLABORATIVE_PLAY":
                columnOriginType = ColumnOriginType.COLLABORATIVE_PLAY;
                break;
            case "WEATHER":
                columnOriginType = ColumnOriginType.WEATHER;
                break;
            default:
                columnOriginType = null;
                break;
        }
        return columnOriginType;
    }

    /**
     * Verify payload: it uses "gameStateId" instead of "gameId", marks boards with
     * quickpickSelection 0 and groups with selectionSource 1, and takes the game-level multiplier
     * from the first column.
     */
    public JSONObject toJSONObjectForVerify() {
        JSONObject coupon = null;
        try {
            coupon = new JSONObject();

            JSONArray groups = new JSONArray();
            Iterator<Column> columnIterator = columns.iterator();
            int groupNumber = 1;
            Object multiplier = null;
            while (columnIterator.hasNext()) {
                Column column = columnIterator.next();

                JSONArray groupBoards = new JSONArray();
                ArrayList<Board> gameRulesBoards = gameRulesConfiguration.getPanels().get(0).getBoards();
                for (Board board : gameRulesBoards) {

                    JSONObject boardObject = new JSONObject();
                    boardObject.put("boardId", board.getBoardId());
                    boardObject.put("boardTypeId", getBoardTypeId(board));
                    boardObject.put("numbers", column.getNummbersForBoardIdAsJSONArray(board));
                    boardObject.put("quickpickSelection", 0);

                    groupBoards.put(boardObject);
                }

                JSONObject group = new JSONObject();
                group.put("selectionSource", 1);
                group.put("systemSelection", 0);
                group.put("gameType",
                        (column.availableGameType != null)
                                ? column.availableGameType.getGameType() : 0);
                group.put("quickpickSelection", 0);
                group.put("groupNumber", groupNumber++);
                group.put("multiplier", column.multiplier);
                // the game-level multiplier is taken from the first column
                if (multiplier == null) {
                    multiplier = column.multiplier;
                }
                group.put("boards", groupBoards);
                groups.put(group);
            }

            JSONObject game = new JSONObject();
            game.put("gameStateId", gameId);
            game.put("advanceDraws", 0);
            game.put("selectionSource", 0);
            // Non-LOTO games send the system type as gameType. LOTO sends no gameType and adds
            // secondaryGameId only when a secondary game is set.
            if (gameId != Statics.LOTO) {
                game.put("gameType", system != null ? system.getSystemType() : 0);
            } else {
                if (secondaryGame != 0) {
                    game.put("secondaryGameId", secondaryGame);
                }
            }
            // With no columns the multiplier is still null, and org.json's put with a null value
            // removes the key, so "multiplier" is absent from the payload.
            game.put("multiplier", multiplier);
            game.put("multiDraws", multipleDraws);
            game.put("@class", "com.dalvodex.bon.api.mar.v1.service.entities.DrawBasedGame");
            game.put("groups", groups);

            JSONArray games = new JSONArray();
            games.put(game);

            coupon.put("games", games);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogHelper.e("toJSONObjectForVerify", coupon.toString());

        return coupon;
    }

    /**
     * Checks NORMAL, ADDITIONAL, PICK, EXTRANUMBERS, HILOW and then FRACTION, each against its
     * primary and secondary name without regard to case; the first match wins. A type matching
     * none of them yields 0.
     */
    private int getBoardTypeId(Board board) {
        String boardType = board.getBoardType();
        return (BoardType.NORMAL.getBoardTypeName().equalsIgnoreCase(boardType)
                || BoardType.NORMAL.getBoardTypeSecondaryName().equalsIgnoreCase(boardType))
                ? BoardType.NORMAL.getBoardTypeId()
                : (BoardType.ADDITIONAL.getBoardTypeName().equalsIgnoreCase(boardType)
                || BoardType.ADDITIONAL.getBoardTypeSecondaryName().equalsIgnoreCase(boardType))
                ? BoardType.ADDITIONAL.getBoardTypeId()
                : (BoardType.PICK.getBoardTypeName().equalsIgnoreCase(boardType)
                || BoardType.PICK.getBoardTypeSecondaryName().equalsIgnoreCase(boardType))
                ? BoardType.PICK.getBoardTypeId()
                : (BoardType.EXTRANUMBERS.getBoardTypeName().equalsIgnoreCase(boardType)
                || BoardType.EXTRANUMBERS.getBoardTypeSecondaryName().equalsIgnoreCase(boardType))
                ? BoardType.EXTRANUMBERS.getBoardTypeId()
                : (BoardType.HILOW.getBoardTypeName().equalsIgnoreCase(boardType)
                || BoardType.HILOW.getBoardTypeSecondaryName().equalsIgnoreCase(boardType))
                ? BoardType.HILOW.getBoardTypeId()
                : (BoardType.FRACTION.getBoardTypeName().equalsIgnoreCase(boardType)
                || BoardType.FRACTION.getBoardTypeSecondaryName().equalsIgnoreCase(boardType))
                ? BoardType.FRACTION.getBoardTypeId()
                : 0;
    }

    /**
     * Returns null unless SharedPreferencesHelper has a stored verify response; only its presence
     * is checked, and its contents are not read. Groups carry only number, multiplier and boards,
     * and boards omit quickpickSelection.
     */
    public JSONObject toJSONObjectForPlay(String payload, Context context) {
        CouponVerifyInformation couponVerifyInformation = SharedPreferencesHelper.getVerifyCouponResponse(context);
        Gson gson = new Gson();
        JSONObject coupon = null;
        if (couponVerifyInformation != null) {
            try {
                coupon = new JSONObject();

                JSONArray groups = new JSONArray();
                Iterator<Column> columnIterator = columns.iterator();
                int groupNumber = 1;
                Object multiplier = null;
                while (columnIterator.hasNext()) {
                    Column column = columnIterator.next();

                    JSONArray groupBoards = new JSONArray();
                    ArrayList<Board> gameRulesBoards = gameRulesConfiguration.getPanels().get(0).getBoards();
                    for (Board board : gameRulesBoards) {

                        JSONObject boardObject = new JSONObject();
                        boardObject.put("boardId", board.getBoardId());
                        boardObject.put("boardTypeId", getBoardTypeId(board));
                        boardObject.put("numbers", column.getNummbersForBoardIdAsJSONArray(board));
                        groupBoards.put(boardObject);
                    }

                    JSONObject group = new JSONObject();
                    group.put("groupNumber", groupNumber++);
                    group.put("multiplier", column.multiplier);
                    // As in the verify payload, the first column's multiplier becomes the
                    // game-level multiplier.
                    if (multiplier == null) {
                        multiplier = column.multiplier;
                    }
                    group.put("boards", groupBoards);
                    groups.put(group);
                }

                JSONObject game = new JSONObject();
                game.put("gameStateId", gameId);
                game.put("multiplier", multiplier);
                game.put("multiDraws", multipleDraws);
                game.put("groups", groups);

                JSONArray games = new JSONArray();
                games.put(game);

                coupon.put("games", games);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Logging happens only when a payload was built, so the null return path logs nothing.
            LogHelper.e("toJSONObjectForPlay", coupon.toString());
        }

        return coupon;
    }

    /**
     * Reads two options by exact title and encodes them: "10 Aciertos" selected gives 1, "0
     * Aciertos" gives 2, both give 3, neither gives 0. If a title repeats, the last option with
     * that title decides.
     */
    private int getRachaGameType(Column column) {
        int result = 0, index = 0, length = 0;
        boolean isTenCorrect = false, isZeroCorrect = false;
        String text = "";
        for (index = 0, length = column.getOptions().size(); index < length; index++) {
            text = column.getOptions().get(index).getOptionTitle();

            switch (text) {
                case "10 Aciertos":
                    isTenCorrect = column.getOptions().get(index).getSelected();
                    break;
                case "0 Aciertos":
                    isZeroCorrect = column.getOptions().get(index).getSelected() ? true : false;
                    break;
            }
        }


        if (isZeroCorrect == true && isTenCorrect == true) {
            result = 3;
        } else if (isTenCorrect == true) {
            result = 1;
        } else if (isZeroCorrect == true) {
            result = 2;
        }

        return result;

    }

    /**
     * Reverse of getRachaGameType: num 1 selects "10 Aciertos", 2 selects "0 Aciertos", 3 selects
     * both, and any other value selects neither. The returned list holds the "0 Aciertos" option
     * first, with id "2", then "10 Aciertos", with id "1"; both are always enabled at cost "500".
     */
    private static ArrayList<Option> setRachaxMultipliers(int num) {
        ArrayList<Option> options = new ArrayList<>();
        Option option1 = new Option();
        Option option2 = new Option();
        option2.setEnabled(true);
        option2.setOptionId("1");
        option2.setCost("500");
        option2.setOptionTitle("10 Aciertos");

        option1.setEnabled(true);
        option1.setOptionId("2");
        option1.setCost("500");
        option1.setOptionTitle("0 Aciertos");

        switch (num) {
            case 1:
                option2.setSelected(true);
                option1.setSelected(false);
                break;
            case 2:
                option1.setSelected(true);
                option2.setSelected(false);
                break;
            case 3:
                option2.setSelected(true);
                option1.setSelected(true);
                break;
            default:
                option1.setSelected(false);
                option2.setSelected(false);
                break;
        }

        options.add(option1);
        options.add(option2);

        return options;
    }

    /**
     * Builds five fixed options in which only the first starts enabled, then num chooses which are
     * selected and enabled. For example, 3 selects options 1 and 2 and enables 2, 3 and 5; 6
     * selects 1, 2 and 5 and explicitly disables 4. Values outside 2 to 8 select nothing and keep
     * only option 1 enabled.
     */
    private static ArrayList<Option> setLotoMultipliers(int num) {
        ArrayList<Option> options = new ArrayList<>();
        Option option1 = new Option();
        Option option2 = new Option();
        Option option3 = new Option();
        Option option4 = new Option();
        Option option5 = new Option();

        option1.setOptionId("1");
        option1.setOptionTitle("Revancha");
        option1.setEnabled(true);
        option1.setCost("300");

        option2.setOptionId("2");
        option2.setOptionTitle("Desquite");
        option2.setEnabled(false);
        option2.setCost("200");

        option3.setOptionId("3");
        option3.setOptionTitle("Ahora si que si");
        option3.setEnabled(false);
        option3.setCost("100");

        option4.setOptionId("4");
        option4.setOptionTitle("Jubilazo");
        option4.setEnabled(false);
        option4.setCost("400");

        option5.setOptionId("5");
        option5.setOptionTitle("Multiplicador");
        option5.setEnabled(false);
        option5.setCost("500");

        switch (num) {
            case 2:
                option1.setSelected(true);
                option2.setSelected(false);
                option3.setSelected(false);
                option4.setSelected(false);
                option5.setSelected(false);
                option2.setEnabled(true);
                break;
            case 3:
                option1.setSelected(true);
                option2.setSelected(true);
                option3.setSelected(false);
                option4.setSelected(false);
                option5.setSelected(false);
                option2.setEnabled(true);
                option3.setEnabled(true);
                option5.setEnabled(true);
                break;
            case 4:
                option1.setSelected(true);
                option2.setSelected(true);
                option3.setSelected(true);
                option4.setSelected(false);
                option5.setSelected(false);
                option2.setEnabled(true);
                option3.setEnabled(true);
                option4.setEnabled(true);
                option5.setEnabled(true);
                break;
            case 5:
                option1.setSelected(true);
                option2.setSelected(true);
                option3.setSelected(true);
                option4.setSelected(true);
                option5.setSelected(false);
                option2.setEnabled(true);
                option3.setEnabled(true);
                option4.setEnabled(true);
                option5.setEnabled(true);
                break;
            case 6:
                option1.setSelected(true);
                option2.setSelected(true);
                option3.setSelected(false);
                option4.setSelected(false);
                option5.setSelected(true);
                option2.setEnabled(true);
                option3.setEnabled(true);
                option4.setEnabled(false);
                option5.setEnabled(true);
                break;
            case 7:
                option1.setSelected(true);
                option2.setSelected(true);
                option3.setSelected(true);
                option4.setSelected(false);
                option5.setSelected(true);
                option2.setEnabled(true);
                option3.setEnabled(true);
                option4.setEnabled(true);
                option5.setEnabled(true);
                break;
            case 8:
                option1.setSelected(true);
                option2.setSelected(true);
                option3.setSelected(true);
                option4.setSelected(true);
                option5.setSelected(true);
                option2.setEnabled(true);
                option3.setEnabled(true);
                option4.setEnabled(true);
                option5.setEnabled(true);
                break;
            default:
                option1.setSelected(false);
                option2.setSelected(false);
                option3.setSelected(false);
                option4.setSelected(false);
                option5.setSelected(false);
                break;
        }
        options.add(option1);
        options.add(option2);
        options.add(option3);
        options.add(option4);
        options.add(option5);

        return options;
    }

    /**
     * Example: with only the options holding ids 1 and 8 carrying a positive cost, the result is
     * 9. Because setLoto3xMultipliers assigns ids 1, 2, 4, 8 and 16, each combination of options
     * gives a distinct sum.
     */
    private int getLoto3GameType(Column column) {
        // sums the option ids (bit flags) of every option that has a cost
        int result = 0, index = 0, length = 0;
        for (index = 0, length = column.getMultiplierOptions().size(); index < length; index++) {
            if (column.getMultiplierOptions().get(index).getCost() > 0) {
                result += column.getMultiplierOptions().get(index).getOptionId();
            }
        }
        return result;
    }

    /**
     * Writes one entry per multiplier option, in order, so positions line up with the options. A
     * positive cost is divided by 100, undoing the ×100 in setLoto3xMultipliers (cost 500 gives
     * 5), and a non-positive cost gives 0.
     */
    private Object getLoto3xMultipliersAsJSONArray(Column column) {
        JSONArray multipliers = new JSONArray();
        for (int index = 0, length = column.getMultiplierOptions().size(); index < length; index++) {
            if (column.getMultiplierOptions().get(index).getCost() > 0) {
                multipliers.put(column.getMultiplierOptions().get(index).getCost() / 100);
            } else {
                multipliers.put(0);
            }

        }
        return multipliers;
    }

    /**
     * Builds one option per cost entry, storing the cost ×100. Positions 0 to 4 get ids 1, 2, 4, 8
     * and 16 with names; any later entries keep only their cost. A null entry throws when unboxed.
     */
    private static ArrayList<MultiplierOption> setLoto3xMultipliers(ArrayList<Integer> cost) {

        ArrayList<MultiplierOption> multiplierOptions = new ArrayList<>();
        for (int index = 0; index < cost.size(); index++) {
            MultiplierOption option = new MultiplierOption();
            option.setCost((cost.get(index)) * 100);
            switch (index) {
                case 0:
                    option.setOptionId(1);
                    option.setOptionName("Exacta");
                    option.setEnabled(true);
                    break;
                case 1:
                    option.setOptionId(2);
                    option.setOptionName("Trio Par");
                    // The second and third options are disabled exactly when their cost is 0; the
                    // other named options are always enabled.
                    if (option.getCost() == 0) {
                        option.setEnabled(false);
                    } else {
                        option.setEnabled(true);
                    }
                    break;
                case 2:
                    option.setOptionId(4);
                    option.setOptionName("Trio Azar");
                    if (option.getCost() == 0) {
                        option.setEnabled(false);
                    } else {
                        option.setEnabled(true);
                    }
                    break;
                case 3:
                    option.setOptionId(8);
                    option.setOptionName("Par");
                    option.setEnabled(true);
                    break;
                case 4:
                    option.setOptionId(16);
                    option.setOptionName("Termination");
                    option.setEnabled(true);
                    break;
            }

            ArrayList<CompositeMultiplierChildItem> compositeMultiplierChildItems = new ArrayList<>();
            // Every option gets the same seven preset child cost values, from 100 to 10000.
            for (int index1 = 0; index1 < 7; index1++) {
                CompositeMultiplierChildItem item = new CompositeMultiplierChildItem();
                switch (index1) {
                    case 0:
                        item.setCostValue(100);
                        break;
                    case 1:
                        item.setCostValue(200);
                        break;
                    case 2:
                        item.setCostValue(400);
                        break;
                    case 3:
                        item.setCostValue(500);
                        break;
                    case 4:
                        item.setCostValue(1000);
                        break;
                    case 5:
                        item.setCostValue(5000);
                        break;
                    case 6:
                        item.setCostValue(10000);
                        break;
                }
                // Selects the child whose value equals the option's cost ×100. Example: an entry
                // of 2 gives 200 and selects the second child, while 3 gives 300, which matches no
                // child, so none is selected.
                if ((cost.get(index) * 100) == item.getCostValue()) {
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }
                compositeMultiplierChildItems.add(item);
            }
            option.setCompositeMultiplierChildItems(compositeMultiplierChildItems);
            multiplierOptions.add(option);
        }
        return multiplierOptions;
    }

    public MLCoupon toMLCoupon() {
        return null;
    }
}
