package com.dalvodex.loterie.louisiana.core.util;

import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.FastPlayGame;

import java.util.Comparator;

public class GamePriceComparator implements Comparator<FastPlayGame> {

    @Override
    public int compare(FastPlayGame await1, FastPlayGame await2) {
        // Costs are numeric strings parsed on every comparison, so a non-integer cost throws
        // NumberFormatException and aborts the sort.
        return Integer.compare(Integer.parseInt(await1.getGameCost()), Integer.parseInt(await2.getGameCost()));
    }
}
