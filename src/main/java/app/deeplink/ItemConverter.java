/*
 * Scans a raw parsed list that may mix articles with other items, and returns the first or the
 * last element that is an Article, or null when there is none. Both methods throw on a null list.
 */
package app.deeplink;

import java.util.ArrayList;

import app.model.Article;

/**
 * Picks articles out of a parsed list.
 */
public final class ItemConverter {

    private ItemConverter() {
    }

    /**
     * The first article of the list, or null.
     */
    public static Object firstArticle(ArrayList items) {
        for (Object item : items) {
            if (item instanceof Article) {
                return item;
            }
        }
        return null;
    }

    /**
     * The last (oldest) article of a page, whose time is the cursor for the next page; or null.
     */
    public static Object lastArticle(ArrayList items) {
        // Walking backwards stops at the article nearest the end, even when non-article items
        // follow it.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i) instanceof Article) {
                return items.get(i);
            }
        }
        return null;
    }
}
