/*
 * Orders game type filters alphabetically by game name with String.compareTo, which is
 * case-sensitive, so "Zeta" sorts before "alpha"; both names must be non-null.
 */
package com.dalvodex.loterie.louisiana.util.comparator;

import com.dalvodex.loterie.louisiana.core.model.game.GameTypeFilter;

import java.util.Comparator;

public class GameTypeFilterComparator implements Comparator<GameTypeFilter> {

	public GameTypeFilterComparator() {
		super();
	}
	
	@Override
    public int compare(GameTypeFilter firstGame, GameTypeFilter secondGame) {
		String name1 = firstGame.getGameName();
		String name2 = secondGame.getGameName();
                
        return name1.compareTo(name2);
    }

}
