/*
 * Creates empty temp .jpg files in the cache subfolder images, making the folder first when
 * needed.
 */
package deeplink;

import android.content.Context;

import java.io.File;

/**
 * Files in the app's cache folder "images", which the app's FileProvider shares (res/xml/file_paths).
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static File createTempImageFile(Context context) throws Exception {
        File dir = new File(context.getCacheDir(), "images");
        // Throws when the folder is absent and cannot be made, e.g. when a plain file already has
        // its name.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new java.io.IOException("No folder " + dir);
        }
        return File.createTempFile("IMG_" + System.currentTimeMillis() + "_", ".jpg", dir);
    }
}
