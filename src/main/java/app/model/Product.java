package app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An article's product: its uid, title, meta items, categories, cover and header image.
 */
public class Product implements Serializable {

    private String uid = "";
    private String title = "";
    /**
     * Items only grow through addItem, which appends in call order and accepts duplicates.
     */
    private ArrayList items = new ArrayList();
    private ArrayList categories = new ArrayList();
    private Image cover = new Image();
    private Image headerImage = new Image();

    /**
     * Add items
     *
     * @param item
     */
    public void addItem(Item item) {
        this.items.add(item);
    }

    /**
     * Get categories
     *
     * @return
     */
    public ArrayList getCategories() {
        // Returns the live list; changes made through it affect this product.
        return categories;
    }

    /**
     * Get cover image
     *
     * @return
     */
    public Image getCover() {
        return cover;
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
     * Set categories
     *
     * @param categories
     */
    public void setCategories(ArrayList categories) {
        // Keeps the passed list itself, not a copy, so later edits by the caller show through
        // getCategories.
        this.categories = categories;
    }

    /**
     * Set cover image
     *
     * @param cover
     */
    public void setCover(Image cover) {
        this.cover = cover;
    }

    /**
     * Set header image
     *
     * @param headerImage
     */
    public void setHeaderImage(Image headerImage) {
        this.headerImage = headerImage;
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

}
