/*
 * Builds and binds one comment row, with its replies nested inside it, and handles the like,
 * dislike, reply, edit and delete actions for that comment. A caller must call createView first,
 * because it creates the view holder, and then bindComment, which stores the comment and fills the
 * row. bindComment also creates one child presenter per reply, so a whole reply tree is built
 * recursively. The stored comment, the related uid and the view holder are the state that all the
 * handlers read. Votes change only the displayed count, and the vote request runs without
 * callbacks.
 */
package news.comments;

import constants.ActionIds;
import constants.ApiErrorCodes;
import constants.CommentActions;
import constants.RequestCodes;
import constants.CommentStatuses;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.bumptech.glide.Glide;

import deeplink.ToastHelper;
import app.deeplink.DisplayUtils;
import app.deeplink.StringUtils;

import app.news.DeleteCommentPresenter;
import app.news.DislikeCommentPresenter;
import app.news.LikeCommentPresenter;

import app.res2.DimenIds;
import app.res2.LayoutIds;
import app.res2.StringIds;
import app.res2.TextIds;

import app.model.ActionItem;
import app.model.Comment;

import app.ui.SheetFragment;

import viewholders.CommentsViewHolder;

import callbacks.DataCallback;
import callbacks.ErrorCallback;

import listeners.ActionCallback;
import listeners.ArticleCommentsListener;

import java.util.ArrayList;

import imageoptions.RequestOptionsBuilder;

import nl.bralatra.naflibrary.activities.NewsArticleCommentEditActivity;
import nl.bralatra.naflibrary.activities.NewsArticleCommentNewActivity;

import activities.ToolbarActivity;

import core.AppState;

public class ArticleCommentsPresenter {

    //Variables
    private Comment commentData;
    /**
     * This is the same object as activity, cast to the listener type; after a successful delete it
     * is asked to refresh the comments.
     */
    private ArticleCommentsListener listener;
    private ToolbarActivity activity;
    /**
     * Passed unchanged to every reply presenter and to the new-comment screen.
     */
    private String relatedUid;
    private View rootView;
    /**
     * Stays null until createView runs, so every binding and handler method depends on createView
     * being called first.
     */
    private CommentsViewHolder viewHolder;

    /**
     * A failed cast is rethrown with a message that names the activity. Every activity passed in,
     * including the one handed to reply presenters, must implement ArticleCommentsListener.
     */
    public ArticleCommentsPresenter(ToolbarActivity activity){
        try {
            this.activity = activity;
            this.listener = (ArticleCommentsListener) activity;
        } catch(ClassCastException e){
            throw new ClassCastException(activity.toString() +
                    " must implement ActivityArticleCommentsListener");
        }
    }

