/*
 * Immutable id and display name of a notification channel group, both final and returned exactly
 * as passed to the constructor.
 */
package channelgroup;

/**
 * What a system notification channel group is created with (id and name).
 */
public class GroupSpec {

    private final String id;
    private final CharSequence name;

    public GroupSpec(String id, CharSequence name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public CharSequence getName() {
        return name;
    }
}
