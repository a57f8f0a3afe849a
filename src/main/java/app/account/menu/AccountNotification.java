/*
 * Builds the account notification, where only the data varies. Persistence is fixed, and whether
 * it is enabled is asked of AppConfig each time.
 */
package app.account.menu;

import android.content.Context;

import app.res2.SoundIds;
import app.res2.TextIds;

import app.core.AppConfig;

import app.model.Notice;

import nl.bralatra.twente112.activities.MainActivity;

import notifications.BaseNotification;

import types.AccessLevels;
import types.ChannelIds;
import types.Features;
import types.IntentTypes;

public class AccountNotification extends BaseNotification {
    /**
     * Title, text, channel, sound and target activity come from fixed values; only data varies per
     * instance.
     */
    public AccountNotification(Context context, Notice data) {
        super(context);

        setData(data);
        setTitle(context.getString(TextIds.title));
        setText(context.getString(TextIds.text));
        setActivityClass(MainActivity.class);
        setIntentType(IntentTypes.account);
        setChannelId(ChannelIds.account);
        setSoundResId(SoundIds.account);
    }

    @Override
    public boolean isPersistent() {
        // Always true, whatever data is given.
        return true;
    }

    @Override
    public boolean isEnabled() {
        // Evaluated on every call, so a change in the account permission takes effect without
        // rebuilding the item.
        boolean isGranted = AppConfig.getInstance().getPermission(Features.account, AccessLevels.any).isGranted();
        return isGranted;
    }
}
