/*
 * Sorts statistics items by ascending repeats count, so counts 4, 1 and 2 end up ordered 1, 2, 4,
 * and equal counts compare as 0.
 */
package com.dalvodex.loterie.louisiana.util.comparator;

import com.dalvodex.loterie.louisiana.core.model.game.StatisticsItem;

import java.util.Comparator;

public class StatisticsAppearancesComparator implements Comparator<StatisticsItem> {

	public StatisticsAppearancesComparator() {
		super();
	}

	@Override
    public int compare(StatisticsItem statisticsItem1, StatisticsItem statisticsItem2) {
        if (statisticsItem1.repeats < statisticsItem2.repeats)
            return -1;
        else if (statisticsItem1.repeats == statisticsItem2.repeats)
        	return 0;
        else
        	return 1;
    }

}
