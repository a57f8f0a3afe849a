package app.listeners;

/**
 * Implemented by the screen that hosts the section fragments.
 */
public interface ArticleDetailsListener {
    /**
     * The reader asked to retry a list that failed to load.
     */
    void onRetry();
}
