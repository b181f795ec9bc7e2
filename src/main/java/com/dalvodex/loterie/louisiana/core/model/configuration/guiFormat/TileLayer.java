/*
 * Holds one layer of a tile. The id and playback order are typed Object and returned as stored, so
 * callers must check their type before use. The other four values are plain strings, and nothing
 * is parsed or checked here.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat;

import java.io.Serializable;

public class TileLayer implements Serializable{
    private static final long serialVersionUID = -7165429385905669622L;
    private Object layerId;
    private Object layerPlaybackOrder;
    private String layerPosition;
    private String layerSubtext;
    private String layerText;
    private String layerType;

    /**
     * No type or null check is done, so a caller that casts must know what was stored.
     */
    public Object getLayerId() {
        return layerId;
    }

    public void setLayerId(final Object layerId) {
        this.layerId = layerId;
    }

    public Object getLayerPlaybackOrder() {
        return layerPlaybackOrder;
    }

    public void setLayerPlaybackOrder(final Object layerPlaybackOrder) {
        this.layerPlaybackOrder = layerPlaybackOrder;
    }

    public String getLayerPosition() {
        return layerPosition;
    }

    public void setLayerPosition(final String layerPosition) {
        this.layerPosition = layerPosition;
    }

    public String getLayerSubtext() {

        return layerSubtext;
    }

    public void setLayerSubtext(final String layerSubtext) {

        this.layerSubtext = layerSubtext;
    }

    public String getLayerText() {

        return layerText;
    }

    public void setLayerText(final String layerText) {

        this.layerText = layerText;
    }

    public String getLayerType() {
        return layerType;
    }

    public void setLayerType(final String layerType) {
        this.layerType = layerType;
    }

    /**
     * Gives static access to the serialization version constant, independent of any instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

}
