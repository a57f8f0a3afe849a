/*
 * Fetches one article's details from the news API and turns the JSON reply into an Article that is
 * handed to the data callbacks. loadArticle sends the uid and caches the reply under a key built
 * from the endpoint path and the uid. When the status is not an error, it reads the required basic
 * fields itself, then runs the private parse helpers over the data object. Each helper acts only
 * when its key is present, and each catches and logs its own exceptions, so one malformed block
 * leaves that part of the Article unset without stopping the rest. Most helpers build their object
 * locally and attach it only at the end, so a failure drops the block as a whole rather than
 * leaving it half filled.
 */
package app.news;

import app.model.ApiStatus;
import android.app.Activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.Article;
import app.model.ArticleCounts;
import app.model.Author;
import app.model.Category;
import app.model.CategoryIndex;
import app.model.Extra;
import app.model.Image;
import app.model.Item;
import app.model.Link;
import app.model.MultipartBuilder;
import app.model.Options;
import app.model.ProCon;
import app.model.Product;
import app.model.Section;
import constants.ConnectionCacheTypes;
import network.request.CachedJsonCallback;
import app.core.Logger;

public class ArticleDetailsRequest extends BasePresenter {

    /**
     * Reads the author block. uid, personal_name, image.uid and all three urls entries are
     * required; username is optional. A missing required key throws before setAuthor runs, so the
     * Article then gets no author at all rather than a partial one.
     */
    private void parseAuthor(Article m, JSONObject obj) {
        if (obj.has("author")) {
            try {
                JSONObject author = obj.getJSONObject("author");
                Author a = new Author();
                a.setUid(author.getString("uid"));
                if (author.has("username"))
                    a.setUsername(author.getString("username"));
                a.setPersonalName(author.getString("personal_name"));
                JSONObject image = author.getJSONObject("image");
                a.setImage(new Image(image.getString("uid")));

                JSONObject urls = author.getJSONObject("urls");
                // Links are always added in the same order, website then twitter then facebook,
                // and each is named after its key.
                a.addLink(new Link("website", urls.getString("website")));
                a.addLink(new Link("twitter", urls.getString("twitter")));
                a.addLink(new Link("facebook", urls.getString("facebook")));
                m.setAuthor(a);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }
    }

    /**
     * Each category is built from the entry's uid, title and slug. The list is set only after the
     * loop, so one bad entry discards every category, while an empty array sets an empty list.
     */
    private void parseCategories(Article m, JSONObject obj) {
        if (obj.has("categories")) {
            try {
                ArrayList<Category> items = new ArrayList<>();
                JSONArray array = obj.getJSONArray("categories");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject c = array.getJSONObject(i);
                    Category cat = new Category();
                    cat.setUid(c.getString("uid"));
                    cat.setTitle(c.getString("title"));
                    cat.setSlug(c.getString("slug"));
                    items.add(cat);
                }

                m.setCategories(items);

            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }
    }

    /**
     * Turns content_data into ordered sections. Entries without a type key are skipped and never
     * added. Because setContentData runs only after the loop, one entry that throws drops the
     * whole list.
     */
    private void parseContentData(Article m, JSONObject obj) {
        if (obj.has("content_data")) {
            try {
                ArrayList<Section> items = new ArrayList<>();
                JSONArray sections = obj.getJSONArray("content_data");
                for (int i = 0; i < sections.length(); i++) {
                    JSONObject p = sections.getJSONObject(i);
                    Section section = new Section();
                    if (p.has("type")) {
                        // The label comes from uid and the index from type. Types 1, 2 and 4
                        // attach media below; any other type, for example {"type":3,"uid":"a"}, is
                        // still added, with only label a and index 3.
                        String label = p.getString("uid");
                        int index = p.getInt("type");
                        section.setLabel(label);
                        section.setIndex(index);
                        switch (index) {
                            case 1: //image
                                Image image = new Image(p.getString("uid"));
                                if (p.has("caption"))
                                    image.setCaption(p.getString("caption"));
                                // A source object must carry uid, title and url. If any of them is
                                // missing, this throws and, as noted above, the whole content list
                                // is lost.
                                if (p.has("source"))
                                    image.setSource(new Extra(p.getJSONObject("source").getString("uid"),
                                            p.getJSONObject("source").getString("title"),
                                            p.getJSONObject("source").getString("url")));
                                section.setImage(image);
                                break;

                            case 2: //gallery
                                // parseGallery catches its own errors, so a broken gallery still
                                // gives a section holding whatever images were read before the
                                // failure.
                                section.setCollection(parseGallery(p));
                                break;

                            case 4:
                                // Type 4 needs uid and url. Caption, source and an image by uid
                                // are optional, and the result is stored as the section's video.
                                Options options = new Options(p.getString("uid"));
                                options.setUrl(p.getString("url"));
                                if (p.has("caption"))
                                    options.setCaption(p.getString("caption"));
                                if (p.has("source"))
                                    options.setSource(new Extra(p.getJSONObject("source").getString("uid"),
                                            p.getJSONObject("source").getString("title"),
                                            p.getJSONObject("source").getString("url")));
                                if (p.has("image"))
                                    options.setImage(new Image(p.getJSONObject("image").getString("uid")));
                                section.setVideo(options);
                                break;
                        }

                        items.add(section);
                    }
                }
                m.setContentData(items);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }
    }

    /**
     * The gallery object under the gallery key goes through the same parser as gallery sections
     * and is stored as the Article's own gallery.
     */
    private void parseGallerySection(Article m, JSONObject obj) {
        if (obj.has("gallery")) {
            try {
                m.setGallery(parseGallery(obj.getJSONObject("gallery")));
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }
    }

    /**
     * Builds an ArticleCounts from uid and the images array, with one Image per element and an
     * optional caption and source. It catches errors itself and still returns the gallery. A
     * failure at the third image, for example, returns the first two, and a missing uid or images
     * key returns a gallery with no images.
     */
    private ArticleCounts parseGallery(JSONObject obj) {
        ArticleCounts gallery = new ArticleCounts();
        try {
            gallery.setUid(obj.getString("uid"));
            JSONArray slides = obj.getJSONArray("images");
            for (int i = 0; i < slides.length(); i++) {
                JSONObject img = slides.getJSONObject(i);
                Image image = new Image();
                image.setUid(img.getString("uid"));
                if (img.has("caption"))
                    image.setCaption(img.getString("caption"));
                if (img.has("source"))
                    image.setSource(
                            new Extra(img.getJSONObject("source").getString("uid"),
                                    img.getJSONObject("source").getString("title"),
                                    img.getJSONObject("source").getString("url")));
                gallery.addImage(image);
            }

        } catch (Exception ex) {
            Logger.logError(ex);
        }
        return gallery;
    }

    /**
     * Reads the lead image. uid is required and caption and source are optional; the image is set
     * only when every read succeeds.
     */
    private void parseImage(Article m, JSONObject obj) {
        if (obj.has("image")) {
            try {
                JSONObject img = obj.getJSONObject("image");
                Image image = new Image();
                image.setUid(img.getString("uid"));
                if (img.has("caption"))
                    image.setCaption(img.getString("caption"));
                if (img.has("source"))
                    image.setSource(new Extra(img.getJSONObject("source").getString("uid"),
                            img.getJSONObject("source").getString("title"),
                            img.getJSONObject("source").getString("url")));
                m.setImage(image);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }
    }

    /**
     * Sets the premium type, the subscribe URL and the share code one after another. If a later
     * key is missing, the values already set stay on the Article.
     */
    private void parsePremium(Article m, JSONObject obj) {
        if (obj.has("premium")) {
            try {
                JSONObject p = obj.getJSONObject("premium");
                m.setPremiumType(p.getInt("type"));
                m.setUrlSubscribe(p.getString("url_subscribe"));
                m.setFriendShareCode(p.getString("friend_share_code"));
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }
    }

    /**
     * Builds the product. uid, title and the images object are required, so a product without
     * images is dropped entirely. Cover and header images, categories and meta are optional.
     */
    private void parseProduct(Article m, JSONObject obj) {
        if (obj.has("product")) {
            try {
                Product dir = new Product();
                JSONObject p = obj.getJSONObject("product");
                dir.setUid(p.getString("uid"));
                dir.setTitle(p.getString("title"));
                JSONObject imgs = p.getJSONObject("images");
                if (imgs.has("cover")) {
                    JSONObject c = imgs.getJSONObject("cover");
                    dir.setCover(new Image(c.getString("uid")));
                }

                if (imgs.has("header")) {
                    JSONObject f = imgs.getJSONObject("header");
                    dir.setHeaderImage(new Image(f.getString("uid")));
                }

                if (p.has("categories")) {
                    ArrayList<Category> items = new ArrayList<>();
                    JSONArray array = p.getJSONArray("categories");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject c = array.getJSONObject(i);
                        Category cat = new Category();
                        cat.setUid(c.getString("uid"));
                        cat.setTitle(c.getString("title"));
                        cat.setSlug(c.getString("slug"));
                        items.add(cat);
                    }

                    dir.setCategories(items);
                }
                if (p.has("meta")) {
                    JSONObject meta = p.getJSONObject("meta");
                    // Each meta key becomes an Item whose label is the key and whose value is that
                    // key's string; for example {"Price":"10"} gives label Price and value 10. An
                    // empty meta has length 0, so names(), which returns null for an empty object,
                    // is never reached.
                    for (int i = 0; i < meta.length(); i++) {
                        String key = meta.names().getString(i);
                        String value = meta.getString(meta.names().getString(i));
                        Item item = new Item();
                        item.setLabel(key);
                        item.setValue(value);
                        dir.addItem(item);
                    }
                }

                m.setProduct(dir);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }
    }

    /**
     * Related articles are added one by one. A failure at one entry keeps those already added but
     * drops that entry and every later one. Each entry needs uid, time, title, url and image.uid.
     */
    private void parseRelated(Article m, JSONObject obj) {
        if (obj.has("related")) {
            try {
                JSONArray array = obj.getJSONArray("related");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject r = array.getJSONObject(i);
                    Article a = new Article();
                    a.setId(r.getString("uid"));
                    a.setTime(r.getLong("time"));
                    a.setTitle(r.getString("title"));
                    a.setUrl(r.getString("url"));
                    JSONObject img = r.getJSONObject("image");
                    a.setImage(new Image(img.getString("uid")));
                    // The premium type has its own try, so a bad premium block loses only that
                    // value and not the related entry.
                    if (r.has("premium")) {
                        try {
                            a.setPremiumType(r.getJSONObject("premium").getInt("type"));
                        } catch (Exception ex) {
                            Logger.logError(ex);
                        }
                    }

                    m.addRelated(a);
                }
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }
    }

    /**
     * Builds the score. Each proscons entry maps uid to tag, type to kind and content to name, and
     * number becomes the count. setScore runs last, so any failure leaves no score.
     */
    private void parseScore(Article m, JSONObject obj) {
        if (obj.has("score")) {
            try {
                CategoryIndex index = new CategoryIndex();
                JSONObject s = obj.getJSONObject("score");
                ArrayList<ProCon> categories = new ArrayList<>();
                JSONArray proscons = s.getJSONArray("proscons");
                for (int i = 0; i < proscons.length(); i++) {
                    JSONObject cat = proscons.getJSONObject(i);
                    ProCon c = new ProCon();
                    c.setTag(cat.getString("uid"));
                    c.setKind(cat.getInt("type"));
                    c.setName(cat.getString("content"));
                    categories.add(c);
                }

                index.setCount(s.getInt("number"));
                index.setCategories(categories);
                m.setScore(index);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }
    }

    private void parseSource(Article m, JSONObject obj) {
        if (obj.has("source")) {
            try {
                // The source needs uid, title and url; if any of them is missing, the Article's
                // source stays unset.
                m.setSource(new Extra(obj.getJSONObject("source").getString("uid"),
                        obj.getJSONObject("source").getString("title"),
                        obj.getJSONObject("source").getString("url")));

            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }
    }

    private void parseVideo(Article m, JSONObject obj) {
        if (obj.has("video")) {
            try {

                // Here video is read as a plain string, not as an object like the type 4 content
                // sections.
                m.setVideo(obj.getString("video"));
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }
    }

    public void bindActivity(Activity activity) {
        setActivity(activity);
    }

    /**
     * onBeforeRequest runs before the request is built. The cache key joins the endpoint path and
     * the uid with no separator, so uid 42 gives news/article/details.json42.
     */
    public void loadArticle(String uid) {
        onBeforeRequest();
        MultipartBuilder params = new MultipartBuilder();
        params.addTextPart("uid", uid);
        String cacheKey = "news/article/details.json" + uid;
        getApiClient().get("news/article/details.json", params, true, false, new CachedJsonCallback(this, cacheKey, ConnectionCacheTypes.articleDetails) {
            @Override
            public void onSuccess(JSONObject obj) throws JSONException {
                ApiStatus status = ArticleDetailsRequest.this.parseStatus(obj);
                // A status error delivers nothing to the data callbacks.
                if (!status.isError()) {
                    // data and the basic fields uid, time, title, content and url are required. A
                    // missing one throws out of onSuccess, so onResult is never reached. The has
                    // checks below make the remaining basic fields optional.
                    JSONObject data = obj.getJSONObject("data");
                    Article m = new Article();
                    // BASIC INFO
                    m.setId(data.getString("uid"));
                    m.setTime(data.getLong("time"));
                    if (data.has("last_modified"))
                        m.setLastModified(data.getLong("last_modified"));
                    m.setTitle(data.getString("title"));
                    m.setContent(data.getString("content"));
                    m.setUrl(data.getString("url"));
                    if (data.has("type")) {
                        JSONObject type = data.getJSONObject("type");
                        m.setTypeId(type.getInt("id"));
                        m.setTypeTitle(type.getString("title"));
                    }
                    if (data.has("should_media_ignore_premium_status"))
                        m.setShouldMediaIgnorePremiumStatus(data.getBoolean("should_media_ignore_premium_status"));

                    if (data.has("show_ask_for_tips"))
                        m.setShowAskForTips(data.getBoolean("show_ask_for_tips"));

                    if (data.has("show_comments"))
                        m.setShowComments(data.getBoolean("show_comments"));

                    if (data.has("num_comments"))
                        m.setNumComments(data.getInt("num_comments"));

                    // The helpers set separate Article fields and each one swallows its own
                    // errors, so a broken block never stops onResult from being called.
                    parseContentData(m, data);
                    parseSource(m, data);
                    parseImage(m, data);
                    parseGallerySection(m, data);
                    parseVideo(m, data);
                    parseCategories(m, data);
                    parseProduct(m, data);
                    parseScore(m, data);
                    parseAuthor(m, data);
                    parseRelated(m, data);
                    parsePremium(m, data);

                    ArticleDetailsRequest.this.getDataCallbacks().onResult(m);
                }
            }
        });
    }
}
