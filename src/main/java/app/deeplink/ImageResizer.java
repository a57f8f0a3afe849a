/*
 * Decodes an image file, scales it down to fit maxWidth by maxHeight while keeping its aspect
 * ratio, and writes it as a JPEG at quality 85 into the app cache. It returns the original path
 * when decoding or writing fails.
 */
package app.deeplink;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Scales an image file down to fit a box and stores it as a JPEG in the cache folder.
 */
public final class ImageResizer {

    private ImageResizer() {
    }

    /**
     * Returns the path of the scaled copy, or the given path when the file is no image that can
     * be read or written.
     */
    public static String compress(Context context, String path, int maxWidth, int maxHeight) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return path;
        }
        // The smaller ratio keeps the aspect, and the cap of 1 stops small images from being
        // enlarged. For example, 4000x3000 into 1024x1024 gives min(0.256, 0.341) = 0.256, so the
        // result is 1024x768.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        // Each side is at least 1 pixel, so a very thin image never gives a zero size, which
        // createScaledBitmap rejects.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        // The name comes from the source file, so resizing the same file again overwrites the
        // earlier copy.
        File out = new File(context.getCacheDir(), "resized_" + new File(path).getName() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 85, stream);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return path;
        }
    }
}
