package app.core;

/**
 * The store's billing response codes, by their numeric value.
 */
public enum ResponseCode {
    RESPONSE_CODE_UNSPECIFIED(-999),
    SERVICE_TIMEOUT(-3),
    FEATURE_NOT_SUPPORTED(-2),
    SERVICE_DISCONNECTED(-1),
    OK(0),
    USER_CANCELED(1),
    SERVICE_UNAVAILABLE(2),
    BILLING_UNAVAILABLE(3),
    ITEM_UNAVAILABLE(4),
    DEVELOPER_ERROR(5),
    ERROR(6),
    ITEM_ALREADY_OWNED(7),
    ITEM_NOT_OWNED(8),
    NETWORK_ERROR(12);

    public static final ImmutableKeyValueMap BY_VALUE;

    static {
        ResponseCode[] codes = values();
        Object[] keysAndValues = new Object[codes.length * 2];
        for (int i = 0; i < codes.length; i++) {
            keysAndValues[i * 2] = Integer.valueOf(codes[i].value);
            keysAndValues[i * 2 + 1] = codes[i];
        }
        BY_VALUE = ImmutableKeyValueMap.create(codes.length, keysAndValues, null);
    }

    public final int value;

    ResponseCode(int value) {
        this.value = value;
    }
}
