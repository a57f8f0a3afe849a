/*
 * Logs the user out as soon as the screen opens and shows a loader while LogoutPresenter runs.
 * Success and error take the same path: a logout broadcast is sent, AppState is cleared and the
 * screen closes, whichever callback fires. The loader's retry action simply starts the logout
 * again.
 */
package nl.bralatra.naflibrary.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import constants.BroadcastActions;

import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.TextIds;

import app.news.LogoutPresenter;

import callbacks.DataCallback;
import callbacks.ErrorCallback;

import activities.ToolbarActivity;

import core.AppState;

public class AccountLogoutActivity extends ToolbarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.logout);

        androidx.appcompat.widget.Toolbar toolbar = findViewById(DrawableIds.toolbar);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        setLoaderText(getString(TextIds.logoutLabel), false);
        this.initLoader();

        getLoader().hide();
        getLoader().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry calls logout again, which builds a new presenter each time.
                AccountLogoutActivity.this.logout();
            }
        });

        // The request starts straight from onCreate; this screen has no form or submit menu.
        logout();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        // Only the up arrow is handled here; every other item goes to the parent.
        return super.onOptionsItemSelected(item);
    }

    // The local session is cleared whether or not the server call succeeds.
    public void logout() {
        getLoader().show();

        LogoutPresenter presenter = new LogoutPresenter();

        presenter.setDataCallbacks(new DataCallback() {
            @Override
            public void onComplete() {
                // Listeners get the logout broadcast whether the server call succeeded or failed.
                Intent intent = new Intent(BroadcastActions.accountLogout);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

                AppState.getInstance().clear();
                finish();
            }
        });

        presenter.setErrorCallbacks(new ErrorCallback() {
            @Override
            public void onError(String code) {
                // The error code is not inspected, so every failure code takes this path.
                Intent intent = new Intent(BroadcastActions.accountLogout);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

                AppState.getInstance().clear();
                finish();
            }
        });

        presenter.attach(this);
        presenter.logout();
    }
}
