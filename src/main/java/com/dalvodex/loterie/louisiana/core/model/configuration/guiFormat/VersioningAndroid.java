/*
 * Holds build and update details with getters only; the fields are package-visible and have no
 * setters here.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat;

public class VersioningAndroid {
    String minBuild;
    String recBuild;
    String versioning;
    String url;
    String message;

    /**
     * Parsed as a long on each read: "120" gives 120, while null or "1.2" print a trace and give
     * 0.
     */
    public long getMinBuild() {

        try
        {
            return Long.parseLong(this.minBuild);
        } catch(Exception e)
        {
            e.printStackTrace();
        }

        return 0;
    }
    /**
     * Follows the same parsing and fallback rule as getMinBuild.
     */
    public long getRecBuild() {
        try
        {
            return Long.parseLong(this.recBuild);
        } catch(Exception e)
        {
            e.printStackTrace();
        }

        return 0;
    }
    public String getVersioning() {
        return versioning;
    }
    public String getUrl() {
        return url;
    }
    public String getMessage() {
        return message;
    }
}
