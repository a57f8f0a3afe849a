package app.model;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import http.ContentTypes;
import http.MultipartEntity;
import http.UrlEncodedBody;
import rb.y_2;

public class MultipartBuilder {

    private boolean multipart;
    private ArrayList parts = new ArrayList();

    /**
     * Add file part
     *
     * @param name
     * @param file
     * @param mimeType
     */
    public void addFilePart(String name, File file, String mimeType) {
        // A single file part switches the whole body to multipart; nothing here switches it back.
        this.setMultipart(true);
        this.parts.add(new FormPart(name, file, mimeType));
    }

    /**
     * Add text part
     *
     * @param name
     * @param content
     */
    public void addTextPart(String name, String content) {
        // Text parts leave the mode unchanged, so text-only builders produce a URL-encoded body.
        this.parts.add(new FormPart(name, content));
    }

    /**
     * Whether multipart/form-data
     *
     * @return
     */
    public boolean isMultipart() {
        return multipart;
    }

    /**
     * Get parts
     *
     * @return
     */
    public ArrayList getParts() {
        return parts;
    }

    /**
     * Set multipart
     *
     * @param o
     */
    public void setMultipart(boolean o) {
        this.multipart = o;
    }

    /**
     * Build entity
     *
     * @return
     */
    public MultipartEntity buildEntity() {
        // Both branches keep parts in the order they were added.
        if (!isMultipart()) {
            UrlEncodedBody.Builder b = new UrlEncodedBody.Builder();
            // Process parts
            Iterator<FormPart> i = this.parts.iterator();
            while (i.hasNext()) {
                FormPart part = i.next();
                // Add name value pair
                b.add(part.getKey(), part.getName());
            }
            return b.build();
        }

        y_2.a_2 b = new y_2.a_2();
        b.e(y_2.k);
        // Process parts
        Iterator<FormPart> i = this.parts.iterator();
        while (i.hasNext()) {
            FormPart part = i.next();
            // Check for file
            if (part.getFile() != null) {
                MultipartEntity entity = MultipartEntity.create(
                        ContentTypes.parse(part.getMimeType()), part.getFile()
                );
                b.b(part.getKey(), part.getFile().getName(), entity);
            } else {
                b.a(part.getKey(), part.getName());
            }

        }
        // Build multipart entity
        return b.d();
    }
}
