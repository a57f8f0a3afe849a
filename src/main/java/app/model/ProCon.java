/*
 * Holds a tag, a name and an int kind; kind starts at ResultCodes.unsetResult while tag and name
 * start as null.
 */
package app.model;

import java.io.Serializable;

import constants.ResultCodes;

/**
 * One pro or con of an article's score: its uid, its type and its text.
 */
public class ProCon implements Serializable {

    private String tag;
    private String name;
    /**
     * Starts at ResultCodes.unsetResult, so a category whose kind was never set still matches
     * findByKind with that value.
     */
    private int kind = ResultCodes.unsetResult;

    /**
     * Get tag
     *
     * @return
     */
    public String getTag() {
        // Null until setTag is called, since tag has no default.
        return tag;
    }

    /**
     * Get kind
     *
     * @return
     */
    public int getKind() {
        return kind;
    }

    /**
     * Set name
     *
     * @param n
     */
    public void setName(String n) {
        this.name = n;
    }

    /**
     * Set kind
     *
     * @param k
     */
    public void setKind(int k) {
        // Any int is accepted; no check against the ResultCodes values is made.
        this.kind = k;
    }

    /**
     * Set tag
     *
     * @param s
     */
    public void setTag(String s) {
        this.tag = s;
    }
}
