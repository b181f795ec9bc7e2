/*
 * Per-game statistics held as a list of panels; panels stays null when the server's response
 * object has no "panels" key.
 */
package com.dalvodex.loterie.louisiana.core.io.response;

import com.dalvodex.loterie.louisiana.core.model.game.GameStatistics;

import java.util.ArrayList;

public class StatisticsResponse extends JSONResponse {

    public ArrayList<GameStatistics> panels;

    public ArrayList<GameStatistics> getPanels() {
        return panels;
    }


}
