package app.core;

/**
 * A refusal for the state something is in, told by a short code such as "expired" or
 * "permission_denied".
 */
public final class StateFault extends IllegalStateException {
    public StateFault(String code) {
        super(code);
    }
}
