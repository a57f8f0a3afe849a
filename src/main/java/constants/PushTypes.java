/*
 * Push type codes 1 to 6; each NotificationFactory subclass answers exactly one of them and
 * returns null for the rest.
 */
package constants;

/**
 * The push "type" of a notice: which notification it becomes.
 */
public abstract class PushTypes {
    public static final int newsArticle = 1;
    public static final int newsArticleBackup = 2;
    public static final int broadcast = 3;
    public static final int localNews = 4;
    public static final int sportsNews = 5;
    public static final int weather = 6;
}
