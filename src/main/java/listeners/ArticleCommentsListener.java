/*
 * Called with no arguments; the host decides what to reload.
 */
package listeners;

/**
 * The host of a comment thread: reloads the thread after a comment changed.
 */
public interface ArticleCommentsListener {
    void refreshComments();
}
