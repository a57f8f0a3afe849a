package app.deeplink;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.Article2;
import app.model.ArticleCounts;
import app.model.Author;
import app.model.Extra;
import app.model.Image;
import app.model.Options;

/**
 * Turns one live-blog post into an Article2: its uid is the post's key (title), its time the
 * paging cursor, and at most one block (image, link, gallery or video) beside the text.
 */
public final class SelritiaParser {

    private SelritiaParser() {
    }

    public static Article2 parse(JSONObject post) throws JSONException {
        Article2 item = new Article2();
        item.setTitle(post.getString("uid"));
        item.setTimestamp(post.getLong("time"));
        item.setSubtitle(post.optString("title"));
        item.setBody(post.optString("content"));
        item.setEnabled(post.optBoolean("is_oldest"));
        JSONObject author = post.optJSONObject("author");
        if (author != null) {
            item.setHeader(parseAuthor(author));
        }
        JSONObject image = post.optJSONObject("image");
        if (image != null) {
            item.setStyle(parseImage(image));
        }
        JSONObject link = post.optJSONObject("link");
        if (link != null) {
            item.setExtra(new Extra(link.getString("uid"), link.getString("title"), link.getString("url")));
        }
        JSONObject gallery = post.optJSONObject("gallery");
        if (gallery != null) {
            ArticleCounts counts = new ArticleCounts();
            counts.setUid(gallery.getString("uid"));
            JSONArray images = gallery.getJSONArray("images");
            for (int i = 0; i < images.length(); i++) {
                counts.addImage(parseImage(images.getJSONObject(i)));
            }
            item.setLayout(counts);
        }
        JSONObject video = post.optJSONObject("video");
        if (video != null) {
            Options options = new Options(video.getString("uid"));
            options.setUrl(video.getString("url"));
            options.setCaption(video.optString("caption"));
            JSONObject thumbnail = video.optJSONObject("image");
            if (thumbnail != null) {
                options.setImage(new Image(thumbnail.getString("uid")));
            }
            item.setOptions(options);
        }
        return item;
    }

    private static Image parseImage(JSONObject json) throws JSONException {
        Image image = new Image(json.getString("uid"));
        image.setCaption(json.optString("caption"));
        return image;
    }

    private static Author parseAuthor(JSONObject json) throws JSONException {
        Author author = new Author();
        author.setUid(json.getString("uid"));
        author.setUsername(json.optString("username"));
        author.setPersonalName(json.optString("personal_name"));
        JSONObject image = json.optJSONObject("image");
        if (image != null) {
            author.setImage(new Image(image.getString("uid")));
        }
        return author;
    }
}
