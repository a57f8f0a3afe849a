/*
 * Holds an ordered list of images under a uid; images are appended with addImage and read back
 * through the list, its size or an emptiness check.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A gallery: its uid and its images (the intent extra "gallery").
 */
public class ArticleCounts implements Serializable {

    private String uid = "";
    private ArrayList<Image> images = new ArrayList<Image>();

    /**
     * Returns the stored list itself, so changes made through it show in getCount and hasImages.
     */
    public ArrayList<Image> getImages() {
        return images;
    }

    public int getCount() {
        return images.size();
    }

    public boolean hasImages() {
        return images.size() > 0;
    }

    public void addImage(Image i) {
        this.images.add(i);
    }

    public void setUid(String s) {
        this.uid = s;
    }
}
