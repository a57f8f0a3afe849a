/*
 * Checked exception with a fixed message that carries the AuthRequest it was built with;
 * getRequest returns that object unchanged, which may be null.
 */
package auth;

/**
 * Raised when a request needs the user's credentials.
 */
public class AuthException extends Exception {
    private final AuthRequest request;

    public AuthException(AuthRequest request) {
        super("Authentication required.");
        this.request = request;
    }

    public AuthRequest getRequest() {
        return request;
    }
}
