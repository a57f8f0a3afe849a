/*
 * Holds five topic name strings that share the prefix android_news_article_ and differ only in
 * their final word.
 */
package constants;

public abstract class AnalyticsTopics {

    public static String breakingTopic = "android_news_article_breaking";

    public static String newArticleTopic = "android_news_article_new";

    public static String updateTopic = "android_news_article_update";

    public static String imagesTopic = "android_news_article_images";

    public static String videosTopic = "android_news_article_videos";

}
