/*
 * Holds one panel's rules as parsed configuration: lists of systems, boards, game types and option
 * toggles, a multipliers object, and three counts kept as strings. The count getters convert those
 * strings on each call, and return 0 after printing a stack trace when the string is missing or
 * not a plain integer. The lookup methods scan a list in order and return the first element that
 * matches, or null when the list is unset or nothing matches.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.gameRules;

import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.Option;

import java.util.ArrayList;

/**
 * This class is the Core Model for the structure "Panel"
 */
public class Panel {

    /**
     * These three lists stay null until their setters run, which is why each lookup below checks
     * for null before scanning.
     */
    private ArrayList<AvailableSystem> availableSystems;
    private ArrayList<Board> boards;
    private ArrayList<AvailableGameType> availableGameTypes;
    /**
     * Starts empty, so getOptionToggles returns a usable list unless the setter is given null. The
     * getter returns this same list, so callers that add to it change the panel.
     */
    private ArrayList<Option> optionToggles = new ArrayList<>();

    private Multipliers multipliers;
    private String numberOfBoards;
    /**
     * Read by getNumberOfPanels and written by setMaxNumberOfPanels.
     */
    private String numberOfPanels;
    private String minNumberOfPanels;




    public ArrayList<AvailableGameType> getAvailableGameTypes() {
        return availableGameTypes;
    }

    public ArrayList<Option> getOptionToggles() {
        return optionToggles;
    }

    public void setOptionToggles(ArrayList<Option> optionToggles) {
        this.optionToggles = optionToggles;
    }

    public void setAvailableGameTypes(ArrayList<AvailableGameType> availableGameTypes) {
        this.availableGameTypes = availableGameTypes;
    }

    public ArrayList<AvailableSystem> getAvailableSystems() {
        return availableSystems;
    }

    public void setAvailableSystems(ArrayList<AvailableSystem> availableSystems) {
        this.availableSystems = availableSystems;
    }

    public ArrayList<Board> getBoards() {
        return boards;
    }

    public void setBoards(ArrayList<Board> boards) {
        this.boards = boards;
    }

    public Multipliers getMultipliers() {
        return multipliers;
    }

    public void setMultipliers(Multipliers multipliers) {
        this.multipliers = multipliers;
    }

    /**
     * Parses on every call: "6" gives 6, while null, "" or "6 " make parseInt throw
     * NumberFormatException, which is caught, printed and turned into 0.
     */
    public int getNumberOfBoards() {
        int result = 0;
        try {
            result = Integer.parseInt(numberOfBoards);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public void setNumberOfBoards(String numberOfBoards) {
        this.numberOfBoards = numberOfBoards;
    }

    /**
     * Linear scan in list order: with duplicate ids the earliest board wins, and an unset list, an
     * empty list or no match all yield null.
     */
    public Board getBoardByBoardId(int id) {
        Board board = null;
        if (this.boards != null) {
            for (Board b : this.boards) {
                if (b.getBoardId() == id) {
                    board = b;
                    break;
                }
            }
        }
        return board;
    }

    /**
     * Matching ignores case, so "abc" finds a board typed "ABC". The argument must not be null
     * because equalsIgnoreCase is called on it, while a board whose type is null simply fails to
     * match.
     */
    public Board getBoardByBoardType(String type) {
        Board board = null;
        if (this.boards != null) {
            for (Board b : this.boards) {
                if (type.equalsIgnoreCase(b.getBoardType())) {
                    board = b;
                    break;
                }
            }
        }
        return board;
    }

    /**
     * Uses the same first-match scan as the board lookups, keyed on the game type number.
     */
    public AvailableGameType getAvailableGameTypeByGameType(int gameType) {
        AvailableGameType availableGameType = null;
        if (this.availableGameTypes != null) {
            for (AvailableGameType agt : this.availableGameTypes) {
                if (agt.getGameType() == gameType) {
                    availableGameType = agt;
                    break;
                }
            }
        }
        return availableGameType;
    }

    /**
     * Returns 0 when no count was set, so a caller cannot tell an unset or malformed count from an
     * explicit "0".
     */
    public int getNumberOfPanels() {
        int result = 0;
        try {
            result = Integer.parseInt(numberOfPanels);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public void setMaxNumberOfPanels(String numberOfPanels) {
        this.numberOfPanels = numberOfPanels;
    }

    /**
     * Follows the same parse-or-0 rule as getNumberOfPanels.
     */
    public int getMinNumberOfPanels() {
        int result = 0;
        try {
            result = Integer.parseInt(minNumberOfPanels);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public void setMinNumberOfPanels(String minNumberOfPanels) {
        this.minNumberOfPanels = minNumberOfPanels;
    }

}
