/*
 * Immutable value holding an installation's URI, fid, refresh token, auth token record and an int
 * response code, with value-based toString, equals and hashCode. All five fields take part in
 * equality: a null field equals only null, and a zero response code equals only zero.
 */
package app.core;

public final class InstallationResponse {

    /**
     * A response code of 1 prints as OK in toString.
     */
    private static final int OK = 1;

    /**
     * A response code of 2 prints as BAD_CONFIG; any other code, 0 included, prints as null.
     */
    private static final int BAD_CONFIG = 2;

    public final String uri;

    public final String fid;

    public final String refreshToken;

    public final AuthTokenRecord authToken;

    public final int responseCode;

    public InstallationResponse(
            String uri,
            String fid,
            String refreshToken,
            AuthTokenRecord authToken,
            int responseCode) {
        this.uri = uri;
        this.fid = fid;
        this.refreshToken = refreshToken;
        this.authToken = authToken;
        this.responseCode = responseCode;
    }

    @Override
    public String toString() {
        return "InstallationResponse{"
                + "uri="
                + uri
                + ", fid="
                + fid
                + ", refreshToken="
                + refreshToken
                + ", authToken="
                + authToken
                + ", responseCode="
                + (responseCode == OK ? "OK" : responseCode == BAD_CONFIG ? "BAD_CONFIG" : "null")
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof InstallationResponse) {
            InstallationResponse that = (InstallationResponse) o;
            // Each field is compared in a null-aware way; the response code goes through
            // StringBuilders.codesEqual unless this code is 0, in which case the other code must
            // also be 0.
            return (this.uri == null ? that.uri == null : this.uri.equals(that.uri))
                    && (this.fid == null ? that.fid == null : this.fid.equals(that.fid))
                    && (this.refreshToken == null
                            ? that.refreshToken == null
                            : this.refreshToken.equals(that.refreshToken))
                    && (this.authToken == null
                            ? that.authToken == null
                            : this.authToken.equals(that.authToken))
                    && (this.responseCode == 0
                            ? that.responseCode == 0
                            : StringBuilders.codesEqual(this.responseCode, that.responseCode));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiply-then-XOR hash over the same five fields that equals compares, using the factor
        // 1000003 before each field; null fields and a zero code add 0.
        int h = 1;
        h *= 1000003;
        h ^= (uri == null) ? 0 : uri.hashCode();
        h *= 1000003;
        h ^= (fid == null) ? 0 : fid.hashCode();
        h *= 1000003;
        h ^= (refreshToken == null) ? 0 : refreshToken.hashCode();
        h *= 1000003;
        h ^= (authToken == null) ? 0 : authToken.hashCode();
        h *= 1000003;
        h ^= (responseCode == 0) ? 0 : StringBuilders.codeHash(responseCode);
        return h;
    }
}
