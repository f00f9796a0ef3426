/*
 * Hands plain text to the system share chooser, with the caller's title, started from the given
 * Context.
 */
package com.belmevel.lib.base.utils;

import android.content.Context;
import android.content.Intent;

public class ShareUtil {

    /**
     * Opens the system's share chooser with the text.
     */
    public static void shareText(Context context, String text, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // With text/plain the chooser offers the apps that accept text.
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, title));
    }
}
