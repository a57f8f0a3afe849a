/*
 * Completes a password reset: the user enters an email, a new password and its confirmation, and
 * these are sent with a token from the launching intent to ResetPasswordPresenter. Success stores
 * the returned account in AppState, loads and stores the account settings, broadcasts a login
 * event and closes the screen, so a reset also signs the user in. Reset errors show a message for
 * known codes. Any failure clears isProcessing, hides the loader and restores the submit item.
 */
package nl.bralatra.naflibrary.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import activities.ToolbarActivity;

import callbacks.DataCallback;
import callbacks.ErrorCallback;

import constants.BroadcastActions;
import constants.ApiErrorCodes;

import core.AppState;

import app.deeplink.KeyboardUtils;
import app.deeplink.MessageDialog;

import app.model.Account;
import app.model.AccountSettings;

import nl.bralatra.naflibrary.ui.form.UIFormInputText;

import app.news.LoadSettingsPresenter;
import app.news.ResetPasswordPresenter;

import app.res2.ColorIds;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.TextIds;

public class AccountForgotResetActivity extends ToolbarActivity {
    private UIFormInputText emailInput;
    private UIFormInputText passwordInput;
    private UIFormInputText confirmPasswordInput;
    private boolean isProcessing;
    /**
     * Taken from the intent extra. It stays null if no intent ever carried it, and it keeps its
     * previous value when a later intent lacks the key.
     */
    private String resetToken;

    private void hideKeyboard() {
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.forgotReset);

        androidx.appcompat.widget.Toolbar toolbar = findViewById(DrawableIds.toolbar);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        this.initForm();
        this.initLoader();

        emailInput = findViewById(DrawableIds.emailInput);
        passwordInput = findViewById(DrawableIds.passwordInput);
        confirmPasswordInput = findViewById(DrawableIds.confirmPasswordInput);

        emailInput.setTitle(getResources().getString(TextIds.emailLabel));
        emailInput.setIsRequired(true);

        passwordInput.setTitle(getResources().getString(TextIds.passwordLabel));
        passwordInput.setIsRequired(true);
        passwordInput.setIsPassword(true);

        confirmPasswordInput.setTitle(getResources().getString(TextIds.confirmPasswordLabel));
        confirmPasswordInput.setIsRequired(true);
        confirmPasswordInput.setIsPassword(true);

        setLoaderText(getString(TextIds.resetLabel), false);
        getLoader().hide();
        getLoader().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitReset();
            }
        });

        // The launching intent goes through the same path as later ones, so the token is read here
        // at creation and again on each new intent.
        onNewIntent(getIntent());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(ColorIds.forgotMenu, menu);

        MenuItem menuItem = menu.findItem(DrawableIds.menuSubmit);
        if (isProcessing) {
            menuItem.setVisible(false);
        } else {
            menuItem.setVisible(true);
        }

        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only resetToken is updated from the new intent; getIntent keeps returning the intent the
        // activity started with.
        readResetToken(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        if (id == DrawableIds.menuSubmit) {
            submitReset();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void readResetToken(Intent intent) {
        Bundle extras = intent.getExtras();

        // containsKey guards the lookup, so an intent without the extra leaves the existing token
        // in place.
        if (extras != null && extras.containsKey("intent-account-forgot-reset-token")) {
            resetToken = extras.getString("intent-account-forgot-reset-token");
        }
    }

    public void submitReset() {
        isProcessing = true;

        hideKeyboard();

        // Uses the same guard as the menu: with isProcessing true, the rebuilt menu hides submit
        // until a callback resets the flag.
        supportInvalidateOptionsMenu();
        getLoader().show();

        ResetPasswordPresenter presenter = new ResetPasswordPresenter();

        presenter.setDataCallbacks(new DataCallback() {
            @Override
            public void onResult(Object... args) {
                // The presenter passes the account as the first result argument. It is stored
                // before the settings load, so it stays in AppState even if the settings request
                // fails.
                Account account = (Account) args[0];
                AppState.getInstance().setAccount(account);

                LoadSettingsPresenter settingsPresenter = new LoadSettingsPresenter();
                settingsPresenter.setDataCallbacks(new DataCallback() {
                    @Override
                    public void onResult(Object... args) {
                        AccountSettings settings = (AccountSettings) args[0];
                        AppState.getInstance().setAccountSettings(settings);

                        Intent intent = new Intent(BroadcastActions.accountLogin);
                        // activity is used as the context because inside the callback this refers
                        // to the anonymous class.
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

                        finish();
                    }
                });
                settingsPresenter.setErrorCallbacks(new ErrorCallback() {
                    @Override
                    public void onError(String code) {
                        // A settings failure shows no message; the user can submit again once the
                        // menu item returns.
                        isProcessing = false;

                        getLoader().hide();
                        supportInvalidateOptionsMenu();
                    }
                });

                settingsPresenter.attach(activity);
                settingsPresenter.loadSettings();
            }
        });

        presenter.setErrorCallbacks(new ErrorCallback() {
            @Override
            public void onError(String code) {
                isProcessing = false;

                // Example: a tooShortPassword code shows the too-short-password message, while a
                // code that matches none of these branches shows nothing, though the loader and
                // menu are still reset below. code must not be null, because equals is called on
                // it.
                if (code.equals(ApiErrorCodes.tooShortPassword)) {
                    new MessageDialog(activity).show(TextIds.errorTooShortPassword);
                } else if (code.equals(ApiErrorCodes.passwordMismatch)) {
                    new MessageDialog(activity).show(TextIds.errorPasswordMismatch);
                } else if (code.equals(ApiErrorCodes.passwordInvalid)) {
                    new MessageDialog(activity).show(TextIds.errorPasswordInvalid);
                } else if (code.equals(ApiErrorCodes.tooShortEmail)) {
                    new MessageDialog(activity).show(TextIds.errorTooShortEmail);
                } else if (code.equals(ApiErrorCodes.notFound)) {
                    new MessageDialog(activity).show(TextIds.errorNotFound);
                }

                getLoader().hide();
                supportInvalidateOptionsMenu();
            }
        });

        presenter.attach(this);
        // The token may be null here when no intent supplied it; it is passed on as it is.
        presenter.resetPassword(resetToken, emailInput.getInputText(), passwordInput.getInputText(), confirmPasswordInput.getInputText());
    }
}
