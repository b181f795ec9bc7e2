/*
 * Orders fast-play games by ascending cost, parsing each cost string as an int. A cost that is not
 * a plain integer string makes parseInt throw NumberFormatException.
 */
package com.dalvodex.loterie.louisiana.core.util;

import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.FastPlayGame;

import java.util.Comparator;

public class GamePriceComparator implements Comparator<FastPlayGame> {

    @Override
    public int compare(FastPlayGame game1, FastPlayGame game2) {
        return Integer.compare(Integer.parseInt(game1.getGameCost()), Integer.parseInt(game2.getGameCost()));
    }
}
