package app.model;

import java.io.Serializable;

/**
 * One content_data entry (index 1 image, 2 gallery, 4 video). Serializable so that a
 * details-parsed Article can travel in an Intent. Image, collection and video start as fresh
 * objects, while label stays null and index 0 until set.
 */
public class Section implements Serializable {

    private String label;
    private int index;
    private Image image = new Image();
    private ArticleCounts collection = new ArticleCounts();
    private Options video = new Options();

    /**
     * Get layout
     *
     * @return
     */
    public ArticleCounts getLayout() {
        return collection;
    }

    /**
     * Get style
     *
     * @return
     */
    public Image getStyle() {
        return image;
    }

    /**
     * Get index
     *
     * @return
     */
    public int getIndex() {
        return index;
    }

    /**
     * Get label
     *
     * @return
     */
    public String getLabel() {
        return label;
    }

    /**
     * Get section features
     *
     * @return
     */
    public Options getOptions() {
        return video;
    }

    public Image getImage() {
        return getStyle();
    }

    public ArticleCounts getCollection() {
        return getLayout();
    }

    public Options getVideo() {
        return getOptions();
    }

    /**
     * Set collection
     *
     * @param a
     */
    public void setCollection(ArticleCounts a) {
        // Stores the given object itself; later changes by the caller show through getCollection.
        this.collection = a;
    }

    /**
     * Set image
     *
     * @param a
     */
    public void setImage(Image a) {
        this.image = a;
    }

    /**
     * Set index
     *
     * @param a
     */
    public void setIndex(int a) {
        this.index = a;
    }

    /**
     * Set label
     *
     * @param s
     */
    public void setLabel(String s) {
        this.label = s;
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
