/*
 * Feeds RemoteMessage payloads straight into the push service's onMessageReceived and inspects
 * what the notification manager posted. Every push goes through push, which fills type, uid, a
 * title "Melding <uid>", a time in epoch seconds and an empty JSON object. posted drops the group
 * summary, so counts mean one notification per article. The tests cover channel creation, content
 * and delete intents, per-push large icons, filtering by age and by the sports switch,
 * deduplication by uid, and token registration with the test server.
 */
package nl.bralatra.naflibrary.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.widget.SwitchCompat;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;

import app.component.ComponentTypes;
import app.core.AppConfig;
import app.deeplink.NotificationChannels;
import app.model.Notice;
import constants.PushTypes;
import nl.bralatra.naflibrary.activities.NewsArticleDetailsActivity;
import nl.bralatra.naflibrary.receivers.NotificationClearReceiver;
import nl.bralatra.twente112.R;
import nl.bralatra.twente112.activities.MainActivity;
import testsupport.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class PushMessagingServiceTest extends ServerTest {
    /**
     * Created fresh before each test by setupService, which also runs onCreate.
     */
    private PushMessagingService service;
    private NotificationManager manager;

    @Before
    public void setUp() {
        service = Robolectric.setupService(PushMessagingService.class);
        // Robolectric shadows this manager, so getAllNotifications returns what was posted during
        // the test.
        manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void push(int type, String uid, long time) {
        push(type, uid, time, new Bundle());
    }

    /**
     * Callers may pass a bundle with extra keys such as imageUID. The fixed keys are written
     * afterwards, so they replace any keys of the same name.
     */
    private void push(int type, String uid, long time, Bundle data) {
        data.putString("type", String.valueOf(type));
        data.putString("uid", uid);
        data.putString("title", "Melding " + uid);
        data.putString("time", String.valueOf(time));
        data.putString("json", "{}");
        service.onMessageReceived(new RemoteMessage(data));
        waitFor(() -> true);
    }

    /**
     * Epoch seconds, the unit the time field is sent in. The age test subtracts 3 * 3600 from it
     * to make a push three hours old.
     */
    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The posted notifications that are not the group summary. */
    private List<Notification> posted() {
        List<Notification> children = new ArrayList<>();
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // Group summaries carry FLAG_GROUP_SUMMARY. After seven pushes the manager holds eight
            // notifications, the extra one being the summary.
            if ((notification.flags & Notification.FLAG_GROUP_SUMMARY) == 0) {
                children.add(notification);
            }
        }
        return children;
    }

    @Test
    public void eachKindPostsItsNotificationThatOpensTheArticle() throws Exception {
        // Seven kinds with uids 1001 to 1007 ("100" + (i + 1)), all stamped with the current time
        // so none is dropped as too old.
        int[] kinds = {PushTypes.newsArticle, PushTypes.newsArticleBackup, PushTypes.broadcast,
                PushTypes.localNews, PushTypes.sportsNews, PushTypes.weather, ComponentTypes.ACCOUNT_NOTIFICATION};
        for (int i = 0; i < kinds.length; i++) {
            push(kinds[i], "100" + (i + 1), now());
        }
        List<Notification> children = posted();
        assertEquals(7, children.size());
        assertEquals(8, shadowOf(manager).getAllNotifications().size());
        // Two named channels must exist afterwards, and each posted notification's channel id must
        // name a created channel.
        assertNotNull(manager.getNotificationChannel("news_article_1"));
        assertNotNull(manager.getNotificationChannel("news_article_selritia_1"));
        for (Notification notification : children) {
            String channel = notification.getChannelId();
            assertNotNull(channel, manager.getNotificationChannel(channel));
        }

        Notification first = null;
        for (Notification notification : children) {
            if ("Melding 1001".equals(notification.extras.getString(Notification.EXTRA_TITLE))) {
                first = notification;
            }
        }
        // The content intent can hold several saved intents. The last one is the article screen,
        // carrying the Notice whose id equals the pushed uid.
        Intent[] intents = shadowOf(first.contentIntent).getSavedIntents();
        Intent open = intents[intents.length - 1];
        assertEquals(NewsArticleDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1001", ((Notice) open.getSerializableExtra("notification-data")).getId());
        // Opening that intent loads article 1001 from the server, which closes the loop from push
        // to the title shown on screen.
        NewsArticleDetailsActivity article = Robolectric.buildActivity(NewsArticleDetailsActivity.class, open).setup().get();
        waitFor(() -> article.findViewById(R.id.title) != null);
        assertEquals("Woningbrand in Hengelo, bewoners op tijd buiten",
                ((android.widget.TextView) article.findViewById(R.id.title)).getText().toString());
    }

    /** The colour of the large icon of the notification with that title. */
    private int iconColour(String title) {
        // The top-left pixel of the large icon serves as a fingerprint of which picture was used;
        // native graphics mode makes bitmaps hold real pixels.
        for (Notification notification : posted()) {
            if (title.equals(notification.extras.getString(Notification.EXTRA_TITLE))) {
                Drawable icon = notification.getLargeIcon().loadDrawable(RuntimeEnvironment.getApplication());
                return ((BitmapDrawable) icon).getBitmap().getPixel(0, 0);
            }
        }
        throw new AssertionError("no notification " + title);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachPushShowsItsOwnPicture() {
        // Two local-news pushes with different imageUID values. Each waits until its own
        // notification is posted (1, then 2) before the next push, and the two icons must differ.
        for (String uid : new String[] {"1001", "1006"}) {
            Bundle data = new Bundle();
            data.putString("imageUID", "img-" + uid);
            push(PushTypes.localNews, uid, now(), data);
            int count = uid.equals("1001") ? 1 : 2;
            waitFor(() -> posted().size() == count);
        }
        assertNotEquals(iconColour("Melding 1001"), iconColour("Melding 1006"));
    }

    @Test
    public void oldPushesAndSwitchedOffTopicsPostNothing() {
        // Three hours old, so it posts nothing.
        push(PushTypes.newsArticle, "2001", now() - 3 * 3600);
        assertEquals(0, posted().size());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The shelf menu item shows the settings with per-topic switches. Turning sports off must
        // stop a sports push from posting.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.shelf_menu_item));
        waitFor(() -> true);
        SwitchCompat sports = findSwitch(activity, activity.getString(R.string.sports_notification_title));
        sports.performClick();
        assertFalse(sports.isChecked());

        push(PushTypes.sportsNews, "2002", now());
        assertEquals(0, posted().size());
        // Re-initialising AppConfig and rebuilding the shelf checks that the switched-off state
        // was stored, not only held in the view.
        AppConfig.init(RuntimeEnvironment.getApplication());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.news_menu_item));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.shelf_menu_item));
        waitFor(() -> true);
        assertFalse(findSwitch(activity, activity.getString(R.string.sports_notification_title)).isChecked());
    }

    private static SwitchCompat findSwitch(MainActivity activity, String title) {
        android.widget.LinearLayout shelf = activity.findViewById(R.id.shelf_container);
        // Searches only the direct children of the shelf container, matching by switch text from
        // string resources.
        for (int i = 0; i < shelf.getChildCount(); i++) {
            if (shelf.getChildAt(i) instanceof SwitchCompat && ((SwitchCompat) shelf.getChildAt(i)).getText().toString().equals(title)) {
                return (SwitchCompat) shelf.getChildAt(i);
            }
        }
        throw new AssertionError("no switch " + title);
    }

    @Test
    public void aSecondPushForTheSameArticlePostsOnceAndDismissingClearsTheList() throws Exception {
        // The backup type with the same uid counts as a duplicate, leaving one notification and
        // one stored entry.
        push(PushTypes.newsArticle, "3001", now());
        push(PushTypes.newsArticleBackup, "3001", now());
        assertEquals(1, posted().size());
        assertEquals(1, AppConfig.getInstance().getNotifications().size());

        // The delete intent targets NotificationClearReceiver. Calling it directly, as on a
        // dismissal, empties the stored list. The same uid then posts again, giving two posted,
        // because the first notification was never cancelled.
        Intent dismissed = shadowOf(posted().get(0).deleteIntent).getSavedIntent();
        assertEquals(NotificationClearReceiver.class.getName(), dismissed.getComponent().getClassName());
        new NotificationClearReceiver().onReceive(RuntimeEnvironment.getApplication(), dismissed);
        assertTrue(AppConfig.getInstance().getNotifications().isEmpty());
        push(PushTypes.newsArticle, "3001", now());
        assertEquals(2, posted().size());
    }

    @Test
    public void aChannelOutsideTheAppsGroupIsFound() {
        // A channel created outside the app's own channels is still returned by
        // findDefaultChannelId.
        manager.createNotificationChannel(new NotificationChannel("other", "Other", NotificationManager.IMPORTANCE_LOW));
        assertEquals("other", new NotificationChannels(RuntimeEnvironment.getApplication()).findDefaultChannelId());
    }

    @Test
    public void aNewTokenRegistersTheDevice() {
        // The new token reaches the server asynchronously, so the test waits until the server's
        // token list contains it.
        service.onNewToken("token-abc");
        waitFor(() -> server.pushTokens().contains("token-abc"));
    }
}
