package app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Comment node in a reply tree: each reply is itself a Comment held in the replies list.
 * Serializing one writes every field value it reaches, so anything stored here must be
 * serializable.
 */
public class Comment implements Serializable {

    private int status;
    private String uid = "";
    private long timestamp = 0;
    /**
     * Author and media start as new objects, so their getters return non-null until a setter
     * passes null.
     */
    private Author author = new Author();
    private String body = "";
    private String summary = "";
    private Media media = new Media();
    private int votes = 0;
    /**
     * Holds Attribute objects. Duplicate names are allowed, and findAttribute returns the first
     * one added.
     */
    private ArrayList<Attribute> attributes = new ArrayList<Attribute>();
    private ArrayList<Comment> replies = new ArrayList<Comment>();

    /**
     * Add an attribute to the comment
     *
     * @param attr
     */
    public void addAttribute(Attribute attr) {
        attributes.add(attr);
    }

    /**
     * Add a reply to the comment
     *
     * @param c
     */
    public void addReply(Comment c) {
        replies.add(c);
    }

    /**
     * Get author profile
     *
     * @return
     */
    public Author getAuthor() {
        return author;
    }

    /**
     * Get the comment body
     *
     * @return
     */
    public String getBody() {
        return body;
    }

    /**
     * Get number of votes
     *
     * @return
     */
    public int getVotes() {
        return votes;
    }

    /**
     * Get media
     *
     * @return
     */
    public Media getMedia() {
        return media;
    }

    /**
     * Return an attribute by name
     *
     * @param name
     * @return
     */
    public Attribute findAttribute(String name) {
        // Never returns null. When no name matches, including on an empty list, a fresh Attribute
        // with an empty name and a null flag comes back.
        Iterator<Attribute> i = attributes.iterator();
        while (i.hasNext()) {
            Attribute a = i.next();
            if (a.getName().equals(name)) {
                return a;
            }
        }
        return new Attribute();
    }

    /**
     * Get summary
     *
     * @return
     */
    public String getSummary() {
        return summary;
    }

    /**
     * Get replies to comment
     *
     * @return
     */
    public ArrayList<Comment> getReplies() {
        // Returns the live list, so adding to it changes this comment's replies.
        return replies;
    }

    /**
     * Get status
     *
     * @return
     */
    public int getStatus() {
        return this.status;
    }

    /**
     * Get posting time
     *
     * @return
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Get uid
     *
     * @return
     */
    public String getUid() {
        return uid;
    }

    /**
     * Set author profile
     *
     * @param a
     */
    public void setAuthor(Author a) {
        this.author = a;
    }

    /**
     * Set body
     *
     * @param s
     */
    public void setBody(String s) {
        this.body = s;
    }

    /**
     * Set number of votes
     *
     * @param i
     */
    public void setVotes(int i) {
        this.votes = i;
    }

    /**
     * Set media
     *
     * @param a
     */
    public void setMedia(Media a) {
        this.media = a;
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
     * Set status
     *
     * @param t
     */
    public void setStatus(int t) {
        this.status = t;
    }

    /**
     * Set posting time
     *
     * @param t
     */
    public void setTimestamp(long t) {
        this.timestamp = t;
    }

    /**
     * Set uid
     *
     * @param id
     */
    public void setUid(String id) {
        this.uid = id;
    }
}
