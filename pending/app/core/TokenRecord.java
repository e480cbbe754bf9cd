package app.core;

public final class TokenRecord {
    public final RecordBody payload;
    public final String token;

    public TokenRecord(ServiceHub hub) {
        this.payload = (RecordBody) hub.primary;
        this.token = (String) hub.secondary;
    }
}
