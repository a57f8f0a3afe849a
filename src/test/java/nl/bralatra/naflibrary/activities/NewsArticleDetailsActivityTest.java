/*
 * Opens the article detail screen the ways the app does: from a list row, from a related row, from
 * a notification, or from an intent carrying an Article with only its id. The tests then check
 * what the screen renders from the test server's data: title, hero image, body HTML, source line,
 * related articles, gallery, share buttons, premium cut and error state. Every test goes through
 * open, which waits until either the title view exists or the error state is visible, so
 * assertions run only after loading has ended. The body is read back as the HTML handed to
 * WebViews, and sign-in state is set directly on AppState.
 */
package nl.bralatra.naflibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import app.model.Account;
import app.model.AccountSettings;
import app.model.Article;
import app.model.Image;
import app.model.Notice;
import app.ui.ImageFragment;
import nl.bralatra.twente112.R;
import nl.bralatra.twente112.activities.MainActivity;
import core.AppState;
import testsupport.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class NewsArticleDetailsActivityTest extends ServerTest {

    /** The article screen as a link or a related row starts it: an Article with its id. */
    private static Intent forArticle(String uid) {
        Article article = new Article();
        // Only the id is set; the title and everything else the screen shows come from the server
        // by that id.
        article.setId(uid);
        return new Intent().putExtra("intent-related-item", article);
    }

    private NewsArticleDetailsActivity open(Intent intent) {
        // Gives the intent an explicit component in the app's package, since intents built by hand
        // may lack one.
        intent.setClassName("nl.bralatra.twente112", NewsArticleDetailsActivity.class.getName());
        NewsArticleDetailsActivity activity = Robolectric.buildActivity(NewsArticleDetailsActivity.class, intent).setup().get();
        // Waits until the title view can be found or the error state is visible, so callers get a
        // screen that has either loaded or failed.
        waitFor(() -> activity.findViewById(R.id.title) != null || activity.findViewById(R.id.state_error).getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * The id must name a TextView or a subclass of it, or the cast fails.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the decor view, so views anywhere in the window can be found, not only those
     * in the content layout.
     */
    private static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The HTML of every text block of the article's body. */
    private static String body(View view) {
        // Walks the view tree depth-first and concatenates, in child order, the data last loaded
        // into each WebView through loadDataWithBaseURL. A view that is neither a WebView nor a
        // group adds nothing.
        if (view instanceof WebView) {
            return shadowOf((WebView) view).getLastLoadDataWithBaseURL().data;
        }
        StringBuilder html = new StringBuilder();
        // The instanceof check in the loop condition ends the loop at once for a leaf view.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            html.append(body(((ViewGroup) view).getChildAt(i)));
        }
        return html.toString();
    }

    private static String body(android.app.Activity activity) {
        return body(activity.findViewById(R.id.bodyContainer));
    }

    /**
     * Puts an account with a uid and token on the shared AppState singleton, which the premium
     * tests use as the signed-in state.
     */
    private static void signIn() {
        Account account = new Account();
        account.setUid("u-jan");
        account.setAuthToken("token");
        AppState.getInstance().setAccount(account);
    }

    /**
     * RecyclerView children exist only after a layout pass. The list is therefore measured at an
     * exact 1080 px width with a height spec of 0 (unspecified) and laid out in a 1080×3000 box
     * before any child is clicked.
     */
    private static RecyclerView layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, 3000);
        return list;
    }

    @Test
    public void aListRowOpensTheArticleWithItsTitleHeroSourceAndRelatedArticles() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The click on the first row starts the intent that is then handed to open.
        layOut(list).getChildAt(0).performClick();

        NewsArticleDetailsActivity activity = open(shadowOf(main).getNextStartedActivity());
        assertEquals("Woningbrand in Hengelo, bewoners op tijd buiten", text(activity, R.id.title));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.heroImage).getVisibility());
        assertTrue(body(activity).contains("In een woning aan de Enschedesestraat"));
        assertTrue(body(activity).contains("Hoe de brand ontstond wordt onderzocht."));
        assertTrue(text(activity, R.id.infoText).startsWith("Rookschade aan de achterzijde."));
        // For this free article the title view above the action button is hidden; the premium
        // tests show it holding the sign-in or free-count text.
        assertTrue(!activity.findViewById(R.id.titleView).isShown());
        // priceView holds the source line here: "Bron:" followed by the source name.
        assertEquals("Bron: Brandweer Twente", text(activity, R.id.priceView));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.newsContainer).getVisibility());
        // itemsContainer holds one child per related article, and this article has two.
        assertEquals(2, ((android.view.ViewGroup) activity.findViewById(R.id.itemsContainer)).getChildCount());
    }

    @Test
    public void tappingARelatedArticleOpensIt() {
        NewsArticleDetailsActivity activity = open(forArticle("1001"));
        ((android.view.ViewGroup) activity.findViewById(R.id.itemsContainer)).getChildAt(0).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        NewsArticleDetailsActivity related = open(started);
        // The related screen must show the title the tapped row put into its Article extra, so the
        // row passes a filled-in Article, not only an id.
        assertEquals(((Article) started.getSerializableExtra("intent-related-item")).getTitle(), text(related, R.id.title));
    }

    @Test
    public void aGalleryImageOpensTheViewerThereAndSwipingShowsTheNextWithItsCaption() {
        // Article 1003 has four gallery images. Position 1 is clicked so the viewer must open on
        // index 1, not on the first image.
        NewsArticleDetailsActivity activity = open(forArticle("1003"));
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        assertEquals(4, grid.getAdapter().getItemCount());
        layOut(grid).getChildAt(1).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, started).setup().get();
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Triage van slachtoffers.", caption(pager));

        pager.setCurrentItem(2);
        // The caption is polled because the new page's view may not exist yet; until it does,
        // caption returns an empty string.
        waitFor(() -> caption(pager).equals("Evaluatie na afloop."));

        // A media image inside the body also starts the viewer, and the Image it carries is
        // identified by its uid.
        activity.findViewById(R.id.bodyContainer).findViewById(R.id.mediaImage).performClick();
        assertEquals("img-1003-g1", ((Image) shadowOf(activity).getNextStartedActivity().getSerializableExtra("image")).getUid());
    }

    private static String caption(ViewPager pager) {
        // Asks the adapter for the fragment at the current item. A fragment that has no view yet
        // yields an empty string.
        ImageFragment page = (ImageFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return page.getView() == null ? "" : text(page.getView(), R.id.caption_text);
    }

    /** WhatsApp and Telegram installed, and one app that takes the web, mail, WhatsApp and text intents. */
    private static void installShareApps() {
        // Two packages are installed so the buttons that look for them find them. A single
        // activity in the second package gets ACTION_VIEW filters for http, whatsapp and mailto
        // plus an ACTION_SEND text/plain filter, so every share intent resolves.
        ShadowPackageManager packages = shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager());
        for (String name : new String[] {"com.whatsapp", "org.telegram.messenger"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            packages.installPackage(info);
        }
        // The component is named browser even though it lives in the second installed package. One
        // activity is enough because each filter only has to make its intent resolvable.
        ComponentName browser = new ComponentName("org.telegram.messenger", "org.telegram.messenger.Share");
        packages.addActivityIfNotPresent(browser);
        for (String scheme : new String[] {"http", "whatsapp", "mailto"}) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
            filter.addDataScheme(scheme);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addCategory(Intent.CATEGORY_BROWSABLE);
            packages.addIntentFilterForActivity(browser, filter);
        }
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        // addDataType declares a checked exception. A literal "text/plain" cannot be malformed, so
        // the exception is rethrown as an AssertionError instead of being declared on the helper.
        try {
            send.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        packages.addIntentFilterForActivity(browser, send);

    }

    @Test
    public void eachShareButtonFiresItsIntentWithTheArticleUrl() {
        installShareApps();
        NewsArticleDetailsActivity activity = open(forArticle("1001"));
        String url = "https://www.twente112.nl/nieuws/1001/woningbrand-hengelo";
        // Nine buttons: seven services, the system share and copy. Each must consume the click,
        // with performClick returning true, and start an intent.
        int[] buttons = {R.id.shareTwitter, R.id.shareFacebook, R.id.shareReddit, R.id.shareLinkedIn, R.id.shareWhatsApp,
                R.id.shareTelegram, R.id.shareEmail, R.id.shareButton, R.id.copyButton};
        List<String> shared = new ArrayList<>();
        for (int button : buttons) {
            assertTrue(activity.findViewById(button).performClick());
            Intent fired = shadowOf(activity).getNextStartedActivity();
            // Intents with a data Uri carry the article URL percent-encoded, so they are compared
            // after Uri.decode. The others carry the URL in EXTRA_TEXT.
            shared.add(fired.getData() != null ? Uri.decode(fired.getDataString()) : fired.getStringExtra(Intent.EXTRA_TEXT));
        }
        for (String each : shared) {
            // Each assertion's failure message is the shared text itself, so a failing check shows
            // what was actually sent.
            assertTrue(each, each.contains(url));
        }
    }

    @Test
    public void aPremiumArticleShowsTheCutBodyAndTheSignInActionOpensTheSignInScreen() {
        // Article 1005 is premium. Without an account the body holds the opening text and the
        // fader marker, the later paragraph is cut, and the title view shows the sign-in prompt.
        NewsArticleDetailsActivity activity = open(forArticle("1005"));
        assertTrue(body(activity).contains("Een dag mee met de ambulance"));
        assertTrue(body(activity).contains("naf-article-premium-status-fader"));
        assertTrue(!body(activity).contains("De meldkamer in Hengelo"));
        assertEquals(activity.getString(R.string.loginTitle), text(activity, R.id.titleView));

        activity.findViewById(R.id.actionButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The action button first asks through a dialog. The sign-in screen starts only after the
        // main looper has run the work queued by the positive button.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(AccountLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSignedInReaderWhoHasNotPaidGetsTheCutBodyAndTheSubscribeLink() {
        signIn();
        NewsArticleDetailsActivity activity = open(forArticle("1005"));
        assertTrue(!body(activity).contains("De meldkamer in Hengelo"));
        // Signed in without premium settings, the title view shows the free-count string formatted
        // with 0, and the action opens a web page ending in /abonnement/ instead of the sign-in
        // dialog.
        assertEquals(activity.getString(R.string.freeCountTitle, 0), text(activity, R.id.titleView));

        activity.findViewById(R.id.actionButton).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertTrue(started.getDataString().endsWith("/abonnement/"));
    }

    @Test
    public void signingInAsAPayingReaderRebuildsTheWholeArticleAndSharesItWithTheFriendCode() {
        installShareApps();
        NewsArticleDetailsActivity activity = open(forArticle("1005"));
        // The account and premium settings are set after the screen has loaded the cut body. The
        // account-login local broadcast is what makes the open screen reload, after which the full
        // body appears and the prompt hides.
        signIn();
        AccountSettings paid = new AccountSettings();
        paid.setPremium(true);
        AppState.getInstance().setAccountSettings(paid);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("account-login"));
        waitFor(() -> body(activity).contains("De meldkamer in Hengelo"));
        assertTrue(!activity.findViewById(R.id.titleView).isShown());

        activity.findViewById(R.id.shareEmail).performClick();
        // For a premium reader the shared link is the article path plus an fsc query parameter,
        // here fsc1005 for article 1005.
        assertTrue(Uri.decode(shadowOf(activity).getNextStartedActivity().getDataString()).contains("/1005/achtergrond-ambulancezorg?fsc=fsc1005"));
    }

    @Test
    public void aVideoCardFromANotificationFiresItsViewIntent() {
        Notice notice = new Notice();
        notice.setUid("1004");
        // This is the notification path: an intent-type extra (empty here) and a Notice with uid
        // 1004 instead of an Article. The play button of this video article fires a view intent
        // for its mp4.
        NewsArticleDetailsActivity activity = open(new Intent().putExtra("intent-type", "").putExtra("notification-data", notice));
        activity.findViewById(R.id.playButton).performClick();

        Intent fired = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, fired.getAction());
        assertEquals("https://www.twente112.nl/video/vid-1004.mp4", fired.getDataString());
    }

    @Test
    public void theTipsEntryOpensTheContactFormAboutTheArticle() {
        // The tips entry passes the article's uid and title as string extras, under the same keys
        // the contact form test puts on its intent.
        NewsArticleDetailsActivity activity = open(forArticle("1001"));
        activity.findViewById(R.id.article_tips).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1001", started.getStringExtra("intent-related-article-uid"));
        assertEquals("Woningbrand in Hengelo, bewoners op tijd buiten", started.getStringExtra("intent-related-article-title"));
    }

    @Test
    public void anUnknownArticleShowsTheErrorStateWithRetry() {
        // Article 9999 is unknown to the test server, so loading ends in the error state. Retry
        // switches to the loading state at once and, after failing again, returns to the error
        // state.
        NewsArticleDetailsActivity activity = open(forArticle("9999"));
        View error = activity.findViewById(R.id.state_error);
        assertEquals(View.VISIBLE, error.getVisibility());

        activity.findViewById(R.id.state_retry).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.state_loading).getVisibility());
        waitFor(() -> error.getVisibility() == View.VISIBLE);
    }
}
