package app.model;

import java.io.Serializable;

/**
 * Image and json start null, unlike the string fields that start empty, so callers reading them
 * must allow for null.
 */
public class Notice implements Serializable {

    private Image image;
    private String json;
    private int priority = 0;
    private String uid = "";
    private String summary = "";
    /**
     * Boxed, so setTime(null) is accepted and getTime then returns null.
     */
    private Long time = 0L;
    private String relatedUid = "";

    /**
     * Get image
     *
     * @return
     */
    public Image getImage() {
        return image;
    }

    /**
     * Get json
     *
     * @return
     */
    public String getJson() {
        return json;
    }

    /**
     * Get relatedUid: the push "relatedUID"
     *
     * @return
     */
    public String getRelatedUid() {
        return relatedUid;
    }

    /**
     * Get time
     *
     * @return
     */
    public Long getTime() {
        return time;
    }

    /**
     * Get summary line
     *
     * @return
     */
    public String getSummary() {
        return summary;
    }

    /**
     * Get priority
     *
     * @return
     */
    public int getPriority() {
        return priority;
    }

    /**
     * Get uid: the push "uid"
     *
     * @return
     */
    public String getUid() {
        return uid;
    }

    public String getId() {
        return getUid();
    }

    /**
     * Get type: the push "type", held in priority
     *
     * @return
     */
    public int getType() {
        return getPriority();
    }

    /**
     * Set image
     *
     * @param s
     */
    public void setImage(Image s) {
        this.image = s;
    }

    /**
     * Set json
     *
     * @param s
     */
    public void setJson(String s) {
        this.json = s;
    }

    /**
     * Set relatedUid
     *
     * @param s
     */
    public void setRelatedUid(String s) {
        this.relatedUid = s;
    }

    /**
     * Set time
     *
     * @param s
     */
    public void setTime(Long s) {
        this.time = s;
    }

    /**
     * Set summary line
     *
     * @param s
     */
    public void setSummary(String s) {
        this.summary = s;
    }

    /**
     * Set priority
     *
     * @param i
     */
    public void setPriority(int i) {
        // Priority can only increase
        if (i < this.priority) {
            // Lower values are dropped silently. With priority 3, setPriority(2) keeps 3 and
            // setPriority(5) moves it to 5. Equal values pass through.
            return;
        }
        this.priority = i;
    }

    /**
     * Set uid
     *
     * @param c
     */
    public void setUid(String c) {
        this.uid = c;
    }
}
