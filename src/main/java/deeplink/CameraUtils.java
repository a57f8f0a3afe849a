/*
 * True only when the device has some camera and an installed app answers ACTION_IMAGE_CAPTURE, the
 * intent ImagePicker.openCamera sends.
 */
package deeplink;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;

/**
 * Whether the device has a camera and an app that takes a photo for us.
 */
public final class CameraUtils {

    private CameraUtils() {
    }

    public static boolean isAvailable(Activity activity) {
        PackageManager pm = activity.getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
                && new Intent(MediaStore.ACTION_IMAGE_CAPTURE).resolveActivity(pm) != null;
    }
}
