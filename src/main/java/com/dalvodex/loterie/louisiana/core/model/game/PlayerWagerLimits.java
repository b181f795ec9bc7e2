/*
 * Holds a single GameLimitTimeLine object, not a list, under a field named after its type.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

public class PlayerWagerLimits{
	private GameLimitTimeLine GameLimitTimeLine;

	public GameLimitTimeLine getGameLimitTimeLine(){
		return GameLimitTimeLine;
	}

	public void setGameLimitTimeLine(GameLimitTimeLine GameLimitTimeLine){
		this.GameLimitTimeLine = GameLimitTimeLine;
	}
}
