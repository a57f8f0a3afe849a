/*
 * Login screen with email and password fields plus links to the reset-request and registration
 * screens. Submitting first refuses an empty field with a message, then hides the keyboard and the
 * submit item, shows the loader and calls LoginPresenter. A successful login stores the account,
 * then loads and stores the account settings, sets RESULT_OK, broadcasts a login event and closes
 * the screen. Errors show a message for known codes and restore the form for another try.
 */
package nl.bralatra.naflibrary.activities;

import constants.ContentTypes;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import activities.ToolbarActivity;

import callbacks.DataCallback;
import callbacks.ErrorCallback;

import constants.BroadcastActions;
import constants.ApiErrorCodes;

import core.AppState;

import app.deeplink.KeyboardUtils;
import app.deeplink.MessageDialog;
import app.deeplink.ViewTracker;

import app.model.Account;
import app.model.AccountSettings;

import nl.bralatra.naflibrary.ui.form.UIFormInputText;

import app.news.LoadSettingsPresenter;
import app.news.LoginPresenter;

import app.res2.ColorIds;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.TextIds;

public class AccountLoginActivity extends ToolbarActivity {
    private UIFormInputText emailInput;
    private UIFormInputText passwordInput;
    /**
     * Controls the submit item's visibility in onCreateOptionsMenu. It is set before the request
     * and cleared only on failure, because success closes the screen.
     */
    private boolean isProcessing;

    private void hideKeyboard() {
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.login);

        androidx.appcompat.widget.Toolbar toolbar = findViewById(DrawableIds.toolbar);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        this.initForm();
        this.initLoader();

        emailInput = findViewById(DrawableIds.loginEmailInput);
        passwordInput = findViewById(DrawableIds.loginPasswordInput);

        emailInput.setTitle(getResources().getString(TextIds.loginEmailLabel));
        passwordInput.setTitle(getResources().getString(TextIds.loginPasswordLabel));

        emailInput.setIsRequired(true);
        passwordInput.setIsRequired(true);
        passwordInput.setIsPassword(true);

        final LinearLayout forgotLink = findViewById(DrawableIds.forgotLink);
        final LinearLayout registerLink = findViewById(DrawableIds.registerLink);

        // Each link opens its target screen and then finishes this one, so going back from the new
        // screen does not return to login.
        forgotLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent accountIntent = new Intent(activity, AccountForgotRequestActivity.class);
                // The start is skipped if the activity is already finishing, but finish is called
                // either way.
                if (!activity.isFinishing()) {
                    activity.startActivity(accountIntent);
                }

                finish();
            }
        });

        registerLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent accountIntent = new Intent(activity, AccountRegisterActivity.class);
                if (!activity.isFinishing()) {
                    activity.startActivity(accountIntent);
                }

                finish();
            }
        });

        setLoaderText(getString(TextIds.loginLabel), false);
        getLoader().hide();
        getLoader().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitLogin();
            }
        });

        // track is called once per onCreate, so a recreated activity records the login view again.
        new ViewTracker(this).track(ContentTypes.login);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(ColorIds.loginMenu, menu);

        MenuItem menuItem = menu.findItem(DrawableIds.menuSubmit);
        // Rebuilt on each supportInvalidateOptionsMenu call, so the submit item is hidden exactly
        // while isProcessing is true.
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

        // The toolbar's up arrow acts as the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        if (id == DrawableIds.menuSubmit) {
            submitLogin();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void submitLogin() {
        // An empty field is refused before anything is sent.
        if (emailInput.getInputText().isEmpty() || passwordInput.getInputText().isEmpty()) {
            // Example: with both fields empty the email message is shown, because the email check
            // comes first; with only the password empty the password message is shown.
            new MessageDialog(activity).show(emailInput.getInputText().isEmpty() ? TextIds.errorTooShortEmail : TextIds.errorTooShortPassword);
            return;
        }

        isProcessing = true;

        hideKeyboard();

        // Invalidating after isProcessing is set hides submit, so no second login can start while
        // this one runs.
        supportInvalidateOptionsMenu();
        getLoader().show();

        LoginPresenter presenter = new LoginPresenter();

        presenter.setDataCallbacks(new DataCallback() {
            @Override
            public void onResult(Object... args) {
                final Account account = (Account) args[0];
                // The account is stored before the settings load, so it remains in AppState even
                // if the settings request then fails.
                AppState.getInstance().setAccount(account);

                final LoadSettingsPresenter settingsPresenter = new LoadSettingsPresenter();
                settingsPresenter.setDataCallbacks(new DataCallback() {
                    @Override
                    public void onResult(Object... args) {
                        // RESULT_OK is set only on this path, so a caller waiting for a result
                        // sees success only when both the login and the settings request
                        // succeeded.
                        setResult(RESULT_OK);

                        AccountSettings settings = (AccountSettings) args[0];
                        AppState.getInstance().setAccountSettings(settings);

                        Intent intent = new Intent(BroadcastActions.accountLogin);
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

                        finish();
                    }
                });
                settingsPresenter.setErrorCallbacks(new ErrorCallback() {
                    @Override
                    public void onError(String code) {
                        // A settings failure shows no message; the loader hides and the submit
                        // item returns.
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

                // Example: an accountBanned code shows the banned message, while an unlisted code
                // shows nothing but still resets the loader and menu. code must not be null,
                // because equals is called on it.
                if (code.equals(ApiErrorCodes.detailsInvalid)) {
                    new MessageDialog(activity).show(TextIds.errorDetailsInvalid);
                } else if (code.equals(ApiErrorCodes.accountUnverified)) {
                    new MessageDialog(activity).show(TextIds.errorAccountUnverified);
                } else if (code.equals(ApiErrorCodes.accountBanned)) {
                    new MessageDialog(activity).show(TextIds.errorAccountBanned);
                }

                getLoader().hide();
                supportInvalidateOptionsMenu();
            }
        });

        presenter.attach(this);
        // The text is passed without trimming, so a field holding only spaces gets past the empty
        // check above.
        presenter.login(emailInput.getInputText(), passwordInput.getInputText());
    }
}
