/*
 * Reports a copy result: the saved path on success, or a failure with no details.
 */
package callbacks;

/**
 * Result of copying a shared file into the app's storage.
 */
public interface FileCopyCallback {

    void onSuccess(String path);

    void onFailure();
}
