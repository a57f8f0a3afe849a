/*
 * Runs the account screens end to end against the test server: sign-in, registration with its
 * mailed verify link, settings for name, avatar and password, and the mailed password reset.
 * Public static helpers fill UIFormInputText fields, submit through the menuSubmit item and read
 * the latest dialog's message. Another helper opens a link the way MainActivity routes it. Each
 * scenario waits for a screen to finish or for a dialog text, then reads the account back from the
 * AppState singleton.
 */
package nl.bralatra.naflibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import core.AppState;
import nl.bralatra.naflibrary.ui.form.UIFormInputText;
import nl.bralatra.twente112.R;
import nl.bralatra.twente112.activities.MainActivity;
import testsupport.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends ServerTest {

    /**
     * Sets the form field's text directly; the cast fails if the id does not belong to a
     * UIFormInputText.
     */
    public static void type(Activity activity, int field, String text) {
        ((UIFormInputText) activity.findViewById(field)).setText(text);
    }

    public static String text(Activity activity, int field) {
        return ((UIFormInputText) activity.findViewById(field)).getInputText();
    }

    /**
     * Submission is simulated by passing a fake menuSubmit item to onOptionsItemSelected.
     */
    public static void submit(Activity activity) {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menuSubmit));
    }

    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog was shown or the latest one is no longer showing, so a
        // waiting caller keeps waiting rather than matching an old message.
        return dialog == null || !dialog.isShowing() ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    public static void waitForDialog(Activity activity, int message) {
        // The message is compared with the string resource, so a dialog with any other wording
        // never ends the wait.
        waitFor(() -> activity.getString(message).equals(dialogText()));
    }

    /** The screen a link from outside the app opens, as the main screen routes it. */
    public static Activity follow(String link) throws Exception {
        // MainActivity gets the link as an ACTION_VIEW intent and is expected to start another
        // screen. That intent's class is then built and set up so its own handling runs; if
        // nothing was started, this throws.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        Intent started = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
    }

    /**
     * Fills both login fields and submits without waiting; callers then wait for finishing or for
     * an error dialog themselves.
     */
    public static AccountLoginActivity signIn(String user, String password) {
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        type(login, R.id.loginEmailInput, user);
        type(login, R.id.loginPasswordInput, password);
        submit(login);
        return login;
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    @Test
    public void signInStoresTheAccountAndItsSettings() {
        AccountLoginActivity login = signIn("jan", "geheim123");
        waitFor(login::isFinishing);
        // A successful sign-in finishes the login screen with RESULT_OK and fills both the session
        // and the settings, including the email the server holds for that user.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("jan", AppState.getInstance().getSession().getUsername());
        assertTrue(AppState.getInstance().getSession().isSignedIn());
        assertEquals("jan@example.nl", AppState.getInstance().getSettings().getEmail());
    }

    @Test
    public void wrongPasswordShowsDetailsInvalidAndEmptyFieldIsNotSent() {
        AccountLoginActivity login = signIn("jan", "fout");
        waitForDialog(login, R.string.errorDetailsInvalid);
        assertFalse(login.isFinishing());
        assertEquals(View.GONE, login.findViewById(R.id.state_loading).getVisibility());

        // An empty password is rejected on the device: the too-short dialog is there at once
        // without waiting, and the loading view stays hidden.
        type(login, R.id.loginPasswordInput, "");
        submit(login);
        assertEquals(login.getString(R.string.errorTooShortPassword), dialogText());
        assertEquals(View.GONE, login.findViewById(R.id.state_loading).getVisibility());
        assertFalse(AppState.getInstance().getSession().isSignedIn());
    }

    @Test
    public void registerThenTheMailedVerifyLinkSignsIn() throws Exception {
        AccountRegisterActivity register = start(AccountRegisterActivity.class);
        type(register, R.id.usernameInput, "marloes");
        type(register, R.id.emailInput, "marloes@example.nl");
        type(register, R.id.nameInput, "Marloes");
        type(register, R.id.passwordInput, "geheim456");
        type(register, R.id.confirmPasswordInput, "geheim456");
        submit(register);
        waitForDialog(register, R.string.registerDoneMessage);
        // The test dismisses the done dialog and only then expects the register screen to finish.
        ShadowDialog.getLatestDialog().dismiss();
        waitFor(register::isFinishing);

        // The server keeps the last mail per address; its link goes through MainActivity to the
        // verify screen, which signs the new user in with the name given at registration.
        Activity verify = follow(server.lastMail("marloes@example.nl").link);
        assertTrue(verify instanceof AccountVerifyActivity);
        waitFor(verify::isFinishing);
        assertEquals("marloes", AppState.getInstance().getSession().getUsername());
        assertEquals("Marloes", AppState.getInstance().getSettings().getPersonalName());

        // The link works once; a second use says so and offers a retry.
        Activity again = follow(server.lastMail("marloes@example.nl").link);
        waitForDialog(again, R.string.errorVerifyNotFound);
        assertEquals(View.VISIBLE, again.findViewById(R.id.state_error).getVisibility());
    }

    @Test
    public void registerWithATakenNameShowsWhy() {
        AccountRegisterActivity register = start(AccountRegisterActivity.class);
        type(register, R.id.usernameInput, "jan");
        type(register, R.id.emailInput, "jan2@example.nl");
        type(register, R.id.passwordInput, "geheim456");
        type(register, R.id.confirmPasswordInput, "geheim456");
        submit(register);
        // A taken username is reported with its own message, and the screen stays open for
        // correction.
        waitForDialog(register, R.string.errorUsernameExists);
        assertFalse(register.isFinishing());
    }

    @Test
    public void editNameAndAvatarAndTheSettingsShowThem() throws Exception {
        waitFor(signIn("petra", "geheim123")::isFinishing);
        AccountSettingsActivity settings = start(AccountSettingsActivity.class);
        assertEquals("petra@example.nl", text(settings, R.id.emailInput));

        File picked = new File(settings.getCacheDir(), "picked.png");
        // The Base64 text is written as a PNG file in the cache directory and handed back by its
        // file URI as the ACTION_GET_CONTENT result.
        Files.write(picked.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC"));
        settings.findViewById(R.id.avatarInput).performClick();
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        type(settings, R.id.nameInput, "Petra V");
        submit(settings);
        waitFor(settings::isFinishing);

        // hasImage shows the avatar reached the stored settings after submitting; reopening the
        // screen reads the new name back from them.
        assertTrue(AppState.getInstance().getSettings().getAvatar().hasImage());
        AccountSettingsActivity reopened = start(AccountSettingsActivity.class);
        assertEquals("Petra V", text(reopened, R.id.nameInput));
        // The stored avatar replaces the placeholder (48 px) in the 64 dp image.
        ImageView avatar = reopened.findViewById(R.id.image);
        waitFor(() -> avatar.getDrawable() != null && avatar.getDrawable().getIntrinsicWidth() == 64);
    }

    @Test
    public void settingsRefuseANewPasswordWithoutTheCurrentOne() {
        waitFor(signIn("petra", "geheim123")::isFinishing);
        AccountSettingsActivity settings = start(AccountSettingsActivity.class);
        // A new password with a matching confirmation but no current password must be refused with
        // its own dialog, leaving the screen open.
        type(settings, R.id.passwordInput, "nieuw1234");
        type(settings, R.id.confirmPasswordInput, "nieuw1234");
        submit(settings);
        waitForDialog(settings, R.string.errorPasswordRequired);
        assertFalse(settings.isFinishing());
    }

    @Test
    public void resetByTheMailedLinkThenSignInWithTheNewPassword() throws Exception {
        AccountForgotRequestActivity request = start(AccountForgotRequestActivity.class);
        type(request, R.id.emailInput, "jan@example.nl");
        submit(request);
        // The request screen confirms with a dialog whose neutral button closes it; the reset link
        // then comes from the mail sent to that address.
        waitForDialog(request, R.string.dialogMessage);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitFor(request::isFinishing);

        Activity reset = follow(server.lastMail("jan@example.nl").link);
        assertTrue(reset instanceof AccountForgotResetActivity);
        type(reset, R.id.emailInput, "jan@example.nl");
        type(reset, R.id.passwordInput, "nieuw1234");
        // A mismatching confirmation is refused first; once it is corrected, the reset finishes
        // and signs the user in.
        type(reset, R.id.confirmPasswordInput, "anders1234");
        submit(reset);
        waitForDialog(reset, R.string.errorPasswordMismatch);

        type(reset, R.id.confirmPasswordInput, "nieuw1234");
        submit(reset);
        waitFor(reset::isFinishing);
        assertEquals("jan", AppState.getInstance().getSession().getUsername());

        // Clearing AppState drops the session, so the next sign-in has to succeed with the new
        // password at the server.
        AppState.getInstance().clear();
        waitFor(signIn("jan", "nieuw1234")::isFinishing);
        assertTrue(AppState.getInstance().getSession().isSignedIn());
    }
}
