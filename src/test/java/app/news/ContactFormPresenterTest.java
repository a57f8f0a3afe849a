/*
 * Sends a contact message with one file attachment through the contact presenter. It checks the
 * progress callback, completion, and what the test server received. A second send with the same
 * file list must again arrive with one attachment.
 */
package app.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import callbacks.ProgressCallback;
import testsupport.Reply;
import testsupport.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactFormPresenterTest extends ServerTest {

    @Test
    public void messageWithAttachmentReportsProgressAndArrives() throws Exception {
        Activity activity = activity();
        File photo = new File(activity.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The attachment is 64 * 1024 = 65536 zero bytes.
            out.write(new byte[64 * 1024]);
        }
        ContactFormPresenter presenter = new ContactFormPresenter();
        presenter.attach(activity);
        Reply reply = Reply.on(presenter);
        List<Float> progress = new ArrayList<>();
        // The callback is set before sending so every progress report is captured.
        presenter.setProgressCallback(new ProgressCallback() {
            @Override
            public void onProgress(float percent) {
                progress.add(percent);
            }
        });
        ArrayList<File> files = new ArrayList<>();
        files.add(photo);
        presenter.sendContact("Anna", "anna@example.nl", "Er staat een boom op de weg.", files);
        waitFor(reply::done);

        assertTrue(reply.complete);
        // Only the last report is checked, and it must be 100 within 0.01, so the values are
        // percentages, not fractions of 1.
        assertEquals(100f, progress.get(progress.size() - 1), 0.01f);
        ApiServer.ContactMessage message = server.contactMessages().get(0);
        assertEquals("Anna", message.name);
        assertEquals(1, message.files.size());

        // A fresh Reply is taken because the first one is already done.
        reply = Reply.on(presenter);
        presenter.sendContact("Anna", "anna@example.nl", "En nog een boom.", files);
        waitFor(reply::done);
        assertEquals(1, server.contactMessages().get(1).files.size());
    }
}
