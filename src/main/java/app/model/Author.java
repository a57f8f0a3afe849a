/*
 * Holds an author's uid, names, image and links; every display accessor goes through getName,
 * which picks the personal name when it is non-empty and otherwise falls back to the username.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An article, comment or live-post author. Its name is the personal name, else the username; the
 * image is never null.
 */
public class Author implements Serializable {

    private String uid = "";
    private String username = "";
    private String personalName = "";
    private Image image = new Image();
    private ArrayList<Link> links = new ArrayList<Link>();

    public String getName() {
        // A null or empty personal name falls through; for example personalName "" with username
        // "reader1" yields "reader1".
        if (personalName != null && personalName.length() > 0) {
            return personalName;
        }
        // A null username yields "", so hasAuthor, and with it hasImage, is false only when both
        // names are empty or null.
        return username == null ? "" : username;
    }

    public String getAuthor() {
        return getName();
    }

    public String getCaption() {
        return getName();
    }

    public boolean hasAuthor() {
        return getName().length() > 0;
    }

    /** True when there is an author to show, with or without an avatar (ShareBarSection). */
    public boolean hasImage() {
        return hasAuthor();
    }

    public Image getImage() {
        return image;
    }

    public void setUid(String s) {
        this.uid = s;
    }

    public void setUsername(String s) {
        this.username = s;
    }

    public void setPersonalName(String s) {
        this.personalName = s;
    }

    public void setImage(Image i) {
        this.image = i;
    }

    public void addLink(Link l) {
        this.links.add(l);
    }
}
