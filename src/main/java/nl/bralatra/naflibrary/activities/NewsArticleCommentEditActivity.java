/*
 * Edits an existing comment whose data arrives as the "intent-related-comment-data" extra. The
 * extra pre-fills a text area with the comment body as plain text, and the edited text is sent
 * through EditCommentPresenter. The submitting flag hides the send action during the request.
 * Success returns RESULT_OK and closes the screen, while an error maps known API codes to toasts
 * and restores the form.
 */
package nl.bralatra.naflibrary.activities;

import constants.ApiErrorCodes;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import app.deeplink.KeyboardUtils;
import app.deeplink.StringUtils;
import deeplink.ToastHelper;

import app.model.Comment;

import app.news.EditCommentPresenter;

import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ColorIds;
import app.res2.TextIds;

import callbacks.DataCallback;
import callbacks.ErrorCallback;

import nl.bralatra.naflibrary.ui.form.UIFormInputText;

import activities.ToolbarActivity;

public class NewsArticleCommentEditActivity extends ToolbarActivity {

    /**
     * Filled only from the intent extra in loadCommentFromIntent; submitEdit reads its uid.
     */
    private Comment commentData;
    private boolean submitting;
    private UIFormInputText commentInput;

    private void hideKeyboard() {
        KeyboardUtils.hide(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(LayoutIds.activityCommentEdit);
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

        this.setToolbarTitle(getString(TextIds.commentEditTitle), false);

        getContentState().showContent();

        // Bind click default try again
        getContentState().setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitEdit();
            }
        });

        // Routes the launch intent through the same loader as later intents, which fills the field
        // with the comment body.
        this.onNewIntent(this.getIntent());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(ColorIds.commentEdit, menu);
        MenuItem saveMenu = menu.findItem(DrawableIds.actionSend);

        // Send is hidden while a request is in flight, which prevents a second tap from starting
        // another edit.
        if ( this.submitting ) {
            saveMenu.setVisible(false);
        } else {
            saveMenu.setVisible(true);
        }

        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        this.loadCommentFromIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            this.onBackPressed();
            return true;
        } else if (id == DrawableIds.actionSend) {
            this.submitEdit();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * If the extra is missing or null, the field and commentData are left as they were.
     */
    public void loadCommentFromIntent(Intent intent) {
        BaseBundle extras = intent.getExtras();

        if ( extras != null &&
                extras.containsKey("intent-related-comment-data") ) {
            this.commentData = (Comment) extras.get("intent-related-comment-data");

            if( this.commentData != null ) {
                // The stored body is converted to plain text before editing, so the user edits
                // text rather than the body's stored form.
                this.commentInput.setText( StringUtils.toPlainText( this.commentData.getBody() ) );
                this.commentInput.focusInput();
            }

        }
    }

    /**
     * Sets submitting, hides the keyboard, rebuilds the menu and shows loading before the request
     * starts. The presenter sends the comment uid with the current input text.
     */
    public void submitEdit() {
        this.submitting = true;

        this.hideKeyboard();
        this.supportInvalidateOptionsMenu();
        this.getContentState().showLoading();

        EditCommentPresenter presenter = new EditCommentPresenter();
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
                // Reset first so the menu rebuild below shows the send action again.
                submitting = false;

                // Only not-found, no-permission and too-short codes get a toast; any other code
                // just returns to the form.
                if (error.equals(ApiErrorCodes.notFound)) {
                    new ToastHelper(activity).show(TextIds.commentErrorNotFound);
                } else if ( error.equals(ApiErrorCodes.noPermissions)) {
                    new ToastHelper(activity).show(TextIds.commentErrorNoPermission);
                } else if (error.equals(ApiErrorCodes.tooShortContent)) {
                    new ToastHelper(activity).show(TextIds.commentErrorTooShort);
                }

                getContentState().showContent();
                supportInvalidateOptionsMenu();

            }
        });
        presenter.attach(this);
        presenter.editComment(this.commentData.getUid(), this.commentInput.getInputText());
    }
}
