/*
 * Registration screen: onCreate lays out the toolbar and five form fields, and both the toolbar's
 * submit item and the loader's retry call submitRegister. That hands the field values to a fresh
 * RegisterPresenter, whose callbacks either show the done dialog and close the screen, or map the
 * server's error code to a message and let the user try again. isProcessing hides the submit item
 * while a request runs.
 */
package nl.bralatra.naflibrary.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;

import activities.ToolbarActivity;

import callbacks.DataCallback;
import callbacks.ErrorCallback;

import constants.ApiErrorCodes;
import constants.ContentTypes;

import app.deeplink.KeyboardUtils;
import app.deeplink.MessageDialog;
import app.deeplink.ViewTracker;

import app.news.RegisterPresenter;

import nl.bralatra.naflibrary.ui.form.UIFormInputText;
import nl.bralatra.twente112.R;

/**
 * Creates an account. The server mails a verify link, which opens AccountVerifyActivity; the
 * account can sign in only after that.
 */
public class AccountRegisterActivity extends ToolbarActivity {
    private UIFormInputText usernameInput;
    private UIFormInputText emailInput;
    private UIFormInputText nameInput;
    private UIFormInputText passwordInput;
    private UIFormInputText confirmPasswordInput;
    /**
     * True from submit until an error; onCreateOptionsMenu reads it each time the menu is rebuilt.
     */
    private boolean isProcessing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.register);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarTitle(getString(R.string.registerTitle), false);

        // Form and loader setup come before the field lookups and loader calls that follow.
        initForm();
        initLoader();

        usernameInput = field(R.id.usernameInput, R.string.usernameLabel, true);
        emailInput = field(R.id.emailInput, R.string.emailLabel, true);
        // The name field is optional; the other four are marked required.
        nameInput = field(R.id.nameInput, R.string.personalNameLabel, false);
        passwordInput = field(R.id.passwordInput, R.string.registerPasswordLabel, true);
        confirmPasswordInput = field(R.id.confirmPasswordInput, R.string.confirmPasswordLabel, true);
        passwordInput.setIsPassword(true);
        confirmPasswordInput.setIsPassword(true);

        setLoaderText(getString(R.string.registerLabel), false);
        getLoader().hide();
        // Retry reruns the whole submit, building a new presenter from the current field values.
        getLoader().setOnRetryClickListener(v -> submitRegister());

        new ViewTracker(this).track(ContentTypes.register);
    }

    /**
     * Returns the view so onCreate can keep it; the id must point at a UIFormInputText, or the
     * assignment of findViewById's result throws.
     */
    private UIFormInputText field(int id, int title, boolean required) {
        UIFormInputText input = findViewById(id);
        input.setTitle(getString(title));
        input.setIsRequired(required);
        return input;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.forgot_menu, menu);
        // Rebuilt on each supportInvalidateOptionsMenu call, so the submit item follows
        // isProcessing.
        menu.findItem(R.id.menuSubmit).setVisible(!isProcessing);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.menuSubmit) {
            submitRegister();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void submitRegister() {
        isProcessing = true;
        KeyboardUtils.hideKeyboard(this);
        // Rebuilds the menu so the submit item is hidden during the request.
        supportInvalidateOptionsMenu();
        getLoader().show();

        RegisterPresenter presenter = new RegisterPresenter();
        presenter.setDataCallbacks(new DataCallback() {
            @Override
            public void onComplete() {
                // The account exists but is not verified yet: the mail's link does the rest.
                getLoader().hide();
                // isProcessing stays true here; the screen finishes once the dialog is dismissed,
                // whether by its button, back or an outside tap.
                new AlertDialog.Builder(activity)
                    .setMessage(R.string.registerDoneMessage)
                    .setPositiveButton(R.string.dialogOk, null)
                    .setOnDismissListener(dialog -> finish())
                    .show();
            }
        });
        presenter.setErrorCallbacks(new ErrorCallback() {
            @Override
            public void onError(String code) {
                // Cleared first so the menu rebuild below shows submit again.
                isProcessing = false;
                // Zero means no known code matched: no dialog is shown, but the loader and menu
                // are still reset. A null code throws at the first equals.
                int message = 0;
                if (code.equals(ApiErrorCodes.tooShortUsername)) {
                    message = R.string.errorTooShortUsername;
                } else if (code.equals(ApiErrorCodes.tooShortPassword)) {
                    message = R.string.errorTooShortPassword;
                } else if (code.equals(ApiErrorCodes.passwordMismatch)) {
                    message = R.string.errorPasswordMismatch;
                } else if (code.equals(ApiErrorCodes.tooShortEmail)) {
                    message = R.string.errorTooShortEmail;
                } else if (code.equals(ApiErrorCodes.alreadyExistsUsername)) {
                    message = R.string.errorUsernameExists;
                } else if (code.equals(ApiErrorCodes.alreadyExistsEmail)) {
                    message = R.string.errorEmailExists;
                }
                if (message != 0) {
                    new MessageDialog(activity).show(message);
                }
                getLoader().hide();
                supportInvalidateOptionsMenu();
            }
        });
        // Attached before register is called, so the presenter already has this screen when the
        // request starts.
        presenter.attach(this);
        // Arguments go username, password, confirmation, email, name, not the on-screen order;
        // every field's current text is sent, the optional name included.
        presenter.register(usernameInput.getInputText(), passwordInput.getInputText(),
                confirmPasswordInput.getInputText(), emailInput.getInputText(), nameInput.getInputText());
    }
}
