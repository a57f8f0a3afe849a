/*
 * Holds seven content kind strings, each value equal to its lowercase field name.
 */
package constants;

public abstract class ContentTypes {

    public static String feed = "feed";

    public static String article = "article";

    public static String image = "image";

    public static String settings = "settings";

    public static String contact = "contact";

    public static String login = "login";

    public static String register = "register";

}
