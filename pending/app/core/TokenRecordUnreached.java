package app.core;

/**
 * TokenRecord's constructor from a ServiceHub: nothing in the app calls it (the only
 * "new TokenRecord" is CommandRunner's, from a ProductParamsBuilder), and ServiceHub has no such
 * group. Kept here as written, out of the build.
 */
final class TokenRecordUnreached {
  static final class TokenRecord {
    public final ProductInfo payload;
    public final String token;

    public TokenRecord(ServiceHub hub) {
        this.payload = (ProductInfo) hub.primary;
        this.token = (String) hub.secondary;
    }
  }
}
