/*
 * Receives progress as a float percentage; the default does nothing with it.
 */
package callbacks;

/**
 * Upload progress of a request body, in percent.
 */
public class ProgressCallback {

    public void onProgress(float percent) {
    }
}
