package app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Directory implements Serializable {

    private String title = "";
    private String subtitle = "";
    /**
     * Items only grow through addItem, which appends in call order and accepts duplicates.
     */
    private ArrayList items = new ArrayList();
    private ArrayList groups = new ArrayList();
    private Image header = new Image();
    private Image footer = new Image();

    /**
     * Add items
     *
     * @param i
     */
    public void addItem(Item i) {
        this.items.add(i);
    }

    /**
     * Get groups
     *
     * @return
     */
    public ArrayList getGroups() {
        // Returns the live list; changes made through it affect this directory.
        return groups;
    }

    /**
     * Get header image
     *
     * @return
     */
    public Image getHeader() {
        return header;
    }

    /**
     * Get subtitle
     *
     * @return
     */
    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Set groups
     *
     * @param l
     */
    public void setGroups(ArrayList l) {
        // Keeps the passed list itself, not a copy, so later edits by the caller show through
        // getGroups.
        this.groups = l;
    }

    /**
     * Set header image
     *
     * @param s
     */
    public void setHeader(Image s) {
        this.header = s;
    }

    /**
     * Set footer image
     *
     * @param s
     */
    public void setFooter(Image s) {
        this.footer = s;
    }

    /**
     * Set subtitle
     *
     * @param s
     */
    public void setSubtitle(String s) {
        this.subtitle = s;
    }

    /**
     * Set title
     *
     * @param s
     */
    public void setTitle(String s) {
        this.title = s;
    }

}
