/*
 * Abstract serializable base for draw statistics: subclasses supply the main and extra number
 * lists as StatisticsItem entries, and a draw description that needs an Android Context.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class Statistics implements Serializable {
	private static final long serialVersionUID = 2598323722432159530L;

	public abstract ArrayList<StatisticsItem> getNumbers();

    public abstract ArrayList<StatisticsItem> getExtraNumbers();

    public abstract String getDrawInfo(Context context);

}
