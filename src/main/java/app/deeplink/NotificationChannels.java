/*
 * Keeps an in-memory tree of channel groups and items, mirrors it into the system
 * NotificationManager, and queries or deletes the channels the system already holds. addGroup must
 * come before addItem for that group, because addItem only attaches to groups already in the list
 * and creates the system channel at that moment. The find*ChannelId methods scan the system
 * channels, skip the app-group and offline ones, and return the first match or an empty string.
 * Methods that read or write system channels check for Android O first. The remaining methods show
 * dialogs that send the user to system settings pages.
 */
package app.deeplink;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;

import app.model.ChannelGroupItem;
import app.model.ChannelItem;
import app.res2.TextIds;
import constants.NotificationTypes;
import channel.ChannelSpec;
import channelgroup.GroupSpec;
import app.core.Logger;
import prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NotificationChannels {

	private Context context;
	/**
	 * Raw list of ChannelGroupItem. addGroup and addItem return this same list, so changes a
	 * caller makes to the returned list show up here.
	 */
	private ArrayList groups;

	public NotificationChannels(Context context){
		this.groups = new ArrayList();
		this.context = context;
	}
	
	/**
	 * Registers a system group from the item's GroupSpec. An item without a spec stays only in the
	 * in-memory list, and below Android O nothing is registered.
	 */
	private void createGroup(ChannelGroupItem group){
			if (group.getSpec() == null) return;
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
			
			GroupSpec spec = group.getSpec();
			NotificationManager nm = (NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);
			
			NotificationChannelGroup g = new NotificationChannelGroup(spec.getId(), spec.getName());
			nm.createNotificationChannelGroup(g);
	}
	
	private void createChannelForItem(ChannelItem item){
			// An item without a spec gets no system channel but stays attached to its group in
			// memory.
			if (item.getSpec() == null) return;
			createChannel(item.getSpec());
	}
	
	/**
	 * True when the channel belongs to a system group whose name equals the TextIds.channelGroupName
	 * string, the app's own group.
	 */
	private boolean isInAppGroup(String channelId){
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false;
			NotificationManager nm = (NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		
			// Returns false when the system holds no groups, so no channel counts as in the app
			// group until some group exists.
			List<NotificationChannelGroup> groups = nm.getNotificationChannelGroups();
			if (groups == null) return false;
			if (groups.size() == 0) return false;
		
			Iterator iterator = groups.iterator();
			while (iterator.hasNext()){ 
				NotificationChannelGroup g = (NotificationChannelGroup)iterator.next();
				// Both conditions must hold: the group id equals the channel's group id, and the
				// group's display name equals the app's group-name string.
				if (g.getId().equals(nm.getNotificationChannel(channelId).getGroup()) &&
					g.getName().equals(this.context.getString(TextIds.channelGroupName))){
					return true;
				}
			}
		
			return false;
	}
	
	private boolean isOfflineChannel(NotificationChannel channel){
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false;
			
			// A channel with a null id or name is never treated as the offline channel.
			if (channel.getId() == null || channel.getName() == null){
				return false;
			}
			if (channel.getId().equals("offline_notification_channel") && 
				channel.getName().equals("AdMob Offline Notifications")){
				// ignore the channel created by AdMob for offline notifications
				return true;
			}
	
			return false;
	}
	
	public void createChannel(ChannelSpec spec){
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
		
			NotificationManager nm = (NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);
			// Every channel built here has high importance, is public on the lock screen, lights
			// up in the spec's colour and vibrates.
			NotificationChannel ch = new NotificationChannel(spec.getId(), spec.getName(), NotificationManager.IMPORTANCE_HIGH);
			ch.setDescription(spec.getDescription());
			ch.setGroup(spec.getGroup());
			ch.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
			ch.enableLights(true);
			ch.setLightColor(spec.getColor());
			ch.enableVibration(true);
			AudioAttributes audioAttributes = new AudioAttributes.Builder()
				.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
				.setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
				.build();
			// With a null sound, setSound is never called and the channel keeps the sound it was
			// built with.
			if (spec.getSound() != null){
				ch.setSound(spec.getSound(), audioAttributes);
			}
			nm.createNotificationChannel(ch);
	
	}
	
	public ArrayList addGroup(ChannelGroupItem group){
			// Adds the group to the list first and then registers the system group.
			this.groups.add(group);
			createGroup(group);
			return this.groups;
	}
	
	// adds an item as a child of the group with the given groupId
	public ArrayList addItem(ChannelItem item, String groupId){
			// The group id is set on the item even when no group with that id is in the list; in
			// that case the item is attached nowhere and no channel is created.
			item.setGroupId(groupId);
		
			Iterator iterator = this.groups.iterator();
			while(iterator.hasNext()) {
					ChannelGroupItem group = (ChannelGroupItem)iterator.next();
					// Every group with a matching id receives the item, and each match creates the
					// channel again, so duplicate group ids attach the item more than once.
					if (group.getId().equals(groupId)) {
						group.addItem(item);
						createChannelForItem(item);
					}
			}
			return this.groups;
	}
	
	public String findMinimalChannelId(){
	
		// Returns the id of the first remaining channel at IMPORTANCE_MIN or lower, in the order
		// the system lists them. Returns an empty string when nothing matches or below Android O.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
			return "";
		}
		
		NotificationManager nm = (NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		List<NotificationChannel> channels = nm.getNotificationChannels();
		Iterator iterator = channels.iterator();
		while(iterator.hasNext()) {
				NotificationChannel channel = (NotificationChannel)iterator.next();
				// Channels in the app's own group are skipped.
				if (this.isInAppGroup(channel.getId())) continue;
				if (this.isOfflineChannel(channel)) continue;
			
				if (channel.getImportance() <= NotificationManager.IMPORTANCE_MIN){
					return channel.getId();
				}
		}
		
		return "";
	}
	
	public String findDefaultChannelId(){
	
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
			return "";
		}
	
		NotificationManager nm = (NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		List<NotificationChannel> channels = nm.getNotificationChannels();
		Iterator iterator = channels.iterator();
		while(iterator.hasNext()) {
				NotificationChannel channel = (NotificationChannel)iterator.next();
				if (this.isInAppGroup(channel.getId())) continue;
				if (this.isOfflineChannel(channel)) continue;

				// The ceiling here is IMPORTANCE_LOW, so MIN and NONE channels also qualify. For
				// example, a LOW channel listed after a MIN one is never returned, because the MIN
				// one matches first.
				if (channel.getImportance() <= NotificationManager.IMPORTANCE_LOW){
					return channel.getId();
				}
		}
		
		return "";
	}
	
	public String findSilentChannelId(){
	
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
			return "";
		}
	
		NotificationManager nm = (NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		List<NotificationChannel> channels = nm.getNotificationChannels();
		Iterator iterator = channels.iterator();
		while(iterator.hasNext()) {
				NotificationChannel channel = (NotificationChannel)iterator.next();
				if (this.isInAppGroup(channel.getId())) continue;
				if (this.isOfflineChannel(channel)) continue;

				// Importance is not checked here; the first remaining channel that doesn't vibrate
				// wins.
				if (channel.shouldVibrate() == false){
					return channel.getId();
				}
		}
		
		return "";
	}
	
	public boolean areNotificationsBlocked(){
			// Below Android O it reports not blocked without asking. Otherwise it inverts the
			// app-wide enabled flag from the compat manager.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
				return false;
			}
			
			NotificationManagerCompat man = NotificationManagerCompat.from(this.context);
			return man.areNotificationsEnabled() == false;
	}
	
	public boolean isChannelEnabled(String channelId){
			// A channel the system doesn't know counts as enabled, and so does any channel below
			// Android O. Only importance NONE or lower counts as disabled.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
				return true;
			}
			
			NotificationManager nm = (NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationChannel channel = nm.getNotificationChannel(channelId);
			if (channel == null){
				return true;
			}
			if (channel.getImportance() <= NotificationManager.IMPORTANCE_NONE){
				return false;
			} else {
				return true;
			}
	}
	
	public ChannelItem findItemById(String channelId){
			// Searches every group in list order and returns the first item with that id, or null.
			// Items that share an id across groups resolve to the earliest group.
			Iterator i1 = this.groups.iterator();
			while(i1.hasNext()) {
					ChannelGroupItem group = (ChannelGroupItem)i1.next();
					Iterator i2 = group.getItems().iterator();
					while (i2.hasNext()){
							ChannelItem item = (ChannelItem)i2.next();
							if (item.getId().equals(channelId)) {
								return item;
							}
					}
			}
			return null;
	}

	// Only searches the items of the group with the given groupId
	public ChannelItem findItemByIds(String groupId, String channelId){
			// Returns null when the group is absent or holds no such item. When several groups
			// share the id, each is searched in turn.
			Iterator i1 = this.groups.iterator();
			while(i1.hasNext()) {
					ChannelGroupItem group = (ChannelGroupItem)i1.next();
					if (group.getId().equals(groupId) == false) continue;
					Iterator i2 = group.getItems().iterator();
					while (i2.hasNext()){
							ChannelItem item = (ChannelItem)i2.next();
							if (item.getId().equals(channelId)) {
								return item;
							}
					}
			}
			return null;
	}
	
	public ArrayList getItemsWithTopic(){
			// Builds a new list of items with a non-empty topic, in group order and then item
			// order.
			ArrayList matchingItems = new ArrayList();
			Iterator i1 = this.groups.iterator();
			while(i1.hasNext()) {
					ChannelGroupItem group = (ChannelGroupItem)i1.next();
					Iterator i2 = group.getItems().iterator();
					while (i2.hasNext()){
							ChannelItem item = (ChannelItem)i2.next();
							if (item.getTopic().length() > 0){
								matchingItems.add(item);
							}
					}
			}
			return matchingItems;
	}
	
	// pass group id
	public void deleteChannelsInGroup(String groupId){
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
		NotificationManager nm = (NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Does nothing when the system has no channel groups. Otherwise it deletes each channel
		// whose group id equals groupId and leaves the group itself in place.
		List<NotificationChannelGroup> groups = nm.getNotificationChannelGroups();
		if (groups == null) return;
		if (groups.size() == 0) return;
			
		List<NotificationChannel> channels = nm.getNotificationChannels();
		Iterator iterator = channels.iterator();
		while(iterator.hasNext()) {
				NotificationChannel channel = (NotificationChannel)iterator.next();
				if (channel.getGroup() != null){
					if (channel.getGroup().equals(groupId)){
						nm.deleteNotificationChannel(channel.getId());
					}
				}
		}
	}
	
	public void deleteDefaultGroup(){
		// Clears the channels of the group whose id is NotificationTypes.article.
		this.deleteChannelsInGroup(NotificationTypes.article);
	}
	
	public void deleteAllChannels(){
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;

			NotificationManager nm = (NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		
			// Deletes every channel the system lists for the app; groups are not removed.
			List<NotificationChannel> channels = nm.getNotificationChannels();
			Iterator iterator = channels.iterator();
			while(iterator.hasNext()) {
					NotificationChannel channel = (NotificationChannel)iterator.next();
					nm.deleteNotificationChannel(channel.getId());
			}
	}
	
	public void migrateChannels(int targetVersion){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        PreferenceStore store = new PreferenceStore(this.context);
        // A first run reads 0, so any non-zero target triggers the wipe. The new version is stored
        // afterwards, so later calls with the same target do nothing. Channels are not recreated
        // here.
        int migrationVersion = store.getInt("notification_channels_version", 0);
        if (migrationVersion != targetVersion){
            NotificationChannels channels = new NotificationChannels(this.context);
            channels.deleteAllChannels();

            store.putInt("notification_channels_version", targetVersion);
        }
    }
	
	public NotificationChannels(Context context, ArrayList groups){
		// The given list becomes the live group list, so the caller and this object share it.
		this.groups = new ArrayList();
		this.context = context;
		this.groups = groups;
	}

    public void showChannelSettingsPrompt(Activity activity, String channelId){

        final Activity a = activity;
        final String id = channelId;

        Dialog dialog = new AlertDialog.Builder(a)
                .setTitle(TextIds.dialogTitle)
                .setMessage(TextIds.channelSettingsMessage)
                .setNegativeButton(TextIds.cancelButton, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(TextIds.settingsButton, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The channel id and package extras pick the system settings page for that
                        // one channel. A failure to start it is logged rather than thrown.
                        Intent i = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                        i.putExtra(Settings.EXTRA_CHANNEL_ID, id);
                        i.putExtra(Settings.EXTRA_APP_PACKAGE, a.getPackageName());
                        try {
                            a.startActivity(i);
                        } catch (Exception e) {
                            Logger.error("Could not redirect to app info notification channel settings.", e);
                        }

                    }
                })
                .create();

        // The dialog is shown only while the activity is not finishing; otherwise it is built and
        // dropped.
        if (a.isFinishing() == false) {
            dialog.show();
        }

    }

    /**
     * Leads to the same channel settings page as showChannelSettingsPrompt, but has a single
     * neutral button and no cancel button.
     */
    public void showChannelSettingsPromptAlt (Activity activity, String channelId){
        final Activity a = activity;
        final String id = channelId;

        Dialog dialog = new AlertDialog.Builder(a)
                .setTitle(TextIds.channelSettingsTitle)
                .setMessage(TextIds.channelSettingsMessageAlt)
                .setNeutralButton(TextIds.channelSettingsButtonAlt, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent i = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                        i.putExtra(Settings.EXTRA_CHANNEL_ID, id);
                        i.putExtra(Settings.EXTRA_APP_PACKAGE, a.getPackageName());
                        try {
                            a.startActivity(i);
                        } catch (Exception e) {
                            Logger.error("Could not redirect to app info notification channel settings.", e);
                        }

                    }
                })
                .create();

        if (a.isFinishing() == false) {
            dialog.show();
        }
    }

    public void showAppNotificationSettingsDialog(Activity activity){
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;

            final Activity a = activity;

            Dialog dialog = new AlertDialog.Builder(a)
                    .setTitle(TextIds.dialogTitle)
                    .setMessage(TextIds.appNotificationMessage)
                    .setNegativeButton(TextIds.cancelButton, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(TextIds.settingsButton, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            // Opens the app-wide notification settings page rather than the page
                            // for one channel.
                            final Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                    .putExtra(Settings.EXTRA_APP_PACKAGE, a.getPackageName());
                            try {
                                a.startActivity(intent);
                            } catch (Exception e) {
                                Logger.error("Could not redirect to app info notification channel settings.", e);
                            }

                        }
                    })
                    .create();

            if (a.isFinishing() == false) {
                dialog.show();
            }
    }

    public void showAppDetailsDialog(Activity activity){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;

        final Activity a = activity;

        Dialog dialog = new AlertDialog.Builder(a)
                .setTitle(TextIds.dialogTitle)
                .setMessage(TextIds.appDetailsMessage)
                .setNegativeButton(TextIds.cancelButton, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(TextIds.settingsButton, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // The app details page is addressed by a package URI built from the
                            // activity's package name.
                            final Uri uri = Uri.fromParts("package", a.getPackageName(), null);
                            intent.setData(uri);
                            try {
                                a.startActivity(intent);
                            } catch (Exception e) {
                                Logger.error("Could not redirect to app info notification channel settings.", e);
                            }
                    }
                })
                .create();

        if (a.isFinishing() == false) {
            dialog.show();
        }

    }
	
}
