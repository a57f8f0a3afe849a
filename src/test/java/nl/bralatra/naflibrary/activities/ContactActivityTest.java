/*
 * Drives the contact form activity and the report screen through Robolectric against the test
 * server inherited from ServerTest. The tests pick or capture images into the attachment list,
 * fill the subject, email and message inputs, press the send menu action, and then check the
 * result code, the progress bar and the message the server recorded. Attachments go through a
 * dialog: list position 0 starts the camera capture and position 1 starts the content picker. The
 * picker path needs the storage permission, so tests either grant it before building the activity
 * or answer the permission request by hand.
 */
package nl.bralatra.naflibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import apiserver.ApiServer;
import nl.bralatra.naflibrary.ui.form.UIFormInputText;
import nl.bralatra.twente112.R;
import testsupport.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest extends ServerTest {
    /**
     * Granted on the application shadow before the activity is built wherever a test expects the
     * picker to open without asking. The shared-image test instead checks that this is the
     * permission the activity requests.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Writes an 8×8 PNG into the app's cache directory and returns a file Uri for it, so the
     * picker results and the share intent carry a real, readable image. Calling it again with the
     * same name overwrites the file.
     */
    private static Uri image(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * The cast throws ClassCastException if the view with that id is not a UIFormInputText.
     */
    private static void type(Activity activity, int field, String text) {
        ((UIFormInputText) activity.findViewById(field)).setText(text);
    }

    /**
     * Counts attachments as the children of the attachments layout, so each picked or captured
     * image is expected to add exactly one child.
     */
    private static int attachments(Activity activity) {
        return ((ViewGroup) activity.findViewById(R.id.attachmentsLayout)).getChildCount();
    }

    /**
     * Calls the menu handler directly with a fake item carrying the send id; no menu is inflated
     * or shown.
     */
    private static void send(ContactActivity activity) {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.actionSend));
    }

    /**
     * Resolves the resource through the application, so the expected text follows the active
     * locale, and waits until the latest toast shows it.
     */
    private static void toast(int text) {
        waitFor(() -> RuntimeEnvironment.getApplication().getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void sendsAMessageWithTwoImagesPickedFromTheGalleryAndShowsUploadProgress() throws Exception {
        // Without this grant, choosing the gallery would stop at a permission request instead of
        // starting the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // As the article screen's tips entry sends it.
        Intent tip = new Intent().putExtra("intent-related-article-title", "Boom op de weg").putExtra("intent-related-article-uid", "1001");
        // setup() runs create, start and resume, so the tip extras have been read before the loop
        // starts.
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class, tip).setup().get();
        for (String name : new String[] {"first.png", "second.png"}) {
            // Each round opens the attachment dialog, clicks list position 1 and answers the
            // started GET_CONTENT request with RESULT_OK and the image Uri. Two rounds must leave
            // two attachment rows.
            activity.onOptionsItemSelected(new RoboMenuItem(R.id.actionAttachment));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
            // Taking the next request also removes it from Robolectric's record, so each round
            // sees only the intent started by its own click.
            IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image(name)));
        }
        assertEquals(2, attachments(activity));

        // The subject input is what arrives as the message's name on the server, as the assertion
        // below shows.
        type(activity, R.id.inputSubject, "Anna");
        type(activity, R.id.inputEmail, "anna@example.nl");
        type(activity, R.id.inputMessage, "Er staat een boom op de weg.");
        send(activity);
        // The activity finishes only after sending completes, so once isFinishing is true the
        // server holds the message.
        waitFor(activity::isFinishing);

        ProgressBar progress = activity.findViewById(R.id.state_progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // After finishing, the progress bar is still visible and stands at 100.
        assertEquals(100, progress.getProgress());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ApiServer.ContactMessage message = server.contactMessages().get(0);
        assertEquals("Anna", message.name);
        assertEquals("anna@example.nl", message.email);
        // The content is the typed text, then <br><br>, then key: value pairs separated by <br>.
        // With the tip extras the first pair is the related article as "title (uid)". The device
        // version that follows varies, so only the prefix is compared.
        assertTrue(message.content.startsWith("Er staat een boom op de weg.<br><br>related_article: Boom op de weg (1001)<br>device_android_version: "));
        assertEquals(2, message.files.size());
    }

    @Test
    public void aCancelledPermissionRequestPicksNothing() {
        // No permission is granted here, so choosing the gallery makes the activity request
        // storage access instead of starting the picker.
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.actionAttachment));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Object asked = shadowOf(activity).getLastRequestedPermission();
        // A cancelled request arrives as empty permission and result arrays. The identity check
        // shows the handler makes no new request in response.
        activity.onRequestPermissionsResult(0, new String[0], new int[0]);
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void aPhotoFromTheCameraAppIsAttached() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        // The camera feature and an activity resolving ACTION_IMAGE_CAPTURE are both registered so
        // the capture request can start. The package and class names are arbitrary values.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.actionAttachment));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);

        // The photo is written to the Uri passed as EXTRA_OUTPUT, a content Uri of the app's file
        // provider under images/. That is why the result data can be null and an attachment still
        // appears.
        IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(output.toString().startsWith("content://nl.bralatra.twente112.fileprovider/images/"));
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertEquals(1, attachments(activity));
    }

    @Test
    public void aSharedTextOrImageOpensTheFormFilledIn() throws Exception {
        // A plain-text ACTION_SEND fills the message input from EXTRA_TEXT. The attachments
        // container stays GONE because nothing is attached.
        Intent text = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Brand aan de Hengelosestraat");
        ContactActivity fromText = Robolectric.buildActivity(ContactActivity.class, text).setup().get();
        assertEquals("Brand aan de Hengelosestraat", ((UIFormInputText) fromText.findViewById(R.id.inputMessage)).getInputText());
        assertEquals(View.GONE, fromText.findViewById(R.id.attachmentsContainer).getVisibility());

        // The image waits for the storage permission, then arrives as an attachment.
        Intent image = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, image("shared.png"));
        // Without the permission, the shared image is held back: there is no attachment yet, and
        // the last request asks for storage. After the grant, one attachment appears and the
        // container becomes visible.
        ContactActivity fromImage = Robolectric.buildActivity(ContactActivity.class, image).setup().get();
        assertEquals(0, attachments(fromImage));
        assertEquals(STORAGE, shadowOf(fromImage).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // The permission is granted on the application and also reported as granted in the
        // results, so the outcome does not depend on which of the two the activity reads.
        fromImage.onRequestPermissionsResult(0, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(1, attachments(fromImage));
        assertEquals(View.VISIBLE, fromImage.findViewById(R.id.attachmentsContainer).getVisibility());
    }

    @Test
    public void aShortMessageNameOrEmailEachShowsItsError() {
        // Validation is checked in order: message length first, then subject, then email. Each
        // send fixes one field and triggers the next error.
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        type(activity, R.id.inputMessage, "Hoi");
        send(activity);
        toast(R.string.contactErrorContent);

        type(activity, R.id.inputMessage, "Er staat een boom op de weg.");
        type(activity, R.id.inputSubject, "A");
        send(activity);
        toast(R.string.contactErrorName);
        // This also pins the Dutch wording of the subject error, although the resource is named
        // for the name field.
        assertEquals("Het onderwerp is te kort.", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.inputSubject, "Anna");
        type(activity, R.id.inputEmail, "anna");
        send(activity);
        toast(R.string.contactErrorEmail);
        // None of the three invalid sends reached the server, and the form stays open.
        assertTrue(server.contactMessages().isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theReportScreenSendsAndReturnsItsResult() {
        // Only the message is typed on the report screen and sending still succeeds, so subject
        // and email are not required there.
        ReportIssueActivity activity = Robolectric.buildActivity(ReportIssueActivity.class).setup().get();
        assertEquals(activity.getString(R.string.reportTitle), activity.getSupportActionBar().getTitle());
        type(activity, R.id.inputMessage, "De app sluit als ik een foto open.");
        send(activity);
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(server.contactMessages().get(0).content.contains("device_model: "));
        // The <br> after the app version shows that this pair is followed by more pairs.
        assertTrue(server.contactMessages().get(0).content.contains("device_app_version: 1<br>"));
    }
}
