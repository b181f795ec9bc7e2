package com.dalvodex.loterie.louisiana.util.helper;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class AssetHelper {

    private final static String TAG = "AssetHelper";


	/**
	 * Loads file content from asset
	 * 
	 * @param context context
	 * @param filePath filePath
	 * @return String content of a file
	 */
	public static String loadFileFromAsset(Context context, String filePath){
		// available() is taken as the whole asset size, so the file is read in a single read call
		// into a buffer of that size.
		LogHelper.d(TAG, "loadFileFromAsset");
		
		String json = null;
		try {

	        InputStream is = context.getAssets().open(filePath);

	        int size = is.available();

	        byte[] buffer = new byte[size];

	        is.read(buffer);

	        is.close();

	        // Bytes are decoded as UTF-8; on an IOException the stack trace is printed and null is
	        // returned.
	        json = new String(buffer, "UTF-8");


	    } catch (IOException ex) {
	        ex.printStackTrace();
	        return null;
	    }
		return json;
	}
}
