package app.core;

public abstract class SourceTypeSwitchMap {
    public static final int[] $SwitchMap$app$core$SourceType;

    static {
        // Maps each SourceType ordinal to a switch label 1..5. Constants not listed stay 0.
        int[] iArr = new int[SourceType.values().length];
        // A constant that no longer exists raises NoSuchFieldError. Catching it keeps class
        // initialisation from failing.
        try {
            iArr[SourceType.M3U.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[SourceType.XTREAM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[SourceType.STALKER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[SourceType.JELLYFIN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[SourceType.DLNA.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$core$SourceType = iArr;
    }
}
