package auth;

/**
 * The request that needs credentials.
 */
public class AuthRequest {
}
