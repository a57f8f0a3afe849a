/*
 * Runs the account presenters against the test server: sign-in, registration with mailed
 * verification, loading and editing settings with an avatar, password reset, and sign-out. Each
 * presenter is attached to an activity and wrapped in a Reply that records its result, completion
 * or error code. The call is then started and awaited until the Reply reports done. Tests that
 * need a session store the signed-in account in the shared AppState first. Mailed tokens are read
 * from the server's last mail to the address.
 */
package app.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;

import app.model.Account;
import app.model.AccountSettings;
import constants.ApiErrorCodes;
import core.AppState;
import testsupport.Reply;
import testsupport.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountPresentersTest extends ServerTest {

    /**
     * Signs in through a fresh LoginPresenter and returns its Reply whatever the outcome, so
     * callers can read either the account or the error code.
     */
    private Reply signIn(String username, String password) {
        LoginPresenter presenter = new LoginPresenter();
        presenter.attach(activity());
        // Reply.on is called before login so it is already listening when the answer arrives.
        Reply reply = Reply.on(presenter);
        presenter.login(username, password);
        waitFor(reply::done);
        return reply;
    }

    private String token(String link) {
        // Takes everything after the last slash of the mailed link: "x/abc123" gives "abc123". A
        // link with no slash is returned whole, because lastIndexOf gives -1 and the substring
        // starts at 0.
        return link.substring(link.lastIndexOf('/') + 1);
    }

    @Test
    public void signInDeliversAccountAndWrongPasswordItsErrorCode() {
        Reply reply = signIn("jan", "geheim123");
        Account account = reply.result();
        assertEquals("jan", account.getUsername());
        assertFalse(account.getAuthToken().isEmpty());
        assertTrue(reply.complete);

        // A wrong password must produce the detailsInvalid code instead of an account.
        assertEquals(ApiErrorCodes.detailsInvalid, signIn("jan", "fout").error);
    }

    @Test
    public void registerThenVerifyByMailedToken() {
        RegisterPresenter register = new RegisterPresenter();
        register.attach(activity());
        Reply registered = Reply.on(register);
        register.register("marloes", "geheim456", "geheim456", "marloes@example.nl", "Marloes");
        waitFor(registered::done);
        assertTrue(registered.complete);
        // A registered but unverified account is refused at sign-in with accountUnverified until
        // the mailed token is used.
        assertEquals(ApiErrorCodes.accountUnverified, signIn("marloes", "geheim456").error);

        VerifyAccountPresenter verify = new VerifyAccountPresenter();
        verify.attach(activity());
        Reply verified = Reply.on(verify);
        verify.verifyAccount(token(server.lastMail("marloes@example.nl").link));
        waitFor(verified::done);
        assertEquals("marloes", ((Account) verified.result()).getUsername());
    }

    @Test
    public void settingsLoadAndEditWithAvatar() throws Exception {
        // The signed-in account is put in AppState so the settings presenters act as that user.
        AppState.getInstance().setAccount(signIn("petra", "geheim123").result());
        Activity activity = activity();

        LoadSettingsPresenter load = new LoadSettingsPresenter();
        load.attach(activity);
        Reply loaded = Reply.on(load);
        load.loadSettings();
        waitFor(loaded::done);
        assertEquals("petra@example.nl", ((AccountSettings) loaded.result()).getEmail());

        // A small file in the cache directory is uploaded as the avatar.
        File avatar = new File(activity.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        EditSettingsPresenter edit = new EditSettingsPresenter();
        edit.attach(activity);
        Reply edited = Reply.on(edit);
        // Only the personal name and the avatar file carry values; all the other arguments are
        // empty strings.
        edit.editSettings("Petra V", "", avatar, "", "", "");
        waitFor(edited::done);
        AccountSettings settings = edited.result();
        assertEquals("Petra V", settings.getPersonalName());
        assertTrue(settings.getAvatar().hasImage());
    }

    @Test
    public void forgotAndResetPasswordThenSignInWithIt() {
        ForgotPasswordPresenter forgot = new ForgotPasswordPresenter();
        forgot.attach(activity());
        Reply requested = Reply.on(forgot);
        forgot.requestReset("jan@example.nl");
        waitFor(requested::done);
        assertTrue(requested.complete);

        ResetPasswordPresenter reset = new ResetPasswordPresenter();
        reset.attach(activity());
        Reply done = Reply.on(reset);
        // The reset takes the mailed token, the account's address, and the new password twice.
        reset.resetPassword(token(server.lastMail("jan@example.nl").link), "jan@example.nl", "nieuw1234", "nieuw1234");
        waitFor(done::done);
        assertEquals("jan", ((Account) done.result()).getUsername());
        // A successful sign-in with the new password shows the reset took effect on the server.
        assertTrue(signIn("jan", "nieuw1234").complete);
    }

    @Test
    public void signOutEndsTheSession() {
        AppState.getInstance().setAccount(signIn("jan", "geheim123").result());
        LogoutPresenter logout = new LogoutPresenter();
        logout.attach(activity());
        Reply out = Reply.on(logout);
        logout.logout();
        waitFor(out::done);
        assertTrue(out.complete);

        LoadSettingsPresenter load = new LoadSettingsPresenter();
        load.attach(activity());
        Reply refused = Reply.on(load);
        load.loadSettings();
        waitFor(refused::done);
        // After logout the same settings call is refused with noPermissions, even though the test
        // never clears AppState itself.
        assertEquals(ApiErrorCodes.noPermissions, refused.error);
    }
}
