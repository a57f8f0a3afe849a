package constants;

/**
 * The selritia channel is the article channel name plus "_selritia".
 */
public abstract class ArticleChannels {

    public static String newsArticle = "news_article";

    public static String newsArticleSelritia = "news_article_selritia";

}
