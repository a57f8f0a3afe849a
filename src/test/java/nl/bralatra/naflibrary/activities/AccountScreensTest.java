package nl.bralatra.naflibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import core.AppState;
import nl.bralatra.naflibrary.ui.form.UIFormInputText;
import nl.bralatra.twente112.R;
import testsupport.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends ServerTest {

    static void type(Activity activity, int field, String text) {
        ((UIFormInputText) activity.findViewById(field)).setText(text);
    }

    static void submit(Activity activity) {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menuSubmit));
    }

    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static AccountLoginActivity signIn(String user, String password) {
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        type(login, R.id.loginEmailInput, user);
        type(login, R.id.loginPasswordInput, password);
        submit(login);
        return login;
    }

    @Test
    public void signInStoresTheAccountAndItsSettings() {
        AccountLoginActivity login = signIn("jan", "geheim123");
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("jan", AppState.getInstance().getSession().getUsername());
        assertTrue(AppState.getInstance().getSession().isSignedIn());
        assertEquals("jan@example.nl", AppState.getInstance().getSettings().getEmail());
    }

    @Test
    public void wrongPasswordShowsDetailsInvalidAndEmptyFieldIsNotSent() {
        AccountLoginActivity login = signIn("jan", "fout");
        String message = login.getString(R.string.errorDetailsInvalid);
        waitFor(() -> message.equals(dialogText()));
        assertFalse(login.isFinishing());
        assertEquals(View.GONE, login.findViewById(R.id.state_loading).getVisibility());

        type(login, R.id.loginPasswordInput, "");
        submit(login);
        assertEquals(login.getString(R.string.errorTooShortPassword), dialogText());
        assertEquals(View.GONE, login.findViewById(R.id.state_loading).getVisibility());
        assertFalse(AppState.getInstance().getSession().isSignedIn());
    }
}
