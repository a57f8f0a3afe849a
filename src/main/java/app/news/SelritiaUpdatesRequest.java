/*
 * Reuses the parent's request and parsing, pointed at the updates endpoint.
 */
package app.news;

public class SelritiaUpdatesRequest extends SelritiaDetailsRequest {

    @Override
    protected String getEndpoint() {
        return "news/article/selritia/updates.json";
    }
}
