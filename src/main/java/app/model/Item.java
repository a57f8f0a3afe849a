package app.model;

import java.io.Serializable;

/**
 * A label and value pair; both start as empty strings, not null.
 */
public class Item implements Serializable {

    private String label = "";
    private String value = "";

    /**
     * Set label
     *
     * @param s
     */
    public void setLabel(String s) {
        this.label = s;
    }

    /**
     * Set value
     *
     * @param s
     */
    public void setValue(String s) {
        this.value = s;
    }
}
