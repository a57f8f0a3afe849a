/*
 * Holds the account's uid, username and auth token. isSignedIn, and isActive with it, only mean
 * that the token is non-null and non-empty.
 */
package app.model;

/**
 * The signed-in account: uid, username and auth token. Strings start empty because they are
 * stored in NOT NULL columns.
 */
public class Account {

    private String uid = "";
    private String username = "";
    private String authToken = "";

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAuthToken() {
        return authToken;
    }

    public boolean isSignedIn() {
        // The null check is needed because setAuthToken accepts null despite the empty default.
        return authToken != null && authToken.length() > 0;
    }

    public boolean isActive() {
        return isSignedIn();
    }

    public void setUid(String s) {
        this.uid = s;
    }

    public void setUsername(String s) {
        this.username = s;
    }

    public void setAuthToken(String s) {
        this.authToken = s;
    }
}
