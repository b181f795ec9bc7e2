/*
 * Holds the configuration as an unparsed string in one public field.
 */
package com.dalvodex.loterie.louisiana.core.io.response;

public class ConfigurationResponse extends JSONResponse {

	public String configuration;

}
