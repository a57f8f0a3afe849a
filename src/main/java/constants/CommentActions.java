/*
 * Holds four comment action strings, each equal to its field name.
 */
package constants;

public abstract class CommentActions {

    public static String reply = "reply";

    public static String edit = "edit";

    public static String delete = "delete";

    public static String like = "like";

}
