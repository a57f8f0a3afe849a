package app.factory;

import android.content.Context;

import app.account.menu.AccountNotification;
import app.component.ComponentTypes;
import app.model.Notice;
import network.request.RequestFactory;
import notifications.BaseNotification;

public class ComponentFactory extends RequestFactory {

    public ComponentFactory(Context context) {
        super(context);
    }

    /**
     * Only ACCOUNT_MENU yields an item, built with the inherited context; any other id returns
     * null, which callers must handle.
     */
    @Override
    public BaseNotification createHandler(int id, Notice notifyData) {
        if(id == ComponentTypes.ACCOUNT_MENU) {
            return new AccountNotification(context, notifyData);
        }

        return null;
    }
}
