package app.factory;

import android.content.Context;

import app.account.menu.AccountMenuItem;
import app.component.ComponentTypes;
import app.model.Notice;
import network.request.NotificationFactory;
import notifications.BaseNotification;

public class ComponentFactory extends NotificationFactory {

    public ComponentFactory(Context context) {
        super(context);
    }

    /**
     * Only ACCOUNT_MENU yields an item, built with the inherited context; any other id returns
     * null, which callers must handle.
     */
    @Override
    public BaseNotification createNotification(int id, Notice notifyData) {
        if(id == ComponentTypes.ACCOUNT_MENU) {
            return new AccountMenuItem(context, notifyData);
        }

        return null;
    }
}
