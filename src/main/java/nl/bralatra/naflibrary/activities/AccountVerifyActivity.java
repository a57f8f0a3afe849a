package nl.bralatra.naflibrary.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import activities.ToolbarActivity;

import callbacks.DataCallback;
import callbacks.ErrorCallback;

import constants.BroadcastActions;
import constants.ApiErrorCodes;

import core.AppState;

import app.deeplink.MessageDialog;

import app.model.Account;
import app.model.AccountSettings;

import app.news.LoadSettingsPresenter;
import app.news.VerifyAccountPresenter;

import nl.bralatra.twente112.R;

/**
 * Opened by the verify link mailed after registering (extra intent-account-verify-token): verifies
 * the account, signs it in like the sign-in screen does and closes.
 */
public class AccountVerifyActivity extends ToolbarActivity {
    private String verifyToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.account_verify);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initLoader();
        setLoaderText(getString(R.string.verifyLabel), false);
        getLoader().setOnRetryClickListener(v -> verify());

        verifyToken = getIntent().getStringExtra("intent-account-verify-token");
        verify();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void verify() {
        getLoader().show();

        VerifyAccountPresenter presenter = new VerifyAccountPresenter();
        presenter.setDataCallbacks(new DataCallback() {
            @Override
            public void onResult(Object... args) {
                AppState.getInstance().setAccount((Account) args[0]);

                LoadSettingsPresenter settingsPresenter = new LoadSettingsPresenter();
                settingsPresenter.setDataCallbacks(new DataCallback() {
                    @Override
                    public void onResult(Object... args) {
                        setResult(RESULT_OK);
                        AppState.getInstance().setAccountSettings((AccountSettings) args[0]);
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(BroadcastActions.accountLogin));
                        finish();
                    }
                });
                settingsPresenter.setErrorCallbacks(new ErrorCallback() {
                    @Override
                    public void onError(String code) {
                        getLoader().showError();
                    }
                });
                settingsPresenter.attach(activity);
                settingsPresenter.loadSettings();
            }
        });
        presenter.setErrorCallbacks(new ErrorCallback() {
            @Override
            public void onError(String code) {
                // The error state offers a retry, for when the connection failed.
                if (code.equals(ApiErrorCodes.notFound)) {
                    new MessageDialog(activity).show(R.string.errorVerifyNotFound);
                } else if (code.equals(ApiErrorCodes.accountBanned)) {
                    new MessageDialog(activity).show(R.string.errorAccountBanned);
                }
                getLoader().showError();
            }
        });
        presenter.attach(this);
        presenter.verifyAccount(verifyToken == null ? "" : verifyToken);
    }
}
