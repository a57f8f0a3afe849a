/*
 * Contract for persisting token records by id, plus the record type whose timestamps decide expiry
 * and staleness.
 */
package auth;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public interface TokenStorage {
    void initialize();
    void save(String id, TokenEntry entry);
    TokenEntry load(String id);
    void setCached(String id, boolean cached);

    public static class TokenEntry {
        public String tokenType;

        public long staleAt;
        public long expiresAt;

        public long refreshedAt;
        public long issuedAt;

        /**
         * Defaults to Collections.emptyMap(), which rejects put, so callers must assign a new map
         * before adding attributes.
         */
        public Map<String, String> attributes = Collections.emptyMap();
        public byte[] payload;

        public List<String> scopes;

        public boolean isExpired() {
            return isExpiredAt(System.currentTimeMillis());
        }

        /**
         * Strict comparison: a token still counts as valid at the exact millisecond equal to
         * expiresAt, and staleAt follows the same rule.
         */
        boolean isExpiredAt(long timestamp) {
            return expiresAt < timestamp;
        }

        boolean isStaleAt(long timestamp) {
            return staleAt < timestamp;
        }
    }
}
