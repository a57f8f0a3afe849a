/*
 * Copies a Uri's content into a path synchronously, on the calling thread, then reports through
 * FileCopyCallback.
 */
package deeplink;

import android.content.Context;
import android.net.Uri;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.core.Logger;
import callbacks.FileCopyCallback;

/**
 * Copies what a content or file Uri points at into a file of the app.
 */
public class UriFileCopier {
    private final Context context;

    public UriFileCopier(Context context) {
        this.context = context;
    }

    public void copy(Uri source, String destPath, FileCopyCallback callback) {
        // Any exception, including one from a null stream or a bad path, is logged and reported
        // once through onFailure.
        try (InputStream in = context.getContentResolver().openInputStream(source);
             OutputStream out = new FileOutputStream(destPath)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            Logger.log(e);
            callback.onFailure();
            return;
        }
        // Runs after both streams are closed, so the file is complete; an exception from onSuccess
        // is not caught here.
        callback.onSuccess(destPath);
    }
}