    /**
     * setOnClickListener replaces any earlier listener, so binding the same row again does not
     * stack handlers.
     */
    private void bindClickListeners(){
        viewHolder.likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectLike();
            }
        });

        viewHolder.dislikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDislike();
            }
        });

        viewHolder.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showActionsMenu();
            }
        });
    }

    private void renderComments(){
        // Clearing first stops a second bind from adding the replies twice.
        viewHolder.repliesContainer.removeAllViews();

        for(Comment reply: commentData.getReplies()){
            // Each reply gets its own presenter and view, bound in this order: createView, then
            // bindComment, then adjustLayout. The child's bindComment renders that reply's own
            // replies. For example, two replies with one reply each add two rows here, and each of
            // those rows holds one nested row.
            ArticleCommentsPresenter presenter = new ArticleCommentsPresenter(activity);
            View commentView = presenter.createView();
            presenter.bindComment(relatedUid, reply);
            presenter.adjustLayout();
            viewHolder.repliesContainer.addView(commentView);
        }
    }

    /**
     * Reply rows use a 30dp square avatar, converted to pixels by DisplayUtils. They also drop the
     * menu button's left and right padding while keeping its top and bottom padding.
     */
    private void adjustLayout(){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new DisplayUtils(activity).dpToPx(30),
                new DisplayUtils(activity).dpToPx(30));
        viewHolder.avatar.setLayoutParams(params);

        viewHolder.menuButton.setPadding(0, viewHolder.menuButton.getPaddingTop(), 0, viewHolder.menuButton.getPaddingBottom());
    }

    private void showDeleteDialog(){
        // When the user is signed out, only the sign-in toast appears and no dialog is built.
        if(ensureSignedIn()){
            Dialog dialog = new AlertDialog.Builder(activity)
                    .setTitle(TextIds.deleteCommentTitle)
                    .setMessage(TextIds.deleteCommentMessage)
                    .setNegativeButton(TextIds.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .setPositiveButton(TextIds.confirmDelete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();

                            DeleteCommentPresenter deleteCommentPresenter = new DeleteCommentPresenter();
                            deleteCommentPresenter.setDataCallbacks(new DataCallback() {
                                @Override
                                public void onComplete() {
                                    // The row is not removed here; the listener reloads the
                                    // comment list, which shows the deletion.
                                    listener.refreshComments();
                                }
                            });

                            deleteCommentPresenter.setErrorCallbacks(new ErrorCallback() {
                                @Override
                                public void onError(String errorCode) {
                                    // Only the not-found and no-permission codes show a toast; any
                                    // other error code is ignored.
                                    if(errorCode.equals(ApiErrorCodes.notFound)){
                                        new ToastHelper(activity).show(TextIds.commentNotFound);
                                    } else if(errorCode.equals(ApiErrorCodes.noPermissions)){
                                        new ToastHelper(activity).show(TextIds.noPermission);
                                    }
                                }
                            });

                            // The presenter is attached to the activity before the delete request
                            // is made.
                            deleteCommentPresenter.attach(activity);
                            deleteCommentPresenter.deleteComment(commentData.getUid());
                        }
                    })
                    .create();

            // The dialog is not shown while the activity is finishing.
            if(!this.activity.isFinishing()){
                dialog.show();
            }
        }
    }

    /**
     * Dislike: shows one less than the stored count and locks the first button until the second
     * one is chosen. The vote request is sent without waiting for any result.
     */
    private void selectDislike(){
        if(ensureSignedIn()){
            // Only the display changes, and the displayed count is the stored votes minus one. For
            // example, 3 stored votes show "+2", and 1 stored vote hides the count. Dislike is
            // then disabled and like enabled, so the same vote cannot be sent twice in a row.
            updateCount(-1);
            viewHolder.likeButton.setEnabled(true);
            viewHolder.dislikeButton.setEnabled(false);
            ImageViewCompat.setImageTintList(viewHolder.dislikeIcon, ColorStateList.valueOf(ContextCompat.getColor(activity, StringIds.accent)));
            ImageViewCompat.setImageTintList(viewHolder.likeIcon, ColorStateList.valueOf(ContextCompat.getColor(activity, StringIds.neutral)));

            DislikeCommentPresenter dislikeCommentPresenter = new DislikeCommentPresenter();
            // No callbacks are set, so the displayed count is never corrected by the request's
            // outcome.
            dislikeCommentPresenter.attach(null);
            dislikeCommentPresenter.dislikeComment(commentData.getUid());
        }
    }

    private void openEditActivity(){
        if(ensureSignedIn()){
            Intent editIntent = new Intent(this.activity, NewsArticleCommentEditActivity.class);
            // The whole comment is passed as an extra; the activity receives the result under
            // RequestCodes.editComment.
            editIntent.putExtra("intent-related-comment-data", commentData);

            if(!this.activity.isFinishing()){
                this.activity.startActivityForResult(editIntent, RequestCodes.editComment);
            }
        }
    }

    private boolean ensureSignedIn(){
        // The session is read from the AppState singleton on every call, so a sign-in during the
        // screen's life takes effect at once.
        if(!AppState.getInstance().getSession().isSignedIn()) {
            new ToastHelper(activity).show(TextIds.signInRequired);
            return false;
        }

        return true;
    }

    private void selectLike(){
        if(ensureSignedIn()) {
            // Like: displays one more than the stored count; the stored value is left as it is.
            updateCount(1);
            viewHolder.likeButton.setEnabled(false);
            viewHolder.dislikeButton.setEnabled(true);
            ImageViewCompat.setImageTintList(viewHolder.dislikeIcon, ColorStateList.valueOf(ContextCompat.getColor(activity, StringIds.neutral)));
            ImageViewCompat.setImageTintList(viewHolder.likeIcon, ColorStateList.valueOf(ContextCompat.getColor(activity, StringIds.accent)));

            LikeCommentPresenter likeCommentPresenter = new LikeCommentPresenter();
            // As with dislike, the request is sent with no callbacks.
            likeCommentPresenter.attach(null);
            likeCommentPresenter.likeComment(commentData.getUid());
        }
    }

    private void openNewComment(){
        if(ensureSignedIn()){
            Intent replyIntent = new Intent(this.activity, NewsArticleCommentNewActivity.class);
            // The new comment carries both the related uid and the comment it answers.
            replyIntent.putExtra("intent-related-uid", relatedUid);
            replyIntent.putExtra("intent-related-comment-data", commentData);

            if(!this.activity.isFinishing()){
                this.activity.startActivityForResult(replyIntent, RequestCodes.newComment);
            }
        }
    }

    private void bindCommentText(){
        // Only the visible and removed statuses change the views; any other status leaves the text
        // views as they were.
        if(commentData.getStatus() == CommentStatuses.visibleStatus){
            // The body is reduced to plain text, so markup in the stored body is not rendered.
            CharSequence originalBodyText = new SpannableString(StringUtils.toPlainText(commentData.getBody()));
            // Replies are prefixed with the bold name of the author they answer
            CharSequence bodyText = (commentData.getMedia().hasReplyAuthor()) ?
                    TextUtils.concat(
                            Html.fromHtml("<b>" + "@" + TextUtils.htmlEncode(String.valueOf(StringUtils.capitalize(commentData.getMedia().getReplyAuthor()))) + ":</b>"), " ", originalBodyText)
                    : originalBodyText;
            viewHolder.bodyText.setText(bodyText);
            viewHolder.bodyText.setVisibility(View.VISIBLE);
            viewHolder.statusText.setVisibility(View.GONE);
        } else if(commentData.getStatus() == CommentStatuses.removedStatus){
            viewHolder.statusText.setText(activity.getString(TextIds.commentUnavailable));
            viewHolder.bodyText.setVisibility(View.GONE);
            viewHolder.statusText.setVisibility(View.VISIBLE);
        }
    }

    private void clearState(){

    }

    private void showActionsMenu(){
        // The sheet is rebuilt from the comment's attributes on every tap, so it reflects the data
        // currently bound.
        SheetFragment sheetFragment = new SheetFragment();
        ArrayList<ActionItem> list = new ArrayList<ActionItem>();

        // Only actions the comment allows are offered
        if(commentData.findAttribute(CommentActions.reply).isEnabled()){
            // Entries are added in a fixed order: reply, edit, delete, like, dislike.
            list.add(new ActionItem(DimenIds.replyIcon, activity.getString(TextIds.actionReply), ActionIds.replyAction,
                    new ActionCallback() {
                        @Override
                        public void onAction() {
                            openNewComment();
                        }
                    }));
        }
        if(commentData.findAttribute(CommentActions.edit).isEnabled()){
            list.add(new ActionItem(DimenIds.editIcon, activity.getString(TextIds.actionEdit), ActionIds.editAction,
                    new ActionCallback() {
                        @Override
                        public void onAction() {
                            openEditActivity();
                        }
                    }));
        }

        if(commentData.findAttribute(CommentActions.delete).isEnabled()){
            list.add(new ActionItem(DimenIds.deleteIcon, activity.getString(TextIds.actionDelete), ActionIds.deleteAction,
                    new ActionCallback() {
                        @Override
                        public void onAction() {
                            showDeleteDialog();
                        }
                    }));
        }

        if(commentData.findAttribute(CommentActions.like).isEnabled()) {
            list.add(new ActionItem(DimenIds.likeIcon, activity.getString(TextIds.actionLike), ActionIds.likeAction,
                    new ActionCallback() {
                        @Override
                        public void onAction() {
                            selectLike();
                        }
                    }));
        }

        if(commentData.findAttribute(CommentActions.like).isEnabled()){
            list.add(new ActionItem(DimenIds.dislikeIcon, activity.getString(TextIds.actionDislike), ActionIds.dislikeAction, new ActionCallback() {
                @Override
                public void onAction() {
                    selectDislike();
                }
            }));
        }

        // The title and items are set before showIn displays the sheet.
        sheetFragment.setTitle(activity.getString(TextIds.commentActionsTitle));
        sheetFragment.setItems(list);
        sheetFragment.showIn(activity);
    }

    private void updateCount(int value){
        // The offset is used for display only, and commentData is not changed. For example, 2
        // votes with an offset of -1 show "+1".
        int newVote = this.commentData.getVotes() + value;

        // A total of zero or less hides the count, so negative totals are never shown.
        if(newVote > 0){
            viewHolder.votesText.setText("+" + newVote);
            viewHolder.votesText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.votesText.setVisibility(View.GONE);
        }
    }

    public void bindComment(String relatedUid, Comment comment){
        // Both fields are stored before anything else, because the text, count and reply helpers
        // read them.
        this.relatedUid = relatedUid;
        this.commentData = comment;

        try {
            // Avatar loading sits inside the try block, so any exception is logged and the rest of
            // the row is still bound. The "thumb" image attribute is loaded with a circle crop.
            if(comment.getAuthor().getImage().hasImage()){
                RequestOptionsBuilder options = (RequestOptionsBuilder) new RequestOptionsBuilder()
                        .circleCrop();

                Glide.with(activity)
                        .load(comment.getAuthor().getImage().getAttribute("thumb"))
                        .apply(options)
                        .into(viewHolder.avatar);
            } else {
                viewHolder.avatar.setImageDrawable(activity.getResources().getDrawable(DimenIds.defaultAvatar));
            }
        } catch (Exception e){
            Log.e("naf_app", "Did activity get destroyed before image could be loaded?", e);
        }

        viewHolder.authorText.setText(StringUtils.capitalize(comment.getAuthor().getName()));
        viewHolder.timestampView.setTimestamp(comment.getTimestamp());
        bindCommentText();
        // An offset of zero shows the stored count unchanged.
        updateCount(0);
        bindClickListeners();
        // Replies are rendered last, after this row's own views are filled.
        renderComments();
    }

    public View createView(){
        // The layout is inflated without a parent, and the caller adds the returned view to its
        // container.
        rootView = View.inflate(this.activity, LayoutIds.commentItem, null);
        setViewHolder(new CommentsViewHolder(rootView));
        // The default avatar is set as a placeholder until bindComment decides on an image.
        viewHolder.avatar.setImageDrawable(this.activity.getResources().getDrawable(DimenIds.defaultAvatar));
        clearState();

        return rootView;
    }

    /**
     * createView calls this to install the holder it built; a holder set here directly replaces
     * the one the handlers use.
     */
    public void setViewHolder(CommentsViewHolder viewHolder){
        this.viewHolder = viewHolder;
    }
}
