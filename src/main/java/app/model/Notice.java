package app.model;

import java.io.Serializable;

/**
 * Source and sender start null, unlike the string fields that start empty, so callers reading them
 * must allow for null.
 */
public class Notice implements Serializable {

    private Image source;
    private String sender;
    private int priority = 0;
    private String channel = "";
    private String summary = "";
    /**
     * Boxed, so setSize(null) is accepted and getSize then returns null.
     */
    private Long size = 0L;
    private String icon = "";

    /**
     * Get source
     *
     * @return
     */
    public Image getSource() {
        return source;
    }

    /**
     * Get sender
     *
     * @return
     */
    public String getSender() {
        return sender;
    }

    /**
     * Get icon url
     *
     * @return
     */
    public String getIcon() {
        return icon;
    }

    /**
     * Get size
     *
     * @return
     */
    public Long getSize() {
        return size;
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
     * Get channel: the push "uid"
     *
     * @return
     */
    public String getChannel() {
        return channel;
    }

    public String getId() {
        return getChannel();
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
     * Set source
     *
     * @param s
     */
    public void setSource(Image s) {
        this.source = s;
    }

    /**
     * Set sender
     *
     * @param s
     */
    public void setSender(String s) {
        this.sender = s;
    }

    /**
     * Set icon
     *
     * @param s
     */
    public void setIcon(String s) {
        this.icon = s;
    }

    /**
     * Set size
     *
     * @param s
     */
    public void setSize(Long s) {
        this.size = s;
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
     * Set channel
     *
     * @param c
     */
    public void setChannel(String c) {
        this.channel = c;
    }
}
