/*
 * A Serializable article model that parsers fill through setters and screens read through getters.
 * Many getters have names that differ from the field they return, so match them by their bodies.
 * Reference fields start as empty strings, lists or objects, and setters store whatever they
 * receive, so passing null replaces the default. Every nested type held here must also be
 * serializable, or writing the article as an extra fails.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A news article: list fields (from the news list) and details (from news/article/details.json).
 * Every getter returns non-null; the intent extra "intent-related-item".
 */
public class Article implements Serializable {

    private String id = "";
    /**
     * Read back by both getTimestamp and getPublishedTime, which return the same value.
     */
    private long time = 0;
    private long lastModified = 0;
    private String title = "";
    private String content = "";
    private String url = "";
    /**
     * typeId and typeTitle come from the list item's "type" object and are read back through
     * getRequestFlag and getKicker.
     */
    private int typeId = 0;
    private String typeTitle = "";
    private boolean shouldMediaIgnorePremiumStatus = false;
    private boolean showAskForTips = false;
    /**
     * showComments is what isFooterEnabled returns.
     */
    private boolean showComments = false;
    private int numComments = 0;
    /**
     * These are the Section entries that MediaLookup.lookup searches by type and uid; getMediaList
     * returns this same list.
     */
    private ArrayList<Section> contentData = new ArrayList<Section>();
    /**
     * source is returned by getExtra, and gallery below by getCounts.
     */
    private Extra source = new Extra();
    private Image image = new Image();
    private ArticleCounts gallery = new ArticleCounts();
    /**
     * The video string is returned by getLinkUrl.
     */
    private String video = "";
    private ArrayList<Category> categories = new ArrayList<Category>();
    private Product product = new Product();
    private CategoryIndex score = new CategoryIndex();
    /**
     * The author is returned by getThumbnail.
     */
    private Author author = new Author();
    /**
     * Only ever appended to through addRelated and never replaced, so this list stays non-null.
     */
    private ArrayList<Article> related = new ArrayList<Article>();
    /**
     * Comes from the item's "premium" object and is returned by both getType and getLoadMode.
     */
    private int premiumType = 0;
    private String urlSubscribe = "";
    private String friendShareCode = "";
    private ArrayList<Comment> comments = new ArrayList<Comment>();
    /**
     * Set from the list item's optional "section", or "" when it is absent.
     */
    private String section = "";
    private int badgeValue = 0;
    private int badgeCount = 0;

    public String getId() {
        return id;
    }

    public long getTimestamp() {
        return time;
    }

    public long getPublishedTime() {
        return getTimestamp();
    }

    public String getTitle() {
        return title;
    }

    public String getShareUrl() {
        return getTitle();
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public int getRequestFlag() {
        return typeId;
    }

    public String getKicker() {
        return typeTitle;
    }

    public boolean isFooterEnabled() {
        return showComments;
    }

    public ArrayList<Section> getMediaList() {
        return contentData;
    }

    public Extra getExtra() {
        return source;
    }

    public Image getImage() {
        return image;
    }

    public ArticleCounts getCounts() {
        return gallery;
    }

    public String getLinkUrl() {
        return video;
    }

    public Author getThumbnail() {
        return author;
    }

    public ArrayList<Article> getRelatedArticles() {
        return related;
    }

    public int getType() {
        return premiumType;
    }

    public int getLoadMode() {
        return getType();
    }

    public String getSubscribeUrl() {
        return urlSubscribe;
    }

    public String getFscId() {
        return friendShareCode;
    }

    public ArrayList<Comment> getComments() {
        return comments;
    }

    public String getSection() {
        return section;
    }

    public int getBadgeValue() {
        return badgeValue;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    /**
     * Returns numComments, which is set from the list item's num_comments and is 0 when absent.
     */
    public int getStatCount() {
        return numComments;
    }

    public void setId(String s) {
        this.id = s;
    }

    public void setTime(long t) {
        this.time = t;
    }

    public void setLastModified(long t) {
        this.lastModified = t;
    }

    public void setTitle(String s) {
        this.title = s;
    }

    public void setContent(String s) {
        this.content = s;
    }

    public void setUrl(String s) {
        this.url = s;
    }

    public void setTypeId(int i) {
        this.typeId = i;
    }

    public void setTypeTitle(String s) {
        this.typeTitle = s;
    }

    public void setShouldMediaIgnorePremiumStatus(boolean b) {
        this.shouldMediaIgnorePremiumStatus = b;
    }

    public void setShowAskForTips(boolean b) {
        this.showAskForTips = b;
    }

    public boolean isShowAskForTips() {
        return showAskForTips;
    }

    public void setShowComments(boolean b) {
        this.showComments = b;
    }

    public void setNumComments(int i) {
        this.numComments = i;
    }

    public void setContentData(ArrayList<Section> l) {
        this.contentData = l;
    }

    public void setSource(Extra e) {
        this.source = e;
    }

    public void setImage(Image i) {
        this.image = i;
    }

    public void setGallery(ArticleCounts a) {
        this.gallery = a;
    }

    public void setVideo(String s) {
        this.video = s;
    }

    public void setCategories(ArrayList<Category> l) {
        this.categories = l;
    }

    public void setProduct(Product d) {
        this.product = d;
    }

    public void setScore(CategoryIndex c) {
        this.score = c;
    }

    public void setAuthor(Author a) {
        this.author = a;
    }

    /**
     * Appends without checking, so adding the same article twice lists it twice.
     */
    public void addRelated(Article a) {
        this.related.add(a);
    }

    public void setPremiumType(int i) {
        this.premiumType = i;
    }

    public void setUrlSubscribe(String s) {
        this.urlSubscribe = s;
    }

    public void setFriendShareCode(String s) {
        this.friendShareCode = s;
    }

    public void setComments(ArrayList<Comment> l) {
        this.comments = l;
    }

    public void setSection(String s) {
        this.section = s;
    }

    public void setBadgeValue(int i) {
        this.badgeValue = i;
    }

    public void setBadgeCount(int i) {
        this.badgeCount = i;
    }
}
