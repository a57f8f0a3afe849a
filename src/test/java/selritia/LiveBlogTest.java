/*
 * Checks the live blog on the article details screen against the test server: the first page of
 * posts with its block types, loading older pages, recovery from a failed load, new posts from
 * polling and from pushes, and following the article. Frames are paused and the clock is moved on
 * in small steps, so animations and delayed work run only while a test waits. Posts are read from
 * the post container by index, newest first, through their subtitle and block views.
 */
package selritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.model.Article;
import constants.PushTypes;
import core.AppState;
import nl.bralatra.naflibrary.activities.NewsArticleDetailsActivity;
import nl.bralatra.naflibrary.services.PushMessagingService;
import nl.bralatra.twente112.R;
import testsupport.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LiveBlogTest extends ServerTest {
    /**
     * Kept so a test can destroy the screen and check that later pushes no longer reach it.
     */
    private ActivityController<NewsArticleDetailsActivity> controller;
    /**
     * The container holding one child view per post. openLive sets it.
     */
    private ViewGroup posts;

    /**
     * The feed's pulse animates for ever, so frames must not move the clock on by themselves (idle()
     * would never end): they run only as the clock is advanced, two a second.
     */
    @Before
    public void slowFrames() {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(500));
    }

    /** Opens the live article and waits for its first page of posts. */
    private NewsArticleDetailsActivity openLive() {
        Article article = new Article();
        // Only the id is set, and it matches the server's live article.
        article.setId(server.liveArticleUid());
        Intent intent = new Intent().putExtra("intent-related-item", article);
        controller = Robolectric.buildActivity(NewsArticleDetailsActivity.class, intent).setup();
        NewsArticleDetailsActivity activity = controller.get();
        // The container is not assumed to exist straight after setup, so the test waits for it
        // before reading it.
        until(() -> activity.findViewById(R.id.postContainer) != null);
        posts = activity.findViewById(R.id.postContainer);
        until(() -> posts.getChildCount() > 0);
        return activity;
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Like waitFor, but also moves the clock on, so that the next frame and delayed work run. */
    private static void until(BooleanSupplier condition) {
        waitFor(() -> {
            idle(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private String subtitle(int index) {
        return ((TextView) posts.getChildAt(index).findViewById(R.id.dateText)).getText().toString();
    }

    private <T extends View> T block(int index, int id) {
        return posts.getChildAt(index).findViewById(id);
    }

    @Test
    public void aLiveArticleShowsItsNewestPostsWithTheirBlocksAndLoadsOlderOnesUntilTheFirst() {
        NewsArticleDetailsActivity activity = openLive();
        // The first page holds five posts with the newest on top, and each index below checks a
        // different block type.
        assertEquals(5, posts.getChildCount());
        assertEquals("Brand onder controle", subtitle(0));
        assertEquals(2, ((RecyclerView) block(1, R.id.galleryRecycler)).getAdapter().getItemCount());
        assertTrue(((TextView) block(2, R.id.linkText)).getText().toString().contains("NL-Alert"));
        assertEquals(View.VISIBLE, block(3, R.id.videoContainer).getVisibility());
        assertEquals("Opgeschaald naar GRIP 1", subtitle(4));

        View loadMore = activity.findViewById(R.id.loadMoreButton);
        loadMore.performClick();
        // Load more appends three older posts. The button is hidden once the oldest post has been
        // reached.
        until(() -> posts.getChildCount() == 8);
        assertEquals("Eerste beelden", subtitle(6));
        assertTrue(((TextView) block(6, R.id.captionText)).getText().toString().contains("Vlammen uit het dak."));
        assertEquals("Melding grote brand", subtitle(7));
        assertEquals(View.GONE, loadMore.getVisibility());
    }

    @Test
    public void aRetryAfterAFailedLoadMoreShowsTheNewestPageAgain() {
        NewsArticleDetailsActivity activity = openLive();
        server.stop();
        activity.findViewById(R.id.loadMoreButton).performClick();
        // The error, retry and loading views are looked up within the parent of the posts
        // container.
        ViewGroup live = (ViewGroup) posts.getParent();
        until(() -> live.findViewById(R.id.state_error).getVisibility() == View.VISIBLE);

        server = apiserver.ApiServer.start(port());
        live.findViewById(R.id.state_retry).performClick();
        until(() -> live.findViewById(R.id.state_loading).getVisibility() == View.GONE);
        // The retry shows the newest page again, five posts with the latest first, rather than the
        // page whose load failed.
        assertEquals(5, posts.getChildCount());
        assertEquals("Brand onder controle", subtitle(0));
    }

    @Test
    public void aPostAddedOnTheServerAppearsOnTopAfterThePoll() {
        openLive();
        server.addLivePost(server.liveArticleUid(), "Nieuwe update", "<p>De weg is weer vrij.</p>");
        // Twenty seconds on the clock let the poll run. until then keeps moving the clock until
        // the new post is on top.
        idle(Duration.ofSeconds(20));
        until(() -> posts.getChildCount() == 6);
        assertEquals("Nieuwe update", subtitle(0));
    }

    private static void push(String json) {
        Bundle data = new Bundle();
        // The data payload is a broadcast push for article 1002. Its time is in seconds, and json
        // wraps the post the server returned under data.
        data.putString("type", String.valueOf(PushTypes.broadcast));
        data.putString("uid", "1002");
        data.putString("title", "Live");
        data.putString("time", String.valueOf(System.currentTimeMillis() / 1000));
        data.putString("json", json);
        // The message is delivered by calling onMessageReceived on a service that Robolectric
        // created.
        Robolectric.setupService(PushMessagingService.class).onMessageReceived(new RemoteMessage(data));
    }

    @Test
    public void aLivePostPushShowsThePostOnTopUntilTheScreenCloses() {
        openLive();
        push("{\"data\": " + server.addLivePost(server.liveArticleUid(), "Gepusht", "<p>Net binnen.</p>") + "}");
        until(() -> posts.getChildCount() == 6);
        assertEquals("Gepusht", subtitle(0));

        controller.destroy();
        push("{\"data\": " + server.addLivePost(server.liveArticleUid(), "Later", "<p>Na het sluiten.</p>") + "}");
        // After destroy, neither this push nor forty more seconds may add to the old container,
        // which stays at six posts.
        idle(Duration.ofSeconds(40));
        assertEquals(6, posts.getChildCount());
    }

    @Test
    public void followingStoresTheFlagAndUnfollowingClearsIt() {
        NewsArticleDetailsActivity activity = openLive();
        // Following is recorded as a topic named after the article's uid.
        String flag = "android_selritia_" + server.liveArticleUid();
        View follow = activity.findViewById(R.id.subscribeButton);
        View unfollow = activity.findViewById(R.id.unsubscribeButton);

        follow.performClick();
        assertTrue(AppState.getInstance().hasTopic(flag));
        // Following makes the unfollow button visible.
        assertEquals(View.VISIBLE, unfollow.getVisibility());

        unfollow.performClick();
        assertFalse(AppState.getInstance().hasTopic(flag));
        assertEquals(View.VISIBLE, follow.getVisibility());
    }

    @Test
    public void followingWithNotificationsBlockedAsksForTheSettingsInstead() {
        NewsArticleDetailsActivity activity = openLive();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(manager).setNotificationsEnabled(false);

        activity.findViewById(R.id.subscribeButton).performClick();
        // With notifications disabled, follow stores no topic and shows a dialog instead.
        assertFalse(AppState.getInstance().hasTopic("android_selritia_" + server.liveArticleUid()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
