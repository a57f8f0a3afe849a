/*
 * Checks analytics from end to end. Menu navigation in the main activity must record screen_view
 * and select_content events with origin "app" in the measurement event log. An event logged
 * through the connector under any other origin must never reach that log. Events are read from the
 * shared MeasurementClient, so each check compares the log before and after one action.
 */
package analytics;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.MeasurementClient;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Subscriber;

import java.util.List;

import nl.bralatra.twente112.R;
import nl.bralatra.twente112.activities.MainActivity;
import testsupport.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsConnectorImplTest extends ServerTest {

    private static List<AppMeasurementSdk.Event> events() {
        // Returns the measurement SDK's recorded events in logging order, so the newest event is
        // last.
        return MeasurementClient.getInstance(null, null, null, null, null).getAppMeasurementSdk().getEvents();
    }

    @Test
    public void trackedScreenReachesTheMeasurementAndRefusedOriginsAreDropped() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.shelf_menu_item));
        // The newest event should be the settings screen view caused by the shelf menu selection.
        AppMeasurementSdk.Event last = events().get(events().size() - 1);
        assertEquals("app", last.origin);
        assertEquals("screen_view", last.name);
        assertEquals("settings", last.params.getString("screen_name"));

        // Back to the news, whose feed event names the news list, not the section before it.
        int shown = events().size();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.news_menu_item));
        AppMeasurementSdk.Event feed = null;
        // Only events logged after the count taken before the tap are scanned, and the loop keeps
        // the last select_content among them.
        for (AppMeasurementSdk.Event event : events().subList(shown, events().size())) {
            feed = event.name.equals("select_content") ? event : feed;
        }
        assertEquals(activity.getString(R.string.app_name), feed.params.getString("item_name"));

        Context context = RuntimeEnvironment.getApplication();
        FirebaseApp app = FirebaseApp.getInstance();
        // Builds the connector from the default FirebaseApp and its Subscriber component, so it
        // writes to the same measurement log as the app.
        AnalyticsConnector connector = AnalyticsConnectorImpl.getInstance(app, context, app.get(Subscriber.class));
        int before = events().size();
        // The origin "elsewhere" must be dropped, so the event count stays the same as before the
        // call.
        connector.logEvent("elsewhere", "screen_view", new Bundle());
        assertEquals(before, events().size());
    }
}
