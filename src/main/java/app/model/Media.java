package app.model;

import java.io.Serializable;

public class Media implements Serializable {

    private String url = "";
    private String thumbnail = "";

    /**
     * Whether url exists
     *
     * @return
     */
    public boolean hasUrl() {
        // True for any non-empty url; a url set to null makes this throw NullPointerException.
        return (url.length() > 0);
    }

    /**
     * Get thumbnail url
     *
     * @return
     */
    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * Whether the comment answers someone (the mention uid is held in url)
     *
     * @return
     */
    public boolean hasReplyAuthor() {
        return hasUrl();
    }

    /**
     * Get the username of the mentioned author (held in thumbnail)
     *
     * @return
     */
    public String getReplyAuthor() {
        return getThumbnail();
    }

    /**
     * Set url
     *
     * @param s
     */
    public void setUrl(String s) {
        this.url = s;
    }

    /**
     * Set thumbnail url
     *
     * @param s
     */
    public void setThumbnail(String s) {
        this.thumbnail = s;
    }
}
