package app.model;

import java.io.File;

/**
 * One form field: either text, where name holds the value, or a file with its MIME type. A null
 * file marks a text part.
 */
public class FormPart {

    private String key = "";
    private String name = "";
    private File file = null;
    private String mimeType = "";

    public FormPart(String k, String v) {
        this.setKey(k);
        this.setName(v);
    }

    public FormPart(String k, File f, String m) {
        this.setKey(k);
        this.setFile(f, m);
    }

    /**
     * Get local file
     *
     * @return
     */
    public File getFile() {
        return this.file;
    }

    /**
     * Get mime type
     *
     * @return
     */
    public String getMimeType() {
        return this.mimeType;
    }

    /**
     * Get key
     *
     * @return
     */
    public String getKey() {
        return this.key;
    }

    /**
     * get name
     *
     * @return
     */
    public String getName() {
        return this.name;
    }

    /**
     * Set local file
     *
     * @param f
     * @param m
     */
    public void setFile(File f, String m) {
        // File and MIME type are set together so they stay paired.
        this.file = f;
        this.mimeType = m;
    }

    /**
     * Set key
     *
     * @param o
     */
    public void setKey(String o) {
        this.key = o;
    }

    /**
     * Set name
     *
     * @param o
     */
    public void setName(String o) {
        this.name = o;
    }

}
