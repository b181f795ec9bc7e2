package com.dalvodex.loterie.louisiana.util.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Helper class for bitmap shapes
 */
public class BitmapHelper {

    /**
     * Returns the bitmap scaled to size x size and cut to a circle; null when there is no bitmap.
     */
    public static Bitmap getRoundedBitmap(Bitmap bitmap, int size) {
        if (bitmap == null) {
            return null;
        }
        // Centre crop to a square: a 300x200 bitmap gives side 200 and an x offset of 50.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                (bitmap.getHeight() - side) / 2, side, side);
        Bitmap scaled = Bitmap.createScaledBitmap(square, size, size, true);
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The circle is centred in the output. The corners stay transparent in the ARGB_8888
        // bitmap.
        new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }
}
