/*
 * Holds five sidebar flags as text, parses each to int on read, and answers whether a given
 * sidebar position has anything to show. A flag counts as on only when it parses to exactly 1. Any
 * other number, null or non-numeric text counts as off, and the last two also print a trace.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat;

import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.enums.SidebarPosition;

import java.io.Serializable;

public class SidebarOptions implements Serializable{
	private static final long serialVersionUID = -6699518415447079034L;
	
	private String all;
    private String details;
    private String info;
    private String share;
    private String statistics;

    /**
     * Read by the Bottom check together with details and share.
     */
    public int getAll() {

        try {
            return Integer.parseInt(all);

        } catch(Exception e) {

            e.printStackTrace();
        }

        return 0;
    }
    public void setAll(final String all) {
        this.all = all;
    }

    public int getDetails() {

        try {
            return Integer.parseInt(details);

        } catch(Exception e) {

            e.printStackTrace();
        }

        return 0;
    }
    public void setDetails(final String details) {
        this.details = details;
    }

    /**
     * Read by the Top check together with statistics.
     */
    public int getInfo() {

        try {
            return Integer.parseInt(info);

        } catch(Exception e) {

            e.printStackTrace();
        }

        return 0;
    }
    public void setInfo(final String info) {
        this.info = info;
    }

    public int getShare() {

        try {
            return Integer.parseInt(share);

        } catch(Exception e) {

            e.printStackTrace();
        }

        return 0;
    }
    public void setShare(final String share) {
        this.share = share;
    }

    public int getStatistics() {

        try {
            return Integer.parseInt(statistics);

        } catch(Exception e) {

            e.printStackTrace();
        }

        return 0;
    }
    public void setStatistics(final String statistics) {
        this.statistics = statistics;
    }

    /**
     * Top is available when info or statistics is 1, and Bottom when all, details or share is 1;
     * any other position gives false. For example, info "0" with statistics "1" makes Top true,
     * while all "2" alone leaves Bottom false. A null position throws NullPointerException from
     * the switch. Each check parses the flags again, and the short-circuit or stops at the first
     * flag that is 1.
     */
    public boolean isOptionsAvailableForPosition(final SidebarPosition position) {

        switch(position) {

            case Top:
                if(this.getInfo() == 1 || this.getStatistics() == 1) {
                    return true;
                }

                return false;
            case Bottom:
                if(this.getAll() == 1|| this.getDetails() == 1 || this.getShare() == 1) {
                    return true;
                }

                return false;
        }
        return false;
    }

}
