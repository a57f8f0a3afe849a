/*
 * Starts an ACTION_VIEW intent for a url or Uri from the given activity. A null or empty string
 * and a null Uri do nothing, and when no installed app can handle the link, the error is logged
 * instead of thrown.
 */
package app.deeplink;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import app.core.Logger;

/**
 * Opens a web address outside the app.
 */
public class ExternalLinkOpener {
    private final Activity activity;

    public ExternalLinkOpener(Activity activity) {
        this.activity = activity;
    }

    public void open(String url) {
        if (url != null && url.length() > 0) {
            open(Uri.parse(url));
        }
    }

    public void open(Uri uri) {
        if (uri == null) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Logger.logError(e);
        }
    }
}
