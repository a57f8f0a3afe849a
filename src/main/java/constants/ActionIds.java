/*
 * Comment action ids 1 to 5; as final constants they can serve as switch case labels.
 */
package constants;

/**
 * Ids of the comment actions in the action sheet.
 */
public abstract class ActionIds {
    public static final int replyAction = 1;
    public static final int editAction = 2;
    public static final int deleteAction = 3;
    public static final int likeAction = 4;
    public static final int dislikeAction = 5;
}
