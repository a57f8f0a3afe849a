/*
 * Opens the help screen from MainActivity's menu and clicks every entry, checking which intent or
 * screen each one starts. The link buttons fire ACTION_VIEW intents whose URLs come from string
 * resources. The rate button goes through a dialog's neutral button, first to the store link and,
 * once only a browser resolves, to the web address. The terms entry starts TermsExtendedActivity.
 * The report entry starts ReportIssueActivity for a result, and an OK answer to it shows a
 * thank-you toast.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import constants.RequestCodes;
import nl.bralatra.naflibrary.activities.ReportIssueActivity;
import nl.bralatra.naflibrary.activities.TermsExtendedActivity;
import nl.bralatra.twente112.R;
import nl.bralatra.twente112.activities.MainActivity;
import testsupport.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpFragmentTest extends ServerTest {

    @Test
    public void eachEntryStartsItsIntentOrScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.help_menu_item));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof HelpFragment);
        assertEquals(activity.getString(R.string.help_title), activity.getSupportActionBar().getTitle());
        ShadowActivity shadow = shadowOf(activity);

        // Each pair is a view id and the string resource holding the URL its click must open; the
        // logo and the website button share one URL.
        int[][] links = {{R.id.feedback_button, R.string.feedback_url}, {R.id.website_logo, R.string.website_url},
                {R.id.website_button, R.string.website_url}, {R.id.privacy_button, R.string.privacy_url}};
        for (int[] link : links) {
            activity.findViewById(link[0]).performClick();
            // getNextStartedActivity takes the recorded intent off Robolectric's queue, so each
            // pass sees only the intent from its own click.
            Intent view = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(activity.getString(link[1]), view.getDataString());
        }

        activity.findViewById(R.id.rate_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Idling the main looper runs the work posted by the dialog click before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=nl.bralatra.twente112", shadow.getNextStartedActivity().getDataString());

        // Without a store app the rate button opens the store's web page.
        String web = "http://play.google.com/store/apps/details?id=nl.bralatra.twente112";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web intent gets a resolving activity, and with checkActivities on Robolectric
        // refuses to start intents that nothing resolves, which is what leads to the web address
        // asserted below.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.rate_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(web, shadow.getNextStartedActivity().getDataString());
        // Switched off again so the remaining clicks run without the resolve check.
        shadowOf(activity.getApplication()).checkActivities(false);

        activity.findViewById(R.id.terms_button).performClick();
        Intent terms = shadow.getNextStartedActivity();
        assertEquals(TermsExtendedActivity.class.getName(), terms.getComponent().getClassName());
        // The started intent is fed to a real TermsExtendedActivity to check that the screen shows
        // the terms text.
        Activity termsScreen = Robolectric.buildActivity(TermsExtendedActivity.class, terms).setup().get();
        assertEquals(activity.getString(R.string.termsText), ((TextView) termsScreen.findViewById(R.id.terms_text)).getText().toString());

        activity.findViewById(R.id.report_button).performClick();
        ShadowActivity.IntentForResult report = shadow.getNextStartedActivityForResult();
        assertEquals(ReportIssueActivity.class.getName(), report.intent.getComponent().getClassName());
        assertEquals(RequestCodes.CODE_REPORT_ISSUE, report.requestCode);
        // Answering that request code with RESULT_OK is expected to produce the thanks toast.
        shadow.receiveResult(report.intent, Activity.RESULT_OK, null);
        assertEquals(activity.getString(R.string.reportThanks), ShadowToast.getTextOfLatestToast());
    }
}
