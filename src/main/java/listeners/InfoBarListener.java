/*
 * Reports an ad that failed to load, with its LoadAdError, or that was closed.
 */
package listeners;

import com.google.android.gms.ads.LoadAdError;

public interface InfoBarListener {
    void onLoadFailed(LoadAdError error);

    void onClose();
}
