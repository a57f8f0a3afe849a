/*
 * Holds a category's uid, title and slug, each starting as an empty string and changed only
 * through its setter.
 */
package app.model;

import java.io.Serializable;

/**
 * An article or product category: uid, title and slug.
 */
public class Category implements Serializable {

    private String uid = "";
    private String title = "";
    private String slug = "";

    public void setUid(String s) {
        this.uid = s;
    }

    public void setTitle(String s) {
        this.title = s;
    }

    public void setSlug(String s) {
        this.slug = s;
    }
}
