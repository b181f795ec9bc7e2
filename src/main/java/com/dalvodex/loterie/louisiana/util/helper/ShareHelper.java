/*
 * Wraps the text in a plain text ACTION_SEND intent and starts it through a chooser titled with
 * the given title.
 */
package com.dalvodex.loterie.louisiana.util.helper;

import android.content.Context;
import android.content.Intent;

/**
 * Shares plain text through the system share sheet.
 */
public class ShareHelper {

    public static void shareTextInformation(Context context, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser shows the list of apps every time, instead of going straight to a default
        // share target.
        context.startActivity(Intent.createChooser(intent, title));
    }
}
