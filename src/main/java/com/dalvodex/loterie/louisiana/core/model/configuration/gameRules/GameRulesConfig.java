/*
 * Wraps the list of per-game rule configurations together with a version number and a directives
 * string, and looks up one configuration by game id.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.gameRules;

import java.util.ArrayList;

public class GameRulesConfig {

	public ArrayList<GameRulesConfiguration> getGameRulesConfiguration() {
		return gameRulesConfiguration;
	}

	private String directives;
	public int version;

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setGameRulesConfiguration(ArrayList<GameRulesConfiguration> gameRulesConfiguration) {
		this.gameRulesConfiguration = gameRulesConfiguration;
	}

	public ArrayList<GameRulesConfiguration> gameRulesConfiguration;

	/**
	 * Scans in list order and returns the first match or null. A null list, or an entry whose
	 * boxed game id is null, throws NullPointerException, because == unboxes that id to compare it
	 * with the int argument.
	 */
	public GameRulesConfiguration getGameRulesConfigurationByGameId(int gameId) {
		for (GameRulesConfiguration gameRulesConfiguration : this.gameRulesConfiguration) {
			if (gameRulesConfiguration.getGameId() == gameId) {
				return gameRulesConfiguration;
			}

		}
		return null;
	}

	public String getDirectives() {
		return directives;
	}

	public void setDirectives(String directives) {
		this.directives = directives;
	}
}
