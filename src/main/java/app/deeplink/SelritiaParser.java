/*
 * Builds one LivePost from a live-blog post object. uid and time are required and throw when
 * missing; title, content and is_oldest fall back to opt defaults. The author, image, link,
 * gallery and video objects are read only when present, but inside a present object the required
 * fields throw. Any JSONException propagates, so one malformed block fails the whole post.
 */
package app.deeplink;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.ArticleCounts;
import app.model.Author;
import app.model.Extra;
import app.model.Image;
import app.model.LivePost;
import app.model.Options;

/**
 * Turns one live-blog post into a LivePost: its uid is the post's key, its time the
 * paging cursor, and at most one block (image, link, gallery or video) beside the text.
 */
public final class SelritiaParser {

    private SelritiaParser() {
    }

    public static LivePost parse(JSONObject post) throws JSONException {
        LivePost item = new LivePost();
        item.setUid(post.getString("uid"));
        item.setTimestamp(post.getLong("time"));
        item.setTitle(post.optString("title"));
        item.setBody(post.optString("content"));
        item.setOldest(post.optBoolean("is_oldest"));
        JSONObject author = post.optJSONObject("author");
        if (author != null) {
            item.setAuthor(parseAuthor(author));
        }
        JSONObject image = post.optJSONObject("image");
        if (image != null) {
            item.setImage(parseImage(image));
        }
        JSONObject link = post.optJSONObject("link");
        if (link != null) {
            // A link needs a uid, a title and a url; the Extra constructor takes them in that
            // order.
            item.setLink(new Extra(link.getString("uid"), link.getString("title"), link.getString("url")));
        }
        JSONObject gallery = post.optJSONObject("gallery");
        if (gallery != null) {
            ArticleCounts counts = new ArticleCounts();
            counts.setUid(gallery.getString("uid"));
            // The gallery's "images" array is required. Each image is added in array order through
            // parseImage, so it keeps its caption, and an empty array gives a gallery with no
            // images.
            JSONArray images = gallery.getJSONArray("images");
            for (int i = 0; i < images.length(); i++) {
                counts.addImage(parseImage(images.getJSONObject(i)));
            }
            item.setGallery(counts);
        }
        JSONObject video = post.optJSONObject("video");
        if (video != null) {
            // Options is built from the video uid, the url is required and the caption optional.
            // The thumbnail keeps only its uid, with no caption, unlike parseImage.
            Options options = new Options(video.getString("uid"));
            options.setUrl(video.getString("url"));
            options.setCaption(video.optString("caption"));
            JSONObject thumbnail = video.optJSONObject("image");
            if (thumbnail != null) {
                options.setImage(new Image(thumbnail.getString("uid")));
            }
            item.setVideo(options);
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
            // An author image also keeps only its uid, while a missing author image leaves the
            // setter uncalled.
            author.setImage(new Image(image.getString("uid")));
        }
        return author;
    }
}
