/*
 * Collects TokenResult values in public fields and builds one only when registrationStatus is
 * nonzero and both flag bits are set. The four string fields are passed through unchecked and may
 * be null.
 */
package app.core;

/** Builder for {@link TokenResult}. */
public final class TokenResultBuilder {
    public String authToken;
    public long expiresInSecs;
    // Bit 1: expiresInSecs set, bit 2: tokenCreationEpochInSecs set
    public byte flags;
    public String installationId;
    public String refreshToken;
    public int registrationStatus;
    public long tokenCreationEpochInSecs;
    public String token;

    /**
     * Builds a {@link TokenResult} object.
     *
     * @return a {@link TokenResult} object.
     */
    public final TokenResult build() {
        // flags must equal 3. With flags 1 and status 0, the message reads "Missing required
        // properties: registrationStatus tokenCreationEpochInSecs".
        if (this.flags != 3 || this.registrationStatus == 0) {
            StringBuilder missing = new StringBuilder();
            if (this.registrationStatus == 0) {
                missing.append(" registrationStatus");
            }
            if ((this.flags & 1) == 0) {
                missing.append(" expiresInSecs");
            }
            if ((this.flags & 2) == 0) {
                missing.append(" tokenCreationEpochInSecs");
            }
            throw new IllegalStateException("Missing required properties:" + missing);
        }
        
        TokenResult result = new TokenResult(
                this.token,
                this.registrationStatus,
                this.installationId,
                this.authToken,
                this.expiresInSecs,
                this.tokenCreationEpochInSecs,
                this.refreshToken
        );
        
        return result;
    }
}
