/*
 * Groups twelve literal integer ids with eight drawable resource ids from R.drawable in public
 * static fields. Callers read them by class name, and because none are final, an assignment
 * anywhere changes what every later reader sees.
 */
package app.res2;

import nl.bralatra.twente112.R;

public abstract class DimenIds {
    /**
     * The numbered values are written as literals and stay as shown whatever R holds; they rise
     * with gaps, for example dimen3 = 2131165455 then dimen4 = 2131165457.
     */
    public static int dimen1 = 2131165453;
    public static int dimen2 = 2131165454;
    public static int dimen3 = 2131165455;
    public static int dimen4 = 2131165457;
    public static int dimen5 = 2131165461;
    public static int dimen6 = 2131165466;
    public static int dimen7 = 2131165467;
    public static int dimen8 = 2131165468;
    public static int dimen9 = 2131165474;
    public static int dimen10 = 2131165507;
    public static int dimen11 = 2131165509;
    public static int dimen12 = 2131165510;
    /**
     * Each drawable id below is bound by name to an R.drawable field, so a renamed drawable must
     * be renamed here as well.
     */
    public static int defaultAvatar = R.drawable.defaultAvatar;
    public static int deleteIcon = R.drawable.deleteIcon;
    public static int dislikeIcon = R.drawable.dislikeIcon;
    public static int editIcon = R.drawable.editIcon;
    public static int image_placeholder = R.drawable.image_placeholder;
    public static int likeIcon = R.drawable.likeIcon;
    public static int replyIcon = R.drawable.replyIcon;
    public static int thumbPlaceholder = R.drawable.thumbPlaceholder;
}
