/*
 * Holds a single article type string constant.
 */
package constants;

public abstract class ArticleTypes {

    public static String articleType = "article";

}
