package app.model;

import java.io.Serializable;

public class Attribute implements Serializable {

    private String name = "";
    /**
     * Boxed and null until set, so unboxing getFlag() on a fresh or not-found Attribute throws.
     */
    private Boolean flag;

    /**
     * Get attribute name
     *
     * @return
     */
    public String getName() {
        return name;
    }

    /**
     * Get boolean toggle (true / false)
     *
     * @return
     */
    public Boolean getFlag() {
        return flag;
    }

    /**
     * Whether the flag is set; false when it is null (a not-found Attribute)
     *
     * @return
     */
    public boolean isEnabled() {
        return Boolean.TRUE.equals(flag);
    }

    /**
     * Set attribute name
     *
     * @param s
     */
    public void setName(String s) {
        this.name = s;
    }

    /**
     * Set attribute flag
     *
     * @param b
     */
    public void setFlag(Boolean b) {
        this.flag = b;
    }
}
