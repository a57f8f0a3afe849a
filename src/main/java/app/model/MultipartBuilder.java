/*
 * Gathers named text and file parts in the order they are added and turns them into an OkHttp
 * request body with buildEntity, so all parts must be added before that call. Adding a file part
 * switches the builder to multipart/form-data. Otherwise the parts become a URL-encoded form body.
 * The flag is set only by addFilePart or setMultipart, and the parts list returned by getParts is
 * the one buildEntity reads.
 */
package app.model;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MultipartBuilder {

    private boolean multipart;
    private ArrayList<FormPart> parts = new ArrayList<FormPart>();

    /**
     * Add file part
     *
     * @param name
     * @param file
     * @param mimeType
     */
    public void addFilePart(String name, File file, String mimeType) {
        // A file forces the whole body to multipart, and nothing here clears the flag, so text
        // parts added afterwards also go into the multipart body.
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
    public RequestBody buildEntity() {
        // In form mode each part contributes its key and name as one pair, in insertion order.
        if (!isMultipart()) {
            FormBody.Builder b = new FormBody.Builder();
            // Process parts
            Iterator<FormPart> i = this.parts.iterator();
            while (i.hasNext()) {
                FormPart part = i.next();
                // Add name value pair
                b.add(part.getKey(), part.getName());
            }
            return b.build();
        }

        MultipartBody.Builder b = new MultipartBody.Builder();
        b.setType(MultipartBody.FORM);
        // Process parts
        Iterator<FormPart> i = this.parts.iterator();
        while (i.hasNext()) {
            FormPart part = i.next();
            // Check for file
            if (part.getFile() != null) {
                RequestBody entity = RequestBody.create(
                        part.getFile(), MediaType.parse(part.getMimeType())
                );
                b.addFormDataPart(part.getKey(), part.getFile().getName(), entity);
            } else {
                b.addFormDataPart(part.getKey(), part.getName());
            }

        }
        // Build multipart entity
        return b.build();
    }
}
