/*
 * Keeps the per-game list of column cell settings and finds one entry by its game id.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.cellConfiguration;

import java.util.ArrayList;

public class CellConfiguration {
	private int version;

	public ArrayList<ColumnsCellConfiguration> columnsCellConfiguration = new ArrayList<ColumnsCellConfiguration>();

	public ArrayList<ColumnsCellConfiguration> getColumnsCellConfiguration() {
		return columnsCellConfiguration;
	}

	public void setColumnsCellConfiguration(ArrayList<ColumnsCellConfiguration> columnsCellConfiguration) {
		this.columnsCellConfiguration = columnsCellConfiguration;
	}

	/**
	 * Scans in list order: the first entry whose game id equals the argument wins, so later
	 * duplicates are never returned, and null comes back when nothing matches.
	 */
	public ColumnsCellConfiguration getColumnCellConfigurationById(int gameId) {
		for (ColumnsCellConfiguration columnCell : this.columnsCellConfiguration) {
			if (columnCell.getGameId() == gameId) {
				return columnCell;
			}
		}
		return null;
	}
}
