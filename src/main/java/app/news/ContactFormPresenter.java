/*
 * Sends the contact form as a multipart POST, shrinking each attached image first and reporting
 * upload progress on the UI thread. Building and sending run on a new background thread. The
 * attachments field holds the files actually uploaded, so the success handler can delete them
 * afterwards.
 */
package app.news;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.core.Logger;
import app.deeplink.ImageResizer;
import app.model.ApiStatus;
import app.model.MultipartBuilder;
import network.request.BaseJsonCallback;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class ContactFormPresenter extends BasePresenter {
    /**
     * Shared between calls: each sendContact clears and refills it, and the success handler reads
     * it later.
     */
    private ArrayList<File> attachments = new ArrayList<>();

    public void sendContact(String fullName, String email, String message, ArrayList<File> files) {
        // Inside the anonymous Runnable, this is not the presenter, so it is captured here for the
        // callback constructor.
        final ContactFormPresenter presenter = this;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                onBeforeRequest();
                MultipartBuilder builder = new MultipartBuilder();
                // An empty name or email is left out of the request; content is always sent.
                if (fullName.length() > 0) {
                    builder.addTextPart("name", fullName);
                }
                if (email.length() > 0) {
                    builder.addTextPart("email", email);
                }
                builder.addTextPart("content", message);
                attachments.clear();
                for (File file : files) {
                    try {
                        // The image is compressed to the bounds 1920 and 1080. The read and write
                        // URI grants on the source are revoked only after compression succeeds.
                        String compressedPath = ImageResizer.compress(getActivity(), file.getAbsolutePath(), 1920, 1080);
                        attachments.add(new File(compressedPath));
                        getContext().revokeUriPermission(Uri.fromFile(file), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } catch (OutOfMemoryError e) {
                        // On OutOfMemoryError the original file is attached uncompressed, and its
                        // URI grant is not revoked.
                        attachments.add(file);
                    }
                }
                // If adding one part fails, the remaining attachments are skipped, but the request
                // is still posted with the parts already added.
                try {
                    for (File attachment : attachments) {
                        builder.addFilePart("files[]", attachment, "image/jpg");
                    }
                } catch (Exception e) {
                    Logger.logError(e);
                }
                getApiClient().post("contact/new.json", builder, false, false, new BaseJsonCallback(presenter) {
                    @Override
                    public void onSuccess(JSONObject data) {
                        ApiStatus status = parseStatus(data);
                        if (! status.isError()) {
                            getDataCallbacks().onResult(data.toString());
                            // delete attached files
                            for (final File file : attachments) {
                                try {
                                    file.delete();
                                } catch (Exception e) {
                                    Logger.logError(e);
                                }
                            }
                        }
                    }

                    @Override
                    public void onProgress(long bytesDone, long bytesTotal) {
                        // With no files there is no upload to report.
                        if (files.size() == 0) {
                            return;
                        }
                        // Percent complete as a float. For example, 512 of 2048 bytes gives 25.0,
                        // which is posted to the UI thread.
                        final float progress = ((float) bytesDone * 100) / bytesTotal;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getProgressCallbacks().onProgress(progress);
                            }
                        });
                    }
                });
            }
        });
        thread.start();
    }

    public void attach(Activity activity) {
        setActivity(activity);
    }
}
