/*
 * Holds a uid, title and url; the many getters return the title or the url under different names,
 * and every has-check comes down to isPresent.
 */
package app.model;

import java.io.Serializable;

/**
 * A uid, title and url triple: an image or video credit, an article source or a live-post link.
 * It is present when its title is non-empty.
 */
public class Extra implements Serializable {

    private String uid = "";
    private String title = "";
    private String url = "";

    /**
     * Leaves all three fields as empty strings, so isPresent is false.
     */
    public Extra() {
    }

    public Extra(String uid, String title, String url) {
        this.uid = uid;
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return getTitle();
    }

    public String getCredit() {
        return getTitle();
    }

    public String getPrice() {
        return getTitle();
    }

    public String getUrl() {
        return url;
    }

    public String getPurchaseUrl() {
        return getUrl();
    }

    public boolean isPresent() {
        // Only the title decides presence: an Extra with a url but a null or empty title counts as
        // absent.
        return title != null && title.length() > 0;
    }

    public boolean hasCredit() {
        return isPresent();
    }

    public boolean hasLink() {
        return isPresent();
    }

    public boolean hasPrice() {
        return isPresent();
    }
}
