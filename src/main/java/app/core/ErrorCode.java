package app.core;

/**
 * Why a guide day came back without (all of) its programmes.
 */
public enum ErrorCode {
    NETWORK,
    INVALID_DATA,
    LOCKED,
    REMOVED
}
