/*
 * Drives MainActivity against the test server to check how it reacts to sign-in state and to the
 * intents it is started with. The helpers start a fully set up activity, read toolbar menu
 * visibility once pending menu updates have run, and pick a menu item to capture the intent it
 * starts. The tests cover the login, account and logout entries, the account notification, article
 * links in web and app form, and links that leave the app only after the user agrees.
 */
package nl.bralatra.twente112.activities;

import static nl.bralatra.naflibrary.activities.AccountScreensTest.dialogText;
import static nl.bralatra.naflibrary.activities.AccountScreensTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.model.Article;
import core.AppState;
import nl.bralatra.naflibrary.activities.AccountLoginActivity;
import nl.bralatra.naflibrary.activities.AccountLogoutActivity;
import nl.bralatra.naflibrary.activities.AccountSettingsActivity;
import nl.bralatra.twente112.R;
import testsupport.ServerTest;
import types.IntentTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityAccountTest extends ServerTest {

    private static MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static boolean shows(MainActivity main, int item) {
        // Menu visibility changes are posted to the main looper, so it is drained first; otherwise
        // the item would still show its previous state.
        shadowOf(Looper.getMainLooper()).idle();
        MenuItem menuItem = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(item);
        return menuItem.isVisible();
    }

    private static Intent choose(MainActivity main, int item) {
        // Calls the handler directly with a fake item instead of tapping the toolbar, and returns
        // the activity intent that call started, or null.
        main.onOptionsItemSelected(new RoboMenuItem(item));
        return shadowOf(main).getNextStartedActivity();
    }

    private static Intent view(String link) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link));
    }

    @Test
    public void theAccountEntryFollowsSignInAndSignOut() {
        MainActivity main = start(null);
        assertTrue(shows(main, R.id.login_menu_item));
        assertFalse(shows(main, R.id.logout_menu_item));
        assertEquals(AccountLoginActivity.class.getName(), choose(main, R.id.login_menu_item).getComponent().getClassName());

        // Signs in through the login screen and waits until that screen finishes before checking
        // that the menu swapped its entries.
        waitFor(signIn("jan", "geheim123")::isFinishing);
        assertFalse(shows(main, R.id.login_menu_item));
        assertTrue(shows(main, R.id.account_menu_item));
        assertEquals(AccountSettingsActivity.class.getName(), choose(main, R.id.account_menu_item).getComponent().getClassName());

        Intent logout = choose(main, R.id.logout_menu_item);
        // The logout screen is started from the intent the menu produced, so it receives the same
        // extras the app would pass.
        AccountLogoutActivity screen = Robolectric.buildActivity(AccountLogoutActivity.class, logout).setup().get();
        waitFor(screen::isFinishing);
        assertFalse(AppState.getInstance().getSession().isSignedIn());
        // Signing out clears the stored email as well as the session.
        assertEquals("", AppState.getInstance().getSettings().getEmail());
        assertTrue(shows(main, R.id.login_menu_item));
        assertFalse(shows(main, R.id.account_menu_item));
    }

    @Test
    public void theAccountNotificationOpensSignIn() {
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("intent-type", IntentTypes.account);
        MainActivity main = start(tap);
        assertEquals(AccountLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anArticleLinkOpensTheArticleOnce() {
        Intent link = view("https://www.twente112.nl/nieuws/1001/brand-in-enschede");
        // Resolving through the package manager checks that the manifest routes this web link to
        // MainActivity at all.
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(MainActivity.class.getName(), handler.activityInfo.name);
        MainActivity main = start(link);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals("nl.bralatra.naflibrary.activities.NewsArticleDetailsActivity", started.getComponent().getClassName());
        // The article id comes from the link's path. It is handed on inside an Article stored
        // under intent-related-item.
        assertEquals("1001", ((Article) started.getSerializableExtra("intent-related-item")).getId());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, view("twente112://article/1006")).setup();
        started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("1006", ((Article) started.getSerializableExtra("intent-related-item")).getId());
        // Recreating the activity must not open the article a second time, even though its intent
        // still carries the link.
        controller.recreate();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void anUnknownLinkAsksBeforeLeavingTheApp() {
        MainActivity main = start(view("https://example.org/elders"));
        assertNull(shadowOf(main).getNextStartedActivity());
        // A link the app does not map to an article starts nothing. Instead, a dialog with the
        // external-link message asks first.
        assertEquals(main.getString(R.string.openExternalUrlMessage), dialogText());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.org/elders", started.getDataString());

        // With a single slash this custom link has no host, so it is handled as unknown and
        // prompts as well.
        MainActivity hostless = start(view("twente112:/article/1006"));
        assertNull(shadowOf(hostless).getNextStartedActivity());
        assertEquals(main.getString(R.string.openExternalUrlMessage), dialogText());
    }
}
