/*
 * Opens the detail screen of article 1001, signing in first where needed, and finds comment rows
 * by walking the view tree for visible bodyText views. It acts on those rows through their
 * buttons, the SheetFragment action sheet, and the new and edit comment screens. Results from
 * those screens are passed back to the article by hand with receiveResult, after which the thread
 * is expected to show the change. Every step waits on a condition because replies arrive
 * asynchronously.
 */
package nl.bralatra.naflibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.function.Predicate;

import app.model.Article;
import app.ui.SheetFragment;
import nl.bralatra.naflibrary.ui.form.UIFormInputText;
import nl.bralatra.twente112.R;
import testsupport.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The comment thread under an article (1001: Jan's comment with Petra's reply, then Petra's own),
 * its new/edit screens and its action sheet, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleCommentsTest extends ServerTest {

    /**
     * Only the id is set on the Article; the screen is returned once three bodies show, which are
     * the two top-level comments and one reply.
     */
    private NewsArticleDetailsActivity article() {
        Article article = new Article();
        article.setId("1001");
        NewsArticleDetailsActivity activity = Robolectric.buildActivity(NewsArticleDetailsActivity.class,
                new Intent().putExtra("intent-related-item", article)).setup().get();
        waitFor(() -> bodies(activity).size() == 3);
        return activity;
    }

    /**
     * Walks depth-first, parent before children, so matches come back in on-screen tree order,
     * nested replies included.
     */
    private static ArrayList<View> find(View view, Predicate<View> test) {
        ArrayList<View> found = new ArrayList<>();
        if (test.test(view)) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(find(((ViewGroup) view).getChildAt(i), test));
        }
        return found;
    }

    /** The shown comment texts, in the order of the thread. */
    private static ArrayList<View> bodies(Activity activity) {
        // Hidden bodyText views are skipped, so the count changes only as comments appear or
        // vanish on screen.
        return find(activity.getWindow().getDecorView(), v -> v.getId() == R.id.bodyText && v.getVisibility() == View.VISIBLE);
    }

    /** The article's footer: write a comment. */
    private static void clickFooter(Activity activity) {
        String label = activity.getString(R.string.footerComments);
        // The click goes to the label's parent view; get(0) throws if the label is not on screen.
        View footer = find(activity.getWindow().getDecorView(), v -> v instanceof TextView && ((TextView) v).getText().toString().equals(label)).get(0);
        ((View) footer.getParent()).performClick();
    }

    /** The comment row whose text contains the given words, or null. */
    private static View row(Activity activity, String words) {
        for (View body : bodies(activity)) {
            if (((TextView) body).getText().toString().contains(words)) {
                // The body's parent is taken as the row, so row ids such as menuButton and
                // repliesContainer are searched from there; the first match in tree order wins.
                return (View) body.getParent();
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        // A hidden field reads as an empty string, which is how an absent votes count is asserted.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    /** Opens the comment's action sheet and picks the action with that label. */
    private static void pick(NewsArticleDetailsActivity activity, String words, int label) {
        // sheet only counts fragments that still have a view, so the two waits catch the sheet
        // opening and then closing after the matching row is clicked.
        row(activity, words).findViewById(R.id.menuButton).performClick();
        waitFor(() -> sheet(activity) != null);
        ViewGroup rows = (ViewGroup) sheet(activity).getView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i)).getText().toString().equals(activity.getString(label))) {
                rows.getChildAt(i).performClick();
            }
        }
        waitFor(() -> sheet(activity) == null);
    }

    private static SheetFragment sheet(NewsArticleDetailsActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SheetFragment && fragment.getView() != null) {
                return (SheetFragment) fragment;
            }
        }
        return null;
    }

    /** Runs the comment screen the article started, types the text and sends it. */
    private static <T extends Activity> T send(Activity from, Class<T> screen, String text) {
        // The intent the article started must name the expected screen; it is then built into that
        // screen so its own send handling runs.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, started).setup().get();
        ((UIFormInputText) activity.findViewById(R.id.inputComment)).setText(text);
        shadowOf(activity).clickMenuItem(R.id.actionSend);
        // The wait ends on success, when the screen finishes, or on a toast, which is how
        // validation errors such as a too-short text appear.
        waitFor(() -> activity.isFinishing() || ShadowToast.getLatestToast() != null);
        if (activity.isFinishing()) {
            // The finishing screen's result code is handed to the article by hand, with no data
            // intent, so the article can react to it.
            shadowOf(from).receiveResult(started, shadowOf(activity).getResultCode(), null);
        }
        return activity;
    }

    @Test
    public void theThreadShowsAuthorTimeTextVotesAndNestedReplies() {
        signInWithPresenter("jan");
        NewsArticleDetailsActivity activity = article();
        assertEquals("Weet iemand al hoe het kon gebeuren?", ((TextView) bodies(activity).get(0)).getText().toString());
        View jan = row(activity, "Gelukkig is iedereen veilig!");
        assertEquals("Jan Jansen", text(jan, R.id.authorText));
        assertEquals("9 min geleden", text(jan, R.id.timestampView));
        assertEquals("", text(jan, R.id.votesText));
        ViewGroup replies = jan.findViewById(R.id.repliesContainer);
        assertEquals(1, replies.getChildCount());
        assertEquals("Petra de Vries", text(replies.getChildAt(0), R.id.authorText));
        // A reply is drawn inside its parent's repliesContainer, with its body prefixed by a
        // mention of the parent's author.
        assertEquals("@Jan: Zeker, knap werk van de brandweer.", text(replies.getChildAt(0), R.id.bodyText));
    }

    @Test
    public void writingACommentPostsItAndTheThreadShowsIt() {
        signInWithPresenter("petra");
        NewsArticleDetailsActivity activity = article();
        clickFooter(activity);
        send(activity, NewsArticleCommentNewActivity.class, "Veel sterkte aan de bewoners");
        // After the result is passed back, the thread shows the new row, whose author is the
        // signed-in user's display name.
        waitFor(() -> row(activity, "Veel sterkte aan de bewoners") != null);
        assertEquals("Petra de Vries", text(row(activity, "Veel sterkte"), R.id.authorText));
    }

    @Test
    public void replyingShowsTheReplyUnderTheCommentWithItsMention() {
        signInWithPresenter("petra");
        NewsArticleDetailsActivity activity = article();
        pick(activity, "Gelukkig is iedereen veilig!", R.string.actionReply);
        send(activity, NewsArticleCommentNewActivity.class, "Dank je, Jan");
        waitFor(() -> row(activity, "Dank je, Jan") != null);
        ViewGroup replies = row(activity, "Gelukkig is iedereen veilig!").findViewById(R.id.repliesContainer);
        assertEquals(2, replies.getChildCount());
        // The new reply is appended after the existing one and gets the mention prefix, although
        // the typed text has none.
        assertEquals("@Jan: Dank je, Jan", text(replies.getChildAt(1), R.id.bodyText));
    }

    @Test
    public void editingChangesTheText() {
        signInWithPresenter("petra");
        NewsArticleDetailsActivity activity = article();
        pick(activity, "Weet iemand al", R.string.actionEdit);
        send(activity, NewsArticleCommentEditActivity.class, "Weet iemand al meer?");
        waitFor(() -> row(activity, "Weet iemand al meer?") != null);
        // Editing replaces the text in place, so the old wording must be gone rather than shown
        // alongside it.
        assertNull(row(activity, "hoe het kon gebeuren"));
    }

    @Test
    public void deletingAfterTheConfirmDialogRemovesTheComment() {
        signInWithPresenter("petra");
        NewsArticleDetailsActivity activity = article();
        pick(activity, "Weet iemand al", R.string.actionDelete);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Deletion goes ahead only after the positive button, and the thread then drops to two
        // bodies.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> bodies(activity).size() == 2);
        assertNull(row(activity, "Weet iemand al"));
    }

    @Test
    public void likeAndDislikeChangeTheVotesTheRightWay() {
        signInWithPresenter("jan");
        NewsArticleDetailsActivity activity = article();
        // secondSortButton works as the like control here: the count shows +1 on screen at once,
        // and reloadUntil then checks that the server kept it.
        row(activity, "Weet iemand al").findViewById(R.id.secondSortButton).performClick();
        assertEquals("+1", text(row(activity, "Weet iemand al"), R.id.votesText));
        reloadUntil(activity, "+1");

        // Disliking the liked comment brings the votes text back to empty, again first on screen
        // and then after a reload.
        pick(activity, "Weet iemand al", R.string.actionDislike);
        assertEquals("", text(row(activity, "Weet iemand al"), R.id.votesText));
        reloadUntil(activity, "");
    }

    /** Reloads the thread until Petra's comment, drawn anew, shows those votes from the stand-in. */
    private static void reloadUntil(NewsArticleDetailsActivity activity, String votes) {
        // Each attempt captures the current row, refreshes, and waits until a different row object
        // is drawn before comparing; the outer wait repeats while the server still reports the old
        // count.
        waitFor(() -> {
            View before = row(activity, "Weet iemand al");
            activity.refreshComments();
            waitFor(() -> row(activity, "Weet iemand al") != before);
            return votes.equals(text(row(activity, "Weet iemand al"), R.id.votesText));
        });
    }

    @Test
    public void aTooShortCommentShowsItsError() {
        signInWithPresenter("petra");
        NewsArticleDetailsActivity activity = article();
        clickFooter(activity);
        NewsArticleCommentNewActivity screen = send(activity, NewsArticleCommentNewActivity.class, "x");
        assertEquals(activity.getString(R.string.commentErrorTooShort), ShadowToast.getTextOfLatestToast());
        // A one-character comment is refused with a toast, and the comment screen stays open.
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void actingWhileSignedOutAsksToSignIn() {
        NewsArticleDetailsActivity activity = article();
        // While signed out, a vote only shows the sign-in toast and leaves the votes empty.
        row(activity, "Weet iemand al").findViewById(R.id.secondSortButton).performClick();
        assertEquals(activity.getString(R.string.signInRequired), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(row(activity, "Weet iemand al"), R.id.votesText));
        // Resetting the toast shadow makes sure the next assertion sees a toast from the footer
        // click, not the one from the vote.
        ShadowToast.reset();
        clickFooter(activity);
        assertEquals(activity.getString(R.string.signInRequired), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backWithTextEnteredAsksToDiscard() {
        signInWithPresenter("petra");
        NewsArticleDetailsActivity activity = article();
        clickFooter(activity);
        NewsArticleCommentNewActivity screen = Robolectric.buildActivity(NewsArticleCommentNewActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((UIFormInputText) screen.findViewById(R.id.inputComment)).setText("Half af");
        // Back with unsent text opens a discard confirmation instead of finishing; its positive
        // button then closes the screen.
        screen.onBackPressed();
        assertTrue(!screen.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(screen::isFinishing);
    }
}
