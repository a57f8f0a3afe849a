package app.model;

import java.io.Serializable;

/**
 * One content_data entry (index 1 image, 2 gallery, 4 video). Serializable so that a
 * details-parsed Article can travel in an Intent. Style, layout and options start as fresh
 * objects, while label stays null and index 0 until set.
 */
public class Section implements Serializable {

    private String label;
    private int index;
    private Image style = new Image();
    private ArticleCounts layout = new ArticleCounts();
    private Options options = new Options();

    /**
     * Get layout
     *
     * @return
     */
    public ArticleCounts getLayout() {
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
        return options;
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
     * Set layout
     *
     * @param a
     */
    public void setLayout(ArticleCounts a) {
        // Stores the given object itself, so later changes by the caller show through getLayout.
        this.layout = a;
    }

    /**
     * Set style
     *
     * @param a
     */
    public void setStyle(Image a) {
        this.style = a;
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
     * Set options
     *
     * @param o
     */
    public void setOptions(Options o) {
        this.options = o;
    }
}
