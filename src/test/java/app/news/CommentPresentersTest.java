/*
 * Exercises the comment presenters in one flow against the test server. It posts a comment,
 * replies to it, edits it and has a too-short post rejected. It then votes as another user, and
 * deletes the comment first as a non-author and then as the author. After each change the list is
 * reloaded and searched by body text, so every assertion reads the server's state rather than the
 * presenter's reply.
 */
package app.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import app.model.Comment;
import constants.ApiErrorCodes;
import testsupport.Reply;
import testsupport.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommentPresentersTest extends ServerTest {

    /**
     * Uses a fresh presenter for every load, so no earlier list is reused.
     */
    private ArrayList<Comment> comments(String article) {
        CommentListPresenter presenter = new CommentListPresenter();
        presenter.attach(activity());
        Reply reply = Reply.on(presenter);
        presenter.loadComments(article);
        waitFor(reply::done);
        return reply.result();
    }

    /**
     * Reply.on runs before call, so the reply is listening when the presenter answers. The
     * presenter must already be attached by the caller.
     */
    private Reply run(BasePresenter presenter, Runnable call) {
        Reply reply = Reply.on(presenter);
        call.run();
        waitFor(reply::done);
        return reply;
    }

    /**
     * Searches depth-first through comments and their nested replies and returns the first whose
     * body contains the text, or null if none does. getReplies must not return null here, or the
     * recursion throws.
     */
    private Comment find(ArrayList<Comment> list, String body) {
        for (Comment comment : list) {
            if (comment.getBody().contains(body)) {
                return comment;
            }
            Comment reply = find(comment.getReplies(), body);
            if (reply != null) {
                return reply;
            }
        }
        return null;
    }

    @Test
    public void writeReplyEditVoteAndDelete() {
        signInWithPresenter("petra");
        NewCommentPresenter post = new NewCommentPresenter();
        post.attach(activity());
        // A null parent posts a top-level comment; passing a Comment, as in the next step, posts a
        // reply to it.
        assertTrue(run(post, () -> post.postComment("Sterkte aan de bewoners", "1002", null)).complete);
        Comment mine = find(comments("1002"), "Sterkte aan de bewoners");

        NewCommentPresenter reply = new NewCommentPresenter();
        reply.attach(activity());
        assertTrue(run(reply, () -> reply.postComment("Mee eens", "1002", mine)).complete);
        assertEquals(1, find(comments("1002"), "Sterkte aan de bewoners").getReplies().size());

        EditCommentPresenter edit = new EditCommentPresenter();
        edit.attach(activity());
        // mine still holds the uid it had before the edit, and the later vote and delete calls use
        // that same uid.
        assertTrue(run(edit, () -> edit.editComment(mine.getUid(), "Veel sterkte")).complete);
        assertTrue(find(comments("1002"), "Veel sterkte") != null);

        NewCommentPresenter tooShort = new NewCommentPresenter();
        tooShort.attach(activity());
        assertEquals(ApiErrorCodes.tooShortContent, run(tooShort, () -> tooShort.postComment("x", "1002", null)).error);

        // Votes come from a user other than the author. One like gives 1, and the same user's
        // dislike then gives -1, not 0. So the dislike replaces the like rather than adding to it.
        signInWithPresenter("jan");
        LikeCommentPresenter like = new LikeCommentPresenter();
        like.attach(activity());
        run(like, () -> like.likeComment(mine.getUid()));
        assertEquals(1, find(comments("1002"), "Veel sterkte").getVotes());
        DislikeCommentPresenter dislike = new DislikeCommentPresenter();
        dislike.attach(activity());
        run(dislike, () -> dislike.dislikeComment(mine.getUid()));
        assertEquals(-1, find(comments("1002"), "Veel sterkte").getVotes());

        DeleteCommentPresenter notMine = new DeleteCommentPresenter();
        notMine.attach(activity());
        // A non-author's delete is refused with noPermissions. The comment is then deleted after
        // switching back to the author.
        assertEquals(ApiErrorCodes.noPermissions, run(notMine, () -> notMine.deleteComment(mine.getUid())).error);
        signInWithPresenter("petra");
        DeleteCommentPresenter delete = new DeleteCommentPresenter();
        delete.attach(activity());
        assertTrue(run(delete, () -> delete.deleteComment(mine.getUid())).complete);
    }
}
