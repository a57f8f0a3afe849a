/*
 * Hands the entry to NewsListParser.parseItem, so a featured entry needs the same required fields,
 * and a missing one throws JSONException.
 */
package app.deeplink;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns one featured-list entry (a list item) into an Article.
 */
public final class FeaturedParser {

    private FeaturedParser() {
    }

    public static Object parse(JSONObject entry) throws JSONException {
        return NewsListParser.parseItem(entry);
    }
}
