/*
 * Two comment status codes, compared by value as non-final ints.
 */
package constants;

/**
 * The "status" of a comment: zero shows its text, one shows it as removed.
 */
public abstract class CommentStatuses {

    public static int visibleStatus = 0;

    public static int removedStatus = 1;

}
