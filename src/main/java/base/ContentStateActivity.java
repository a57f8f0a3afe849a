/*
 * Toolbar activity that forwards activity results to its image picker when one is set; subclasses
 * override onFileSelected to receive files.
 */
package base;

import android.content.Intent;

import java.io.File;

import activities.ToolbarActivity;
import deeplink.ImagePicker;

/**
 * A content screen that can pick images: the camera's and the gallery's results reach the picker,
 * which hands each picked file to onFileSelected.
 */
public class ContentStateActivity extends ToolbarActivity {
    public ImagePicker imagePicker;

    public void onFileSelected(File file) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the picker only after the superclass has handled them, and are not
        // forwarded while no picker is assigned.
        if (imagePicker != null) {
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }
}
