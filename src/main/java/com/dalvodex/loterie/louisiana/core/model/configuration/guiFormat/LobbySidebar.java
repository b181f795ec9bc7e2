package com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat;

import java.io.Serializable;

/**
 * The Class LobbySidebar.
 */
public class LobbySidebar implements Serializable {
    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 5482984050824456617L;

    private String sidebarColor;

    /**
     * Matched without regard to case by LobbyGame.getLobbySidebarByPosition. A null here makes
     * that lookup throw.
     */
    private String sidebarPosition;

    private SidebarOptions sidebarOptions;

    /**
     * @return the sidebarColor
     */
    public String getSidebarColor() {
        return sidebarColor;
    }


    /**
     * @param sidebarColor the sidebarColor to set
     */
    public void setSidebarColor(String sidebarColor) {
        this.sidebarColor = sidebarColor;
    }

    /**
     * @return the sidebarPosition
     */
    public String getSidebarPosition() {
        return sidebarPosition;
    }

    /**
     * @param sidebarPosition the sidebarPosition to set
     */
    public void setSidebarPosition(String sidebarPosition) {
        this.sidebarPosition = sidebarPosition;
    }

    /**
     * @return the sidebarOptions
     */
    public SidebarOptions getSidebarOptions() {
        return sidebarOptions;
    }

    /**
     * @param sidebarOptions the sidebarOptions to set
     */
    public void setSidebarOptions(SidebarOptions sidebarOptions) {
        this.sidebarOptions = sidebarOptions;
    }


}
