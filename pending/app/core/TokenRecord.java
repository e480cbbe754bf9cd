package app.core;

public final class TokenRecord {
    public final ProductInfo payload;
    public final String token;

    public TokenRecord(ServiceHub hub) {
        this.payload = (ProductInfo) hub.primary;
        this.token = (String) hub.secondary;
    }
}
