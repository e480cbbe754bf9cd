/*
 * Built once when the class loads. The case numbers 1 to 7 stay fixed even if ErrorKind's
 * declaration order changes, because a switch reads map[kind.ordinal()].
 */
package app.core;

/** Maps each ErrorKind constant to its case index for switch statements. */
public abstract class ErrorKindSwitchMap2 {
    public static final int[] $SwitchMap$app$core$ErrorKind;

    static {
        // Sized by the current constant count. Any constant that is not listed keeps 0, which
        // matches no case label.
        int[] map = new int[ErrorKind.values().length];
        try {
            map[ErrorKind.NO_HANDLER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ErrorKind.INVALID_TRAILER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[ErrorKind.PROXY_UNSUPPORTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[ErrorKind.HEADERS_UNSUPPORTED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[ErrorKind.STREAM_UNSUPPORTED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[ErrorKind.RESOLVE_FAILED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[ErrorKind.OPEN_FAILED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$core$ErrorKind = map;
    }
}
