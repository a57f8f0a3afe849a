/*
 * Describes a video by url, caption, credit and preview image; the alias getters return the same
 * fields, and hasVideo depends only on the url.
 */
package app.model;

import java.io.Serializable;

/**
 * A video: its url, caption, source credit and preview image.
 */
public class Options implements Serializable {

    private String uid = "";
    private String url = "";
    private String caption = "";
    private Extra source = new Extra();
    private Image image = new Image();

    public Options() {
    }

    /**
     * Sets only the uid; url and caption stay empty, so hasVideo is false until setUrl is called.
     */
    public Options(String uid) {
        this.uid = uid;
    }

    public String getUrl() {
        return url;
    }

    public String getVideo() {
        return getUrl();
    }

    public boolean hasVideo() {
        // A null or empty url means no video; for example setUrl("") makes this false.
        return url != null && url.length() > 0;
    }

    public String getCaption() {
        return caption;
    }

    public String getText() {
        return getCaption();
    }

    public Extra getCredit() {
        return source;
    }

    public Image getImage() {
        return image;
    }

    public Image getThumbnail() {
        return getImage();
    }

    public void setUrl(String s) {
        this.url = s;
    }

    public void setCaption(String s) {
        this.caption = s;
    }

    public void setSource(Extra e) {
        this.source = e;
    }

    public void setImage(Image i) {
        this.image = i;
    }
}
