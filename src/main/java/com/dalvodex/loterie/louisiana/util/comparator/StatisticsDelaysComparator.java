/*
 * Sorts statistics items by ascending delay: delay 3 comes before delay 10, and equal delays
 * compare as 0, so a stable sort keeps their input order.
 */
package com.dalvodex.loterie.louisiana.util.comparator;

import com.dalvodex.loterie.louisiana.core.model.game.StatisticsItem;

import java.util.Comparator;

public class StatisticsDelaysComparator implements Comparator<StatisticsItem> {

	public StatisticsDelaysComparator() {
		super();
	}

	@Override
    public int compare(StatisticsItem statisticsItem1, StatisticsItem statisticsItem2) {
        if (statisticsItem1.delay < statisticsItem2.delay)
            return -1;
        else if (statisticsItem1.delay == statisticsItem2.delay)
        	return 0;
        else
        	return 1;
    }

}
