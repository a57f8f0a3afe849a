/*
 * Serializable live-blog post whose fields are plain holders: each getter returns the stored
 * reference and each setter replaces it, so nested objects such as the image or the author are
 * shared with whoever set or read them. Nothing is validated or derived; the post only bundles the
 * title, body, timestamp, link, image, gallery, video and author for display.
 */
package app.model;

/**
 * A live-blog post. Starts not marked oldest, with empty strings, a zero timestamp and a fresh
 * link, image, gallery, video and author, so getters return non-null values until a setter is
 * given null.
 */
public class LivePost extends BaseModel {

    /**
     * Defaults to false; only setOldest changes it, so a post is oldest only when a caller marks
     * it.
     */
    private boolean oldest;
    private String uid = "";
    /**
     * Zero until set; the unit is whatever the caller stores, since nothing here converts it.
     */
    private long timestamp = 0;
    private String title = "";
    private String body = "";
    private Extra link = new Extra();
    private Image image = new Image();
    private ArticleCounts gallery = new ArticleCounts();
    /**
     * The video is an Options object, which carries the url, caption, credit and preview image.
     */
    private Options video = new Options();
    /**
     * A fresh Author starts with empty names, so getAuthor().hasAuthor() is false until names are
     * set.
     */
    private Author author = new Author();

    /**
     * Get author
     *
     * @return
     */
    public Author getAuthor() {
        // Returns the same Author instance each time, so edits to it change this post.
        return author;
    }

    /**
     * Get body
     *
     * @return
     */
    public String getBody() {
        return body;
    }

    /**
     * Get gallery
     *
     * @return
     */
    public ArticleCounts getGallery() {
        // Returns the stored object itself; changing it changes this post's gallery.
        return gallery;
    }

    /**
     * Get image
     *
     * @return
     */
    public Image getImage() {
        return image;
    }

    /**
     * Whether this is the oldest post
     *
     * @return
     */
    public boolean isOldest() {
        return oldest;
    }

    /**
     * Get link
     *
     * @return
     */
    public Extra getLink() {
        return link;
    }

    /**
     * Get timestamp
     *
     * @return
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Get title
     *
     * @return
     */
    public String getTitle() {
        return title;
    }

    /**
     * Get uid
     *
     * @return
     */
    public String getUid() {
        return uid;
    }

    /**
     * Get video
     *
     * @return
     */
    public Options getVideo() {
        return video;
    }

    /**
     * Set author profile
     *
     * @param a
     */
    public void setAuthor(Author a) {
        // A null argument makes getAuthor return null, unlike the default.
        this.author = a;
    }

    /**
     * Set content
     *
     * @param s
     */
    public void setBody(String s) {
        this.body = s;
    }

    /**
     * Set gallery
     *
     * @param a
     */
    public void setGallery(ArticleCounts a) {
        // Keeps the passed reference, no copy, so setGallery(null) makes getGallery return null.
        this.gallery = a;
    }

    /**
     * Set image
     *
     * @param i
     */
    public void setImage(Image i) {
        // Replacing the image drops the default empty Image; passing null makes getImage return
        // null.
        this.image = i;
    }

    /**
     * Set whether this is the oldest post
     *
     * @param b
     */
    public void setOldest(boolean b) {
        this.oldest = b;
    }

    /**
     * Set link
     *
     * @param e
     */
    public void setLink(Extra e) {
        // Like the other setters, the object stays shared with the caller.
        this.link = e;
    }

    /**
     * Set timestamp
     *
     * @param t
     */
    public void setTimestamp(long t) {
        // Stored as given; no range or sign check is done.
        this.timestamp = t;
    }

    /**
     * Set title
     *
     * @param s
     */
    public void setTitle(String s) {
        this.title = s;
    }

    /**
     * Set uid
     *
     * @param s
     */
    public void setUid(String s) {
        this.uid = s;
    }

    /**
     * Set video
     *
     * @param o
     */
    public void setVideo(Options o) {
        this.video = o;
    }
}
