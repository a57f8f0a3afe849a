/*
 * Checks the news requests and presenters against the test server. It covers time-based paging of
 * the list with a fallback to cached data, the featured list, and article details including an
 * unknown id. It also covers live-blog details with incremental updates, and device push
 * registration with stored app settings. Requests are bound to an activity, wrapped in a Reply and
 * awaited, like the presenters in the other tests.
 */
package app.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;

import app.model.AdPlacement;
import app.model.AppSettings;
import app.model.Article;
import app.model.LivePost;
import constants.ApiErrorCodes;
import core.AppState;
import testsupport.Reply;
import testsupport.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsPresentersTest extends ServerTest {

    /**
     * Loads one page of the unfiltered list relative to time, where the test uses 0 for the newest
     * page. The last argument is always true here.
     */
    private ArrayList<Article> page(long time) {
        NewsListRequest request = new NewsListRequest();
        request.bindActivity(activity());
        Reply reply = Reply.on(request);
        request.loadList("", time, true);
        waitFor(reply::done);
        return reply.result();
    }

    @Test
    public void listPagesByTimeAndServesTheCacheWhenTheServerIsDown() {
        ArrayList<Article> first = page(0);
        assertEquals(5, first.size());
        long oldest = first.get(4).getTimestamp();
        // With the oldest timestamp of page one as the cursor, every article on page two must be
        // strictly older. For example, if the fifth item is at 1000, every item on page two is
        // below 1000.
        ArrayList<Article> second = page(oldest);
        assertFalse(second.isEmpty());
        for (Article article : second) {
            assertTrue(article.getTimestamp() < oldest);
        }

        // With the server stopped and the field cleared, the next load cannot reach it. The first
        // article must then come from what the earlier loads left in the cache.
        server.stop();
        server = null;
        ArrayList<Article> cached = page(0);
        assertEquals(first.get(0).getId(), cached.get(0).getId());
    }

    @Test
    public void featuredArticle() {
        FeaturedListRequest request = new FeaturedListRequest();
        request.bindActivity(activity());
        Reply reply = Reply.on(request);
        request.loadFeatured("");
        waitFor(reply::done);
        ArrayList<?> items = reply.result();
        assertEquals("1001", ((Article) items.get(0)).getId());
    }

    @Test
    public void articleDetailsAndUnknownArticle() {
        ArticleDetailsRequest request = new ArticleDetailsRequest();
        request.bindActivity(activity());
        Reply reply = Reply.on(request);
        request.loadArticle("1001");
        waitFor(reply::done);
        Article article = reply.result();
        assertEquals("Woningbrand in Hengelo, bewoners op tijd buiten", article.getTitle());
        assertEquals("img-1001", article.getImage().getUid());
        assertFalse(article.getRelatedArticles().isEmpty());

        ArticleDetailsRequest unknown = new ArticleDetailsRequest();
        unknown.bindActivity(activity());
        Reply missing = Reply.on(unknown);
        unknown.loadArticle("nope");
        waitFor(missing::done);
        // An id the server does not know must come back as the notFound error code.
        assertEquals(ApiErrorCodes.notFound, missing.error);
    }

    @Test
    public void liveBlogDetailsAndUpdates() {
        String live = server.liveArticleUid();
        SelritiaDetailsRequest details = new SelritiaDetailsRequest();
        details.bindActivity(activity());
        Reply posts = Reply.on(details);
        details.loadDetails(live, 0);
        waitFor(posts::done);
        // The test treats index 0 of the first load as the newest post and uses its timestamp as
        // the cursor for updates.
        LivePost newest = (LivePost) ((ArrayList<?>) posts.result()).get(0);

        server.addLivePost(live, "Nieuwe update", "<p>De weg is weer vrij.</p>");
        SelritiaUpdatesRequest updates = new SelritiaUpdatesRequest();
        updates.bindActivity(activity());
        Reply newer = Reply.on(updates);
        // Asking for updates newer than that timestamp must return only the one post added since.
        updates.loadDetails(live, newest.getTimestamp());
        waitFor(newer::done);
        ArrayList<?> added = newer.result();
        assertEquals(1, added.size());
        assertEquals("Nieuwe update", ((LivePost) added.get(0)).getTitle());
    }

    @Test
    public void deviceRegistrationAndAppSettingsStored() {
        // This request runs without an activity or a Reply, so the test polls the server until the
        // token appears.
        new DeviceRegisterRequest().registerDevice("token-1");
        waitFor(() -> server.pushTokens().contains("token-1"));

        FetchAppSettingsPresenter presenter = new FetchAppSettingsPresenter();
        Activity activity = activity();
        presenter.attach(activity);
        Reply reply = Reply.on(presenter);
        presenter.fetchAppSettings();
        waitFor(reply::done);
        // Re-initialising AppState before reading checks that the fetched settings were kept, not
        // only held by the presenter.
        AppState.init(activity.getApplication());
        AppSettings stored = AppState.getInstance().getAppSettings();
        // The server's settings carry three ad placements, and the first one is named news_list.
        assertEquals(3, stored.getAdViews().size());
        AdPlacement first = stored.getAdViews().get(0);
        assertEquals("news_list", first.getName());
    }
}
