package app.core;

public final class TokenRecord {
    public final ProductInfo payload;
    public final String token;

    public TokenRecord(ProductParamsBuilder builder) {
        this.payload = builder.primary;
        this.token = builder.secondary;
    }

    // The constructor from a ServiceHub, which nothing calls, is kept in TokenRecordUnreached.
}
