/*
 * A single callback with no arguments, so the implementer must keep track itself of which page to
 * fetch.
 */
package app.listeners;

/**
 * Asked for the next page when the list reaches its end.
 */
public interface LoadMoreListener {
    void onLoadMore();
}
