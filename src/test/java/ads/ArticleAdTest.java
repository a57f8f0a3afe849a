/*
 * Checks that an article's details screen inserts an ad into its body after the first paragraph,
 * and that a premium account gets no ad. Each test opens the screen with an Article that carries
 * only an id. It then polls until the body container has more than one child, which means content
 * from the test server has arrived.
 */
package ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.model.AccountSettings;
import app.model.Article;
import core.AppState;
import nl.bralatra.naflibrary.activities.NewsArticleDetailsActivity;
import nl.bralatra.twente112.R;
import testsupport.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArticleAdTest extends ServerTest {

    private static ViewGroup openBody(String uid) {
        Article article = new Article();
        article.setId(uid);
        Intent intent = new Intent().putExtra("intent-related-item", article);
        NewsArticleDetailsActivity activity = Robolectric.buildActivity(NewsArticleDetailsActivity.class, intent).setup().get();
        // The null check comes first because the container may not exist until the layout is set.
        // More than one child means the first paragraph and the item after it are in place.
        waitFor(() -> activity.findViewById(R.id.bodyContainer) != null && ((ViewGroup) activity.findViewById(R.id.bodyContainer)).getChildCount() > 1);
        return activity.findViewById(R.id.bodyContainer);
    }

    @Test
    public void anArticleShowsTheAdAfterItsFirstParagraph() {
        ViewGroup body = openBody("1001");
        View ad = body.getChildAt(1);
        // The ad's text may arrive after the body, so the test waits again for the headline before
        // checking that the ad is shown.
        waitFor(() -> InfoBarTest.texts(ad).startsWith("Testadvertentie\n"));
        assertTrue(ad.isShown());
    }

    @Test
    public void aPayingReaderGetsNoAd() {
        AccountSettings paid = new AccountSettings();
        paid.setPremium(true);
        // Premium is set on the shared AppState before the activity is built, so it is in effect
        // while the screen sets up.
        AppState.getInstance().setAccountSettings(paid);
        ViewGroup body = openBody("1001");
        // Drains queued main-thread work so any ad that would be added has had its chance to
        // appear before the negative check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(InfoBarTest.texts(body).contains("Testadvertentie"));
    }
}
