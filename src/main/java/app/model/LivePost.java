package app.model;

/**
 * A live-blog post. Starts not marked oldest, with empty strings, a zero timestamp and a fresh
 * link, image, gallery, video and author, so getters return non-null values until a setter is
 * given null.
 */
public class LivePost extends BaseModel {

    private boolean oldest;
    private String uid = "";
    private long timestamp = 0;
    private String title = "";
    private String body = "";
    private Extra link = new Extra();
    private Image image = new Image();
    private ArticleCounts gallery = new ArticleCounts();
    private Options video = new Options();
    private Author author = new Author();

    /**
     * Get author
     *
     * @return
     */
    public Author getAuthor() {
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
     * @param author
     */
    public void setAuthor(Author author) {
        this.author = author;
    }

    /**
     * Set content
     *
     * @param body
     */
    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Set gallery
     *
     * @param gallery
     */
    public void setGallery(ArticleCounts gallery) {
        // Keeps the passed reference, no copy, so setGallery(null) makes getGallery return null.
        this.gallery = gallery;
    }

    /**
     * Set image
     *
     * @param image
     */
    public void setImage(Image image) {
        this.image = image;
    }

    /**
     * Set whether this is the oldest post
     *
     * @param oldest
     */
    public void setOldest(boolean oldest) {
        this.oldest = oldest;
    }

    /**
     * Set link
     *
     * @param link
     */
    public void setLink(Extra link) {
        // Like the other setters, the object stays shared with the caller.
        this.link = link;
    }

    /**
     * Set timestamp
     *
     * @param timestamp
     */
    public void setTimestamp(long timestamp) {
        // Stored as given; no range or sign check is done.
        this.timestamp = timestamp;
    }

    /**
     * Set title
     *
     * @param title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Set uid
     *
     * @param uid
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Set video
     *
     * @param video
     */
    public void setVideo(Options video) {
        this.video = video;
    }
}
