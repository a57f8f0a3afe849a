/*
 * Thin static wrappers over Firebase Cloud Messaging topic subscription. subscribeAll walks the
 * configured channel items and subscribes or unsubscribes each item's topic according to its
 * isSubscribed flag.
 */
package app.deeplink;

import com.google.firebase.messaging.FirebaseMessaging;

import app.model.ChannelItem;
import app.core.AppConfig;

import java.util.Iterator;

public abstract class PushTopics {

	public static void subscribeToTopic(String topic){
		FirebaseMessaging.getInstance().subscribeToTopic(topic);
	}
	
	// subscribes to the topics of subscribed items and unsubscribes from the others
	public static void subscribeAll(){
		AppConfig config = AppConfig.getInstance(); 
		Iterator iterator = config.getChannelItems().iterator();
		while (iterator.hasNext()){
			ChannelItem item = (ChannelItem)iterator.next();
			// Each item makes exactly one call either way, so running this again simply reasserts
			// the current state.
			if (item.isSubscribed()){
				PushTopics.subscribeToTopic(item.getTopic());
			} else {
				PushTopics.unsubscribeFromTopic(item.getTopic());
			}
		}
	}
	
	public static void unsubscribeFromTopic (String topic){
		FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
	}

}
