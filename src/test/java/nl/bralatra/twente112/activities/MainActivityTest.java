/*
 * Checks MainActivity's news list against the test server: the first page with its featured card,
 * paging on scroll, pull-to-refresh, the cached and error states, the menu sections and their
 * titles across recreation, and what rows show. The helpers find the RecyclerView, lay it out
 * large enough that rows exist as child views, count adapter items, and page on by scrolling to
 * the last row.
 */
package nl.bralatra.twente112.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.time.Duration;

import apiserver.ApiServer;
import app.model.Article;
import app.news.NewCommentPresenter;
import app.ui.HelpFragment;
import app.ui.ShelfFragment;
import app.ui.SortedListFragment;
import app.ui2.ImageCardBinder;
import app.ui2.PostCardBinder;
import nl.bralatra.twente112.R;
import testsupport.Reply;
import testsupport.ServerTest;
import viewholder.ImageViewHolder;
import viewholder.PostViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTest {

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static RecyclerView list(MainActivity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    /** The list laid out tall enough to hold every row. */
    private static RecyclerView laidOut(MainActivity activity) {
        RecyclerView list = list(activity);
        // Both specs are 0, which means UNSPECIFIED with no size. The explicit layout to 1080 by
        // 5000 then makes the list create a child view for each row that fits, so getChildAt
        // works.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    private static int rows(MainActivity activity) {
        return list(activity).getAdapter().getItemCount();
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.post_title)).getText().toString();
    }

    private static void loadNextPage(MainActivity activity) {
        int before = rows(activity);
        // Scrolling to the last row is how the test triggers the next page. The looper then runs
        // for 600 ms so that posted and delayed work gets through before waiting for more rows.
        list(activity).scrollToPosition(before - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor(() -> rows(activity) > before);
    }

    @Test
    public void startsOnTheNewsListWithTheFeaturedArticleThenPagesOnByTime() {
        MainActivity activity = start();
        waitFor(() -> rows(activity) > 0);
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
        // One featured card, five articles from the first page and one trailing row.
        assertEquals(1 + 5 + 1, rows(activity));
        RecyclerView list = laidOut(activity);
        assertTrue(list.getChildAt(0).findViewById(R.id.featured_title) != null);
        assertEquals("LIVE: Grote brand in bedrijfspand in Enschede", title(list.getChildAt(1)));

        loadNextPage(activity);
        // The second page adds five articles and keeps the two extra rows.
        assertEquals(1 + 10 + 1, rows(activity));
    }

    @Test
    public void pullToRefreshReloadsTheFirstPage() throws Exception {
        MainActivity activity = start();
        waitFor(() -> rows(activity) > 0);
        loadNextPage(activity);

        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh);
        // SwipeRefreshLayout keeps its listener in a private field. Reading it by reflection lets
        // the test fire the same refresh a swipe would, and the test breaks if the library renames
        // the field.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // After the refresh only the first page remains, and the spinner must be off again.
        waitFor(() -> rows(activity) == 1 + 5 + 1);
        assertTrue(!swipe.isRefreshing());
    }

    @Test
    public void cachedListShowsWhenTheServerIsDown() {
        MainActivity first = start();
        waitFor(() -> rows(first) > 0);
        // Stopping the server after one successful load leaves only what was cached for the second
        // activity to show.
        server.stop();
        server = null;

        MainActivity offline = start();
        waitFor(() -> rows(offline) == 1 + 5 + 1);
    }

    @Test
    public void withoutCacheTheErrorStateRetriesOnceTheServerIsBack() {
        // The server is down before anything was ever loaded, so there is no cache and the error
        // state must appear.
        server.stop();
        MainActivity activity = start();
        View error = activity.findViewById(R.id.state_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);

        // A new server on the same port followed by the retry button must load rows and hide the
        // error view again.
        server = ApiServer.start(port());
        activity.findViewById(R.id.state_retry).performClick();
        waitFor(() -> rows(activity) > 0);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void eachSectionOpensFromTheMenu() {
        MainActivity activity = start();
        // The three arrays run in parallel: the menu item, the fragment expected in
        // main_container, and the toolbar title.
        int[] items = {R.id.list_menu_item, R.id.shelf_menu_item, R.id.help_menu_item};
        Class<?>[] sections = {SortedListFragment.class, ShelfFragment.class, HelpFragment.class};
        int[] titles = {R.string.list_title, R.string.shelf_title, R.string.help_title};
        for (int i = 0; i < items.length; i++) {
            activity.onOptionsItemSelected(new RoboMenuItem(items[i]));
            assertTrue(sections[i].isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.main_container)));
            assertEquals(activity.getString(titles[i]), activity.getSupportActionBar().getTitle());
        }
    }

    @Test
    public void aRecreatedScreenShowsTheSectionShownBefore() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().onOptionsItemSelected(new RoboMenuItem(R.id.shelf_menu_item));
        // After recreate() the shelf section and its title must still be shown.
        MainActivity recreated = controller.recreate().get();
        assertTrue(recreated.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof ShelfFragment);
        assertEquals(recreated.getString(R.string.shelf_title), recreated.getSupportActionBar().getTitle());
    }

    @Test
    public void aRowShowsItsArticlesCommentCount() {
        // Posts one comment on article 1003 as a signed-in user and waits for the reply, so the
        // list below has a count to show.
        signInWithPresenter("jan");
        NewCommentPresenter comment = new NewCommentPresenter();
        comment.attach(activity());
        Reply posted = Reply.on(comment);
        comment.postComment("Goed dat niemand gewond is.", "1003", null);
        waitFor(posted::done);

        MainActivity activity = start();
        waitFor(() -> rows(activity) > 0);
        RecyclerView list = laidOut(activity);
        // Index 2 is the second article row, after the featured card.
        View row = list.getChildAt(2);
        assertEquals("Brandweer oefent met grote ramp in Almelo", title(row));
        assertEquals(View.VISIBLE, row.findViewById(R.id.post_stat_count).getVisibility());
        assertEquals("1", ((TextView) row.findViewById(R.id.post_stat_count_text)).getText().toString());
    }

    @Test
    public void aRowReusedFromAnArticleWithoutSectionShowsItsSection() {
        MainActivity activity = start();
        waitFor(() -> rows(activity) > 0);
        RecyclerView list = laidOut(activity);
        PostViewHolder row = (PostViewHolder) list.findViewHolderForAdapterPosition(1);
        // Binding an empty Article first leaves the holder as a recycled row from an article
        // without a section would. Rebinding position 1 must make the section visible again.
        new PostCardBinder(activity).bind(row, new Article());
        list.getAdapter().onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.sectionText.getVisibility());

        // The same check for the featured image card at position 0.
        ImageViewHolder card = (ImageViewHolder) list.findViewHolderForAdapterPosition(0);
        new ImageCardBinder(activity).bind(card, new Article());
        list.getAdapter().onBindViewHolder(card, 0);
        assertEquals(View.VISIBLE, card.sectionText.getVisibility());
    }

    @Test
    public void tappingARowHandsTheArticleToTheArticleScreen() {
        MainActivity activity = start();
        waitFor(() -> rows(activity) > 0);
        RecyclerView list = laidOut(activity);
        // Clicking the row view must start the article screen with that row's Article as a
        // serializable extra.
        list.getChildAt(2).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("nl.bralatra.naflibrary.activities.NewsArticleDetailsActivity", started.getComponent().getClassName());
        assertTrue(((Article) started.getSerializableExtra("intent-related-item")).getTitle().length() > 0);
    }
}
