/*
 * Password reset request screen: the user enters an email address and submits it through the
 * toolbar menu or the loader's retry action. Submitting sets isProcessing, hides the keyboard,
 * rebuilds the menu so the submit item disappears, and shows the loader before handing the email
 * to ForgotPasswordPresenter. Success opens a dialog whose dismissal closes the screen. An error
 * clears isProcessing, hides the loader and brings the submit item back without showing a message.
 */
package nl.bralatra.naflibrary.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import activities.ToolbarActivity;

import callbacks.DataCallback;
import callbacks.ErrorCallback;

import app.deeplink.KeyboardUtils;

import nl.bralatra.naflibrary.ui.form.UIFormInputText;

import app.news.ForgotPasswordPresenter;

import app.res2.ColorIds;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.TextIds;

public class AccountForgotRequestActivity extends ToolbarActivity {
    private UIFormInputText emailInput;
    /**
     * Read by onCreateOptionsMenu to hide the submit item while a request runs; it stays true
     * after success, because the screen then closes.
     */
    private boolean isProcessing;

    private void hideKeyboard() {
        KeyboardUtils.hideKeyboard(this);
    }

    // Both confirming and cancelling the dialog close this screen.
    private void showMailSentDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
            .setTitle(TextIds.dialogTitle)
            .setMessage(getString(TextIds.dialogMessage))
            .setNeutralButton(getString(TextIds.dialogOk), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            })
            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            })
            .create();

        // Skips the dialog when the activity is already finishing, so it is not shown over a
        // closing window.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.forgotRequest);

        androidx.appcompat.widget.Toolbar toolbar = findViewById(DrawableIds.toolbar);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        this.initForm();
        this.initLoader();

        emailInput = findViewById(DrawableIds.emailInput);

        emailInput.setTitle(getResources().getString(TextIds.emailLabel));
        emailInput.setIsRequired(true);

        // The loader starts hidden, and its retry action repeats the whole submit, not just the
        // network call.
        setLoaderText(getString(TextIds.submitLabel), false);
        getLoader().hide();
        getLoader().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRequest();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(ColorIds.forgotMenu, menu);

        MenuItem menuItem = menu.findItem(DrawableIds.menuSubmit);
        // Runs again on each supportInvalidateOptionsMenu, so the submit item follows
        // isProcessing: hidden while a request runs and visible otherwise.
        if (isProcessing) {
            menuItem.setVisible(false);
        } else {
            menuItem.setVisible(true);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        if (id == DrawableIds.menuSubmit) {
            submitRequest();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void submitRequest() {
        isProcessing = true;

        hideKeyboard();

        // The menu is invalidated after isProcessing is set, so the rebuilt menu hides submit and
        // a second tap cannot start a parallel request.
        supportInvalidateOptionsMenu();
        getLoader().show();

        ForgotPasswordPresenter presenter = new ForgotPasswordPresenter();

        presenter.setDataCallbacks(new DataCallback() {
            @Override
            public void onComplete() {
                showMailSentDialog();
            }
        });

        presenter.setErrorCallbacks(new ErrorCallback() {
            @Override
            public void onError(String code) {
                isProcessing = false;

                getLoader().hide();
                supportInvalidateOptionsMenu();
            }
        });

        presenter.attach(this);
        // This method sends the email without checking it; an empty field is passed to the
        // presenter as it stands.
        presenter.requestReset(emailInput.getInputText());
    }
}
