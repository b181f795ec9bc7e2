/*
 * Pairs each board constant with a numeric id, a name and a secondary name, all readable through
 * getters and changeable through setters. EXTRANUMBERS and FRACTION carry an empty secondary name.
 */
package com.dalvodex.loterie.louisiana.core.enumeration;

public enum BoardType {
    /**
     * NORMAL and PICK both carry id 1, so an id alone does not identify a single constant, and no
     * constant uses id 3.
     */
    NORMAL(1, "Normal", "GameBoard"),
    ADDITIONAL(2, "Additional", "ExtraGameBoard"),
    PICK(1, "Pick", "PickBoard"),
    EXTRANUMBERS(4, "ExtraNumbers", ""),
    HILOW(5, "HiLow", "GameHiLow"),
    FRACTION(6, "Fraction", "");

    private int boardTypeId;
    private String boardTypeName;
    private String boardTypeSecondaryName;

    BoardType(int boardTypeId, String boardTypeName, String boardTypeSecondaryName) {
        this.boardTypeId = boardTypeId;
        this.boardTypeName = boardTypeName;
        this.boardTypeSecondaryName = boardTypeSecondaryName;
    }

    public int getBoardTypeId() {
        return boardTypeId;
    }

    /**
     * Enum constants are single shared objects, so any setter call changes the value that every
     * user of that constant sees for the rest of the process.
     */
    public void setBoardTypeId(int boardTypeId) {
        this.boardTypeId = boardTypeId;
    }

    public String getBoardTypeName() {
        return boardTypeName;
    }

    public void setBoardTypeName(String boardTypeName) {
        this.boardTypeName = boardTypeName;
    }

    public String getBoardTypeSecondaryName() {
        return boardTypeSecondaryName;
    }

    public void setBoardTypeSecondaryName(String boardTypeSecondaryName) {
        this.boardTypeSecondaryName = boardTypeSecondaryName;
    }
}
