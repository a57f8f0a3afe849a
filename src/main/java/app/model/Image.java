/*
 * Describes an image by uid plus caption and credit; its URLs are not stored but built on each
 * call from the HTTP client's base URL, the requested size and the uid, and every presence check
 * comes down to a non-empty uid.
 */
package app.model;

import java.io.Serializable;

import network.client.HttpClient;

/**
 * An image known by its uid, with a caption and a source credit. Its URLs are built from the API
 * base URL: <base>image/<size>/<uid>.png, size thumb, medium, large or fullscreen.
 */
public class Image implements Serializable {

    private String uid = "";
    private String caption = "";
    private Extra source = new Extra();

    public Image() {
    }

    public Image(String uid) {
        // A null uid is stored as "", so getUid does not return null after this constructor.
        this.setUid(uid == null ? "" : uid);
    }

    public String getUid() {
        return uid;
    }

    public String getCaption() {
        return caption;
    }

    public Extra getCredit() {
        return source;
    }

    public Extra getAttribution() {
        return getCredit();
    }

    public String getUrl(String size) {
        // For example, with base "B/", size "thumb" and uid "42" this gives
        // "B/image/thumb/42.png"; the size string is inserted as given.
        return HttpClient.getBaseUrl() + "image/" + size + "/" + uid + ".png";
    }

    public String getAttribute(String size) {
        return getUrl(size);
    }

    public boolean hasImage() {
        return uid != null && uid.length() > 0;
    }

    public boolean hasUrls() {
        return hasImage();
    }

    public boolean isValid() {
        return hasImage();
    }

    public boolean isPresent() {
        return hasImage();
    }

    public void setUid(String s) {
        this.uid = s;
    }

    public void setCaption(String s) {
        this.caption = s;
    }

    public void setSource(Extra e) {
        this.source = e;
    }
}
