package com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat;

public class VersioningAndroid {
    String minBuild;
    String recBuild;
    String versioning;
    String url;
    String message;

    /**
     * A missing or unparseable build reads as 0, so comparing any build against 0 always passes
     * the minimum.
     */
    public long getMinBuild() {

        try
        {
            long minBuild = Long.parseLong(this.minBuild);
            return minBuild;
        } catch(Exception e)
        {
            e.printStackTrace();
        }

        return 0;
    }
    public long getRecBuild() {
        try
        {
            long recBuild = Long.parseLong(this.recBuild);
            return recBuild;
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
