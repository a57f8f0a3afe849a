package app.model;

/**
 * Starts disabled, with empty strings, a zero timestamp and a fresh Extra, Image, ArticleCounts,
 * Options and Author, so getters return non-null values until a setter is given null.
 */
public class Article2 extends BaseModel {

    private boolean enabled;
    private String title = "";
    private long timestamp = 0;
    private String subtitle = "";
    private String body = "";
    private Extra extra = new Extra();
    private Image style = new Image();
    private ArticleCounts layout = new ArticleCounts();
    private Options options = new Options();
    private Author header = new Author();

    /**
     * Get author
     *
     * @return
     */
    public Author getHeader() {
        return header;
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
     * Get layout parameters
     *
     * @return
     */
    public ArticleCounts getLayout() {
        // Returns the stored object itself; changing it changes this article's layout.
        return layout;
    }

    /**
     * Get style
     *
     * @return
     */
    public Image getStyle() {
        return style;
    }

    /**
     * Whether enabled
     *
     * @return
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Get extra details
     *
     * @return
     */
    public Extra getExtra() {
        return extra;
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
     * Get subtitle
     *
     * @return
     */
    public String getSubtitle() {
        return subtitle;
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
     * Get options
     *
     * @return
     */
    public Options getOptions() {
        return options;
    }

    /**
     * Set author profile
     *
     * @param a
     */
    public void setHeader(Author a) {
        this.header = a;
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
     * Set layout
     *
     * @param a
     */
    public void setLayout(ArticleCounts a) {
        // Keeps the passed reference with no copy, so setLayout(null) makes getLayout return null.
        this.layout = a;
    }

    /**
     * Set style
     *
     * @param i
     */
    public void setStyle(Image i) {
        this.style = i;
    }

    /**
     * Set status
     *
     * @param b
     */
    public void setEnabled(boolean b) {
        this.enabled = b;
    }

    /**
     * Set extra details
     *
     * @param e
     */
    public void setExtra(Extra e) {
        // Like the other setters, the object stays shared with the caller.
        this.extra = e;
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
     * Set subtitle
     *
     * @param s
     */
    public void setSubtitle(String s) {
        this.subtitle = s;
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
     * Set options
     *
     * @param o
     */
    public void setOptions(Options o) {
        this.options = o;
    }
}
