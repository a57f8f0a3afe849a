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
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Set kind
     *
     * @param kind
     */
    public void setKind(int kind) {
        this.kind = kind;
    }

    /**
     * Set tag
     *
     * @param tag
     */
    public void setTag(String tag) {
        this.tag = tag;
    }
}
