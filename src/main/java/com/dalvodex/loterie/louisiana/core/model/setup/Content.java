/*
 * Describes one setup item through public fields: id, position, content type, texts, colours,
 * images, URL, grid size, layers, rules, presentation settings, game type and family. Its only
 * lookup scans the layers for a given layer type.
 */
package com.dalvodex.loterie.louisiana.core.model.setup;

import com.dalvodex.loterie.louisiana.core.enumeration.ContentType;
import com.dalvodex.loterie.louisiana.core.enumeration.GameFamily;
import com.dalvodex.loterie.louisiana.core.enumeration.GameType;
import com.dalvodex.loterie.louisiana.core.enumeration.LayerType;

import java.util.ArrayList;

public class Content {

    public static final String CONTENT_ID_EXTRA = "content_id";

    public long contentId;

    public int position;

    public ContentType type;

    public String title;

    public String subtitle;

    public String promo;

    public String backgroundColor;

    public String backgroundImage;

    public String logo;

    public String secondaryLogo;

    public String url;

    public Size size;

    public ArrayList<Layer> layers;

    public Rules rules;

    public PresentationInterface presentationInterface;

    public GameType gameType;

    public GameFamily gameFamily;


    public Content() {

    }

    /**
     * Walks the layers in list order and returns the first one whose type is == to the argument,
     * or null when none matches. The layers list must be non-null, or the loop throws
     * NullPointerException.
     */
    public Layer getLayerByLayerType(LayerType layerType) {
        for (Layer layer : layers) {
            if (layer.type == layerType) {
                return layer;
            }
        }

        return null;
    }
}
