/*
 * Reads the "data" array of a news-list reply item by item into Articles. Required fields are read
 * with throwing getters, optional fields with opt getters, and the nested image, premium, type and
 * categories objects only when they are present. A JSONException from one item drops that whole
 * item and is logged, so the result can be shorter than the array, or empty. FeaturedParser reuses
 * parseItem for single entries.
 */
package app.deeplink;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.Logger;
import app.model.Article;
import app.model.Category;
import app.model.Image;

/**
 * Turns a news-list reply ("api" with a "data" array of list items) into Articles. An item that
 * cannot be read is left out.
 */
public final class NewsListParser {

    private NewsListParser() {
    }

    public static ArrayList parse(JSONObject api) {
        ArrayList<Article> articles = new ArrayList<>();
        JSONArray data = api.optJSONArray("data");
        // A missing or non-array "data" gives null here, and the loop condition then returns an
        // empty list instead of throwing.
        for (int i = 0; data != null && i < data.length(); i++) {
            try {
                articles.add(parseItem(data.getJSONObject(i)));
            } catch (JSONException e) {
                Logger.logError(e);
            }
        }
        return articles;
    }

    /**
     * One list item: uid, time, title and url are required; the rest is optional.
     */
    static Article parseItem(JSONObject item) throws JSONException {
        Article article = new Article();
        article.setId(item.getString("uid"));
        article.setTime(item.getLong("time"));
        article.setTitle(item.getString("title"));
        article.setUrl(item.getString("url"));
        // Absent optional fields fall back to the opt defaults of "" and 0.
        article.setSection(item.optString("section"));
        article.setNumComments(item.optInt("num_comments"));
        JSONObject image = item.optJSONObject("image");
        if (image != null) {
            // Only the uid of the list image is kept; an image object without a uid throws and
            // drops the item.
            article.setImage(new Image(image.getString("uid")));
        }
        JSONObject premium = item.optJSONObject("premium");
        if (premium != null) {
            article.setPremiumType(premium.optInt("type"));
        }
        JSONObject type = item.optJSONObject("type");
        if (type != null) {
            article.setTypeId(type.optInt("id"));
            article.setTypeTitle(type.optString("title"));
        }
        JSONArray categories = item.optJSONArray("categories");
        if (categories != null) {
            ArrayList<Category> list = new ArrayList<>();
            for (int i = 0; i < categories.length(); i++) {
                // A category missing its uid or title throws here and drops the whole article, not
                // just that category.
                JSONObject c = categories.getJSONObject(i);
                Category category = new Category();
                category.setUid(c.getString("uid"));
                category.setTitle(c.getString("title"));
                category.setSlug(c.optString("slug"));
                list.add(category);
            }
            article.setCategories(list);
        }
        return article;
    }
}
