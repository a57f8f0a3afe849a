/*
 * A raw list of BaseNotification that reports whether a new notification clashes with one it
 * already holds. hasConflict compares each stored entry's id and type with the new one, treating
 * newsArticle and newsArticleBackup as the same type, and also asks containsMatchingType, which
 * matches on id alone when the stored type is one of five push types. Both methods call getData()
 * on every entry and on the argument.
 */
package app.deeplink;

import java.util.ArrayList;

import constants.PushTypes;
import notifications.BaseNotification;

/**
 * Raw list expected to hold only BaseNotification. Any other element makes the casts below throw.
 */
public class NotificationList extends ArrayList {
    
    /**
     * True when a stored notification has the same id and its own type is any but broadcast. The
     * argument's type is not considered.
     */
    private boolean containsMatchingType(BaseNotification notification) {
        for (int i = 0; i < this.size(); i++) {

            BaseNotification candidate = (BaseNotification) this.get(i);

            // firstly ensure ID matches
            if (candidate.getData().getId().equals(notification.getData().getId())) {

                // then if type matches
                int type = candidate.getData().getType();
                // The list is rebuilt for each candidate whose id matches; contains compares by
                // equals, so the boxed type is matched against these constants by value.
                ArrayList validTypes = new ArrayList();
                validTypes.add(PushTypes.localNews);
                validTypes.add(PushTypes.sportsNews);
                validTypes.add(PushTypes.newsArticle);
                validTypes.add(PushTypes.newsArticleBackup);
                validTypes.add(PushTypes.weather);
                // if so return true
                if (validTypes.contains(type)) {
                    return true;
                }

            }
        }
        return false;
    }
    
    /**
     * A conflict is a stored notification with the same id and the same type, with newsArticle and
     * newsArticleBackup counting as each other, or any case where containsMatchingType holds. broadcast never
     * conflicts. An empty list never conflicts because the loop body does not run.
     */
    public boolean hasConflict(BaseNotification notification) {
        for (int i = 0; i < this.size(); i++) {
            BaseNotification candidate = (BaseNotification) this.get(i);
            ArrayList conflictTypes = new ArrayList();
            // types that conflict with the notification's own type
        	conflictTypes.add(notification.getData().getType());
    		// The pair is added in both directions. For example, a new newsArticle clashes with a
    		// stored newsArticleBackup that has the same id.
    		if (notification.getData().getType() == PushTypes.newsArticle) {
            	conflictTypes.add(PushTypes.newsArticleBackup);
            } else if (notification.getData().getType() == PushTypes.newsArticleBackup) {
        		conflictTypes.add(PushTypes.newsArticle);
        	}
    		// This check sits inside the loop, so an empty list never reaches it and falls through
    		// to the final false.
    		if (notification.getData().getType() == PushTypes.broadcast){
    			// cannot conflict
    			return false;
    		}
    		// same ID with a conflicting type
    		if (conflictTypes.contains(candidate.getData().getType()) && 
    			candidate.getData().getId().equals(notification.getData().getId())){
    			return true;
    		}

    		// This runs its own full scan on every outer pass, so the list is scanned once per
    		// entry until a match is found.
    		if (this.containsMatchingType(notification)) {
    			return true;
    		}
        }
        return false;
    }

}
