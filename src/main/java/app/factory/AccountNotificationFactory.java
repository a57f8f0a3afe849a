/*
 * Extends NotificationFactory so that the account-notification component type builds an
 * AccountNotification from a Notice, using the context kept by the superclass.
 */
package app.factory;

import android.content.Context;

import app.account.menu.AccountNotification;
import app.component.ComponentTypes;
import app.model.Notice;
import network.request.NotificationFactory;
import notifications.BaseNotification;

public class AccountNotificationFactory extends NotificationFactory {

    public AccountNotificationFactory(Context context) {
        super(context);
    }

    /**
     * Only ACCOUNT_NOTIFICATION yields a notification, built with the inherited context; any other id returns
     * null, which callers must handle.
     */
    @Override
    public BaseNotification createNotification(int id, Notice notice) {
        if(id == ComponentTypes.ACCOUNT_NOTIFICATION) {
            return new AccountNotification(context, notice);
        }

        // Returns null instead of calling super, so any other id gets no notification from this
        // factory.
        return null;
    }
}
