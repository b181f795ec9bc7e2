/*
 * Collects the rules of one game: identity (id, version, name, family), cost per column,
 * multiplier settings, panels, available systems and game types, future and multiple draw
 * settings, system rules, divisions and secondary game data. Most values are held as given and
 * returned through plain accessors. The version is parsed from text on read, cost per column can
 * be set from text or from a Double, and available systems can be searched by system type. options
 * and multiplierOptions start as empty lists, while every other reference field is null until set.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.gameRules;

import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.MultiplierOption;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.Option;

import java.util.ArrayList;

public class GameRulesConfiguration {

	private Integer gameId;
	private String gameVersion;
	private String gameName;
	private String gameFamily;
	private int multiplier;
	private double[] additionalGameCosts;
	private ArrayList<Panel> panels;

	/**
	 * Set to empty lists so callers can iterate them without a null check until a setter replaces
	 * the reference.
	 */
	private ArrayList<Option> options = new ArrayList<Option>();
	private ArrayList<MultiplierOption> multiplierOptions = new ArrayList<MultiplierOption>();

	private ArrayList<AvailableSystem> availableSystems;
	private FutureDraws futureDraws;
	private Double costPerColumn;
	private SystemRules systemRules;
	private ArrayList<Division> divisions;
	private String secondaryGameLabel;
	private Integer secondaryGameId;
	private Integer secondaryGameCost;
	private Integer secondaryGame;
	private ArrayList<AvailableGameType> availableGameTypes;
	private MultipleDraws multipleDraws;

	public FutureDraws getFutureDraws() {
		return futureDraws;
	}

	public void setFutureDraws(FutureDraws futureDraws) {
		this.futureDraws = futureDraws;
	}

	public Integer getSecondaryGame() {
		return secondaryGame;
	}

	public void setSecondaryGame(Integer secondaryGame) {
		this.secondaryGame = secondaryGame;
	}

	public double[] getAdditionalGameCosts() {
		return additionalGameCosts;
	}

	public void setAdditionalGameCosts(double[] additionalGameCosts) {
		this.additionalGameCosts = additionalGameCosts;
	}

	public ArrayList<MultiplierOption> getMultiplierOptions() {
		return multiplierOptions;
	}

	public void setMultiplierOptions(ArrayList<MultiplierOption> multiplierOptions) {
		this.multiplierOptions = multiplierOptions;
	}

	public ArrayList<Option> getOptions() {
		return options;
	}

	public void setOptions(ArrayList<Option> options) {
		this.options = options;
	}

	public Double getCostPerColumn() {
		return costPerColumn;
	}

	/**
	 * Parses the text with Double.valueOf, so "1.50" stores 1.5. Null throws NullPointerException
	 * and non-numeric text throws NumberFormatException, and neither is caught here.
	 */
	public void setCostPerColumn(String cost) {
		this.costPerColumn = Double.valueOf(cost);
	}

	public String getGameFamily() {
		return gameFamily;
	}

	public void setGameFamily(String gameFamily) {
		this.gameFamily = gameFamily;
	}

	public Integer getGameId() {
		return gameId;
	}

	public void setGameId(Integer gameId) {
		this.gameId = gameId;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	/**
	 * Checks for null before parsing, so an unset version gives 0 without a stack trace; text that
	 * is not an integer still prints one and gives 0.
	 */
	public int getGameVersion() {
		try {
			return (this.gameVersion != null) ? Integer.parseInt(this.gameVersion) : 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public void setGameVersion(String gameVersion) {
		this.gameVersion = gameVersion;
	}

	public MultipleDraws getMultipleDraws() {
		return multipleDraws;
	}

	public void setMultipleDraws(MultipleDraws multipleDraws) {
		this.multipleDraws = multipleDraws;
	}

	public ArrayList<Panel> getPanels() {
		return panels;
	}

	public void setPanels(ArrayList<Panel> panels) {
		this.panels = panels;
	}

	public ArrayList<AvailableSystem> getAvailableSystems() {
		return availableSystems;
	}

	public void setAvailableSystems(ArrayList<AvailableSystem> availableSystems) {
		this.availableSystems = availableSystems;
	}

	public SystemRules getSystemRules() {
		return systemRules;
	}

	public void setSystemRules(SystemRules systemRules) {
		this.systemRules = systemRules;
	}

	/**
	 * Returns null when no list is set or no entry matches, and otherwise the first entry in list
	 * order. Entries whose type text cannot be parsed report 0, so a search for type 0 may return
	 * one of them.
	 */
	public AvailableSystem getAvailableSystemBySystemType(int systemType) {
		if (this.availableSystems != null) {
			for (AvailableSystem availableSystem : availableSystems) {
				if (availableSystem.getSystemType() == systemType) {
					return availableSystem;
				}
			}
		}
		return null;
	}

	public ArrayList<Division> getDivisions() {
		return divisions;
	}

	public void setDivisions(ArrayList<Division> divisions) {
		this.divisions = divisions;
	}

	public String getSecondaryGameLabel() {
		return secondaryGameLabel;
	}

	public void setSecondaryGameLabel(String secondaryGameLabel) {
		this.secondaryGameLabel = secondaryGameLabel;
	}

	public Integer getSecondaryGameId() {
		return secondaryGameId;
	}

	public void setSecondaryGameId(Integer secondaryGameId) {
		this.secondaryGameId = secondaryGameId;
	}

	/**
	 * Unboxes the Integer field and widens it to double, so 3 becomes 3.0; an unset cost throws
	 * NullPointerException.
	 */
	public double getSecondaryGameCost() {
		return secondaryGameCost;
	}

	public void setSecondaryGameCost(Integer secondaryGameCost) {
		this.secondaryGameCost = secondaryGameCost;
	}

	public ArrayList<AvailableGameType> getAvailableGameTypes() {
		return availableGameTypes;
	}

	public void setAvailableGameTypes(ArrayList<AvailableGameType> availableGameTypes) {
		this.availableGameTypes = availableGameTypes;
	}

	public int getMultiplier() {
		return multiplier;
	}

	public void setMultiplier(int multiplier) {
		this.multiplier = multiplier;
	}

	/**
	 * Overload of the String setter, chosen at compile time by the argument type; this one stores
	 * the value as given, null included.
	 */
	public void setCostPerColumn(Double costPerColumn) {
		this.costPerColumn = costPerColumn;
	}
}
