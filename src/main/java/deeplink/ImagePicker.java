/*
 * Starts the camera or a gallery pick for result and, once the host forwards the result to
 * onActivityResult, hands the screen's onFileSelected a File in the app cache. The camera path
 * remembers its target file until the result comes; the gallery path copies the picked Uri into a
 * new temp file and shows a toast if that fails.
 */
package deeplink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

import app.core.Logger;
import app.res2.TextIds;
import base.ContentStateActivity;
import callbacks.FileCopyCallback;

/**
 * Takes a photo with the camera app or picks an image from the gallery, and hands the image as a
 * file in the app's cache to the screen's onFileSelected.
 */
public class ImagePicker {
    public static final int CAMERA = 7101, GALLERY = 7102;

    private final ContentStateActivity activity;
    /**
     * Target of the pending camera shot; set by openCamera and cleared once delivered.
     */
    private File cameraFile;

    public ImagePicker(ContentStateActivity activity) {
        this.activity = activity;
    }

    /**
     * The camera app writes into a cache file shared through the app's FileProvider.
     */
    public void openCamera() {
        try {
            cameraFile = FileUtils.createTempImageFile(activity);
            // The authority must match the app's FileProvider declaration; a mismatch or an
            // unshared path throws, which lands in the catch below, and then no camera is started.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", cameraFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, CAMERA);
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    public void openGallery() {
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), GALLERY);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The camera app writes straight to cameraFile, so the returned Intent is not read;
        // clearing the field stops a repeated result from handing over the same file twice.
        if (requestCode == CAMERA && cameraFile != null) {
            activity.onFileSelected(cameraFile);
            cameraFile = null;
        } else if (requestCode == GALLERY && data != null && data.getData() != null) {
            try {
                new UriFileCopier(activity).copy(data.getData(), FileUtils.createTempImageFile(activity).getPath(), new FileCopyCallback() {
                    @Override
                    public void onSuccess(String path) {
                        activity.onFileSelected(new File(path));
                    }

                    @Override
                    public void onFailure() {
                        new ToastHelper(activity).show(TextIds.errorSharedImage);
                    }
                });
            } catch (Exception e) {
                Logger.log(e);
                new ToastHelper(activity).show(TextIds.errorSharedImage);
            }
        }
    }
}
