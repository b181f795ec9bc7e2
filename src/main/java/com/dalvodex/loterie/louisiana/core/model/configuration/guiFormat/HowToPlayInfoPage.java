package com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat;

import java.io.Serializable;

/**
 * A page of the GUI configuration that the app keeps but does not read.
 */
public class HowToPlayInfoPage implements Serializable {
}
