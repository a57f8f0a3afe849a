/*
 * Collects a product's uid, title, items, categories and two images; the lists are raw ArrayLists,
 * so any object can go in and readers must cast what they take out.
 */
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
    /**
     * Starts empty and is replaced as a whole by setCategories; there is no method that adds a
     * single category.
     */
    private ArrayList categories = new ArrayList();
    private Image cover = new Image();
    /**
     * Both images default to an empty Image, so getCover is non-null until setCover is given null.
     */
    private Image headerImage = new Image();

    /**
     * Add items
     *
     * @param i
     */
    public void addItem(Item i) {
        // Stores the Item itself, so later changes to it show in this product.
        this.items.add(i);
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
     * @param l
     */
    public void setCategories(ArrayList l) {
        // Keeps the passed list itself, not a copy, so later edits by the caller show through
        // getCategories.
        this.categories = l;
    }

    /**
     * Set cover image
     *
     * @param s
     */
    public void setCover(Image s) {
        this.cover = s;
    }

    /**
     * Set header image
     *
     * @param s
     */
    public void setHeaderImage(Image s) {
        this.headerImage = s;
    }

    /**
     * Set title
     *
     * @param s
     */
    public void setTitle(String s) {
        // No null check is made, so a null title makes getTitle return null.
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

}
