/*
 * Opens a link by starting an ACTION_VIEW intent for the parsed URI, and lets the system choose
 * the handling app.
 */
package com.calvetec.quickfastcharging.system;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens links in whatever app handles them.
 */
public class LinkUtil {

    public static void openLink(Context context, String link) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
