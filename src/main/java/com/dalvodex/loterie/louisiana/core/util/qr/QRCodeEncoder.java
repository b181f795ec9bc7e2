/*
 * Reads EXTRA_TEXT from the intent once, in the constructor, trimmed by ContactEncoder;
 * encodeAsBitmap then runs ZXing's writer over that text and copies the resulting bit matrix into
 * an ARGB bitmap.
 */
package com.dalvodex.loterie.louisiana.core.util.qr;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Encodes the text of an ACTION_SEND intent (Intent.EXTRA_TEXT) as a square QR code bitmap.
 */
public final class QRCodeEncoder {

	private final Context context;
	private final String contents;
	private final int dimension;
	private final boolean useVCard;

	public QRCodeEncoder(Context context, Intent intent, int dimension, boolean useVCard) {
		this.context = context;
		this.dimension = dimension;
		this.useVCard = useVCard;
		this.contents = ContactEncoder.trim(intent.getStringExtra(Intent.EXTRA_TEXT));
	}

	public Bitmap encodeAsBitmap() throws WriterException {
		// When the intent has no text, or trim returns null, the result is null instead of an
		// exception.
		if (contents == null) {
			return null;
		}
		Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
		// UTF-8 so that non-ASCII characters are encoded in a known charset, not the writer's
		// default.
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		BitMatrix result = new MultiFormatWriter().encode(contents, BarcodeFormat.QR_CODE, dimension, dimension, hints);
		// Width and height come from the matrix, not from dimension, so the bitmap matches what
		// the writer produced.
		int width = result.getWidth();
		int height = result.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Row-major index: pixel (x, y) goes to y * width + x, so with width 200 the cell
				// (3, 1) lands at 203.
				pixels[y * width + x] = result.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
