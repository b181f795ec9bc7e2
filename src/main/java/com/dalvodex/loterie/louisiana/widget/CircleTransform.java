/*
 * The circle's size is the source's shorter side, so the picture keeps its resolution while the
 * longer side is cropped.
 */
package com.dalvodex.loterie.louisiana.widget;

import android.graphics.Bitmap;

import com.dalvodex.loterie.louisiana.util.helper.BitmapHelper;
import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that cuts the loaded picture to a circle
 */
public class CircleTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap circle = BitmapHelper.getRoundedBitmap(source, Math.min(source.getWidth(), source.getHeight()));
        // Picasso requires that a transformation returning a new bitmap recycles its input.
        source.recycle();
        return circle;
    }

    @Override
    public String key() {
        // Picasso uses this key when caching, so every result of this transformation is cached
        // under "circle".
        return "circle";
    }
}
