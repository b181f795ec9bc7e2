/*
 * Holds the list of winning-number entries, handed out and replaced as the same list reference; it
 * is null until the setter runs.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat;

import java.util.ArrayList;

public class WinningNumbersConfig {
    private ArrayList<WinningNumber> winningNumbers;

    public ArrayList<WinningNumber> getWinningNumbers() {
        return winningNumbers;
    }

    public void setWinningNumbers(ArrayList<WinningNumber> winningNumbers) {
        this.winningNumbers = winningNumbers;
    }
}
