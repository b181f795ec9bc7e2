/*
 * Reply model that reads the JSON "response" object into a GUIFormat through @SerializedName;
 * unlike the draw and coupon replies, it has no date field.
 */
package com.dalvodex.loterie.louisiana.core.io.response;

import com.google.gson.annotations.SerializedName;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.GUIFormat;

public class GUIFormatResponse extends JSONResponse {

    @SerializedName("response")
    private GUIFormat guiFormat;

    public GUIFormat getGuiFormat() {
        return guiFormat;
    }

    public void setGuiFormat(GUIFormat guiFormat) {
        this.guiFormat = guiFormat;
    }

}
