/*
 * Holds a link's name and url, both set only by the constructor.
 */
package app.model;

import java.io.Serializable;

/**
 * A named link of an author (website, twitter, facebook).
 */
public class Link implements Serializable {

    private String name = "";
    private String url = "";

    public Link(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
