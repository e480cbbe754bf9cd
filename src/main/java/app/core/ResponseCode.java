package app.core;

import com.google.common.collect.ImmutableMap;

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

    public static final ImmutableMap BY_VALUE;

    static {
        ImmutableMap.Builder byValue = ImmutableMap.builder();
        for (ResponseCode code : values()) {
            byValue.put(Integer.valueOf(code.value), code);
        }
        BY_VALUE = byValue.build();
    }

    public final int value;

    ResponseCode(int value) {
        this.value = value;
    }
}
