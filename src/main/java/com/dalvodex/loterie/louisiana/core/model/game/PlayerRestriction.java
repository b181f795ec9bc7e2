/*
 * Holds one restriction's type, reason, request date and time span as strings, with no accessors;
 * IsIndefinitely is typed Object.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

public class PlayerRestriction{
	private Object IsIndefinitely;
	private String PlayerRestrictionType;
	private String Reason;
	private String RequestDate;
	private String RestrictFromDate;
	private String RestrictNumMinutes;
	private String RestrictUntilDate;
}
