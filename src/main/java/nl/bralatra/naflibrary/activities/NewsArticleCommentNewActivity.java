/*
 * Writes a new comment, linked to the uid and optional parent comment given in the launch extras,
 * and posts it through NewCommentPresenter. Back and the toolbar up button both go through
 * handleBack, which asks for confirmation before discarding typed text. The submitting flag hides
 * the send action while the post is running. Success returns RESULT_OK and closes the screen,
 * while errors restore the form with a toast for known codes.
 */
package nl.bralatra.naflibrary.activities;

import constants.ApiErrorCodes;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import app.deeplink.KeyboardUtils;
import deeplink.ToastHelper;

import app.model.Comment;

import app.news.NewCommentPresenter;

import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ColorIds;
import app.res2.TextIds;

import callbacks.DataCallback;
import callbacks.ErrorCallback;

import nl.bralatra.naflibrary.ui.form.UIFormInputText;

import activities.ToolbarActivity;

public class NewsArticleCommentNewActivity extends ToolbarActivity {

    /**
     * Uid from the "intent-related-uid" extra; it stays null when the extra is absent and is
     * passed to the presenter as is.
     */
    private String relatedUid;
    /**
     * Parent comment from the extras, also passed to the presenter unchanged and null when not
     * supplied.
     */
    private Comment relatedCommentData;
    private boolean submitting;
    private UIFormInputText commentInput;

    private void hideKeyboard() {
        KeyboardUtils.hide(this);
    }

    /**
     * Any typed character, even a single space, triggers the confirmation; an empty field closes
     * the screen directly.
     */
    private void handleBack() {
        if ( commentInput.getInputText().length() > 0 ) {
            showDiscardDialog();
        } else {
            finish();
        }
    }

    private void showDiscardDialog() {
        // The negative button only closes the dialog and keeps the draft; the positive button
        // closes it and finishes the screen, losing the text.
        Dialog dialog = new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setTitle(TextIds.discardTitle)
                .setMessage(TextIds.discardMessage)
                .setNegativeButton(TextIds.discardCancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })

                .setPositiveButton(TextIds.discardConfirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .create();

        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * The system back action is intercepted so it cannot close the screen without the discard
     * check.
     */
    @Override
    public void onBackPressed()
    {
        this.handleBack();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(LayoutIds.activityCommentNew);
        this.setSupportActionBar(this.findViewById(DrawableIds.toolbar));
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        this.setupContent();
        this.loadData();

        // Configure input
        commentInput = findViewById(DrawableIds.inputComment);

        commentInput.setSeparatorHidden( true );
        commentInput.setIsRequired( true );
        commentInput.setPlaceholder( this.getResources().getString( TextIds.commentPlaceholder ) );
        commentInput.setIsTextArea( true );
        commentInput.focusInput();

        this.setToolbarTitle(getString(TextIds.commentNewTitle), false);

        getContentState().showContent();

        // Bind click default try again
        getContentState().setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitComment();
            }
        });

        // Reads the related uid and parent comment from the launch intent through the same path as
        // later intents.
        this.onNewIntent(this.getIntent());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(ColorIds.commentNew, menu);
        MenuItem saveMenu = menu.findItem(DrawableIds.actionSend);

        if ( this.submitting ) {
            saveMenu.setVisible(false);
        } else {
            saveMenu.setVisible(true);
        }

        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        this.loadIntentExtras(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Up navigation calls onBackPressed, so it gets the same discard confirmation as the
            // back button.
            this.onBackPressed();
            return true;
        } else if (id == DrawableIds.actionSend) {
            this.submitComment();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Each key is read only when present, so a later intent missing a key keeps the earlier value.
     */
    public void loadIntentExtras(Intent intent) {
        BaseBundle extras = intent.getExtras();

        if (extras != null) {

            if ( extras.containsKey("intent-related-uid") ) {
                this.relatedUid = extras.getString("intent-related-uid");
            }

            if ( extras.containsKey("intent-related-comment-data") ) {
                this.relatedCommentData = (Comment) extras.get("intent-related-comment-data");
            }

        }
    }

    /**
     * Marks the screen as submitting, hides the keyboard, rebuilds the menu to hide send and shows
     * loading. It then posts the text with the related uid and parent comment.
     */
    public void submitComment() {
        this.submitting = true;

        this.hideKeyboard();
        this.supportInvalidateOptionsMenu();
        this.getContentState().showLoading();

        NewCommentPresenter presenter = new NewCommentPresenter();
        presenter.setSuccessCallback(new DataCallback() {
            @Override
            public void onComplete() {
                setResult(RESULT_OK);
                finish();
            }
        });
        presenter.setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(String error) {
                // Cleared before the menu is rebuilt so the send action reappears after a failure.
                submitting = false;

                // Not-found and too-short codes get a toast; any other code returns to the form
                // with no message.
                if (error.equals(ApiErrorCodes.notFound)) {
                    new ToastHelper(activity).show(TextIds.commentErrorNotFound);
                } else if (error.equals(ApiErrorCodes.tooShortContent)) {
                    new ToastHelper(activity).show(TextIds.commentErrorTooShort);
                }

                getContentState().showContent();
                supportInvalidateOptionsMenu();
            }
        });
        presenter.attach(this);
        presenter.postComment(this.commentInput.getInputText(), this.relatedUid, this.relatedCommentData);
    }
}
