/*
 * Describes one system option of a game. Type, column count and default flag are kept as text and
 * parsed to int when read, while the name is returned unchanged.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.gameRules;

public class AvailableSystem {

	private String systemType;
	private String systemTypeColumns;
	private String systemTypeName;
	private String systemIsDefault;

	public int getSystemType() {
		try {
			return Integer.parseInt(this.systemType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public void setSystemType(String systemType) {
		this.systemType = systemType;
	}

	public int getSystemTypeColumns() {
		try {
			return Integer.parseInt(this.systemTypeColumns);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public void setSystemTypeColumns(String systemTypeColumns) {
		this.systemTypeColumns = systemTypeColumns;
	}

	public String getSystemTypeName() {
		return systemTypeName;
	}

	public void setSystemTypeName(String systemTypeName) {
		this.systemTypeName = systemTypeName;
	}

	/**
	 * The default flag is read as an integer, not a boolean; text such as "true" fails to parse
	 * and yields 0, as null does.
	 */
	public int getSystemIsDefault() {
		try {
			return Integer.parseInt(this.systemIsDefault);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public void setSystemIsDefault(String systemIsDefault) {
		this.systemIsDefault = systemIsDefault;
	}

}
