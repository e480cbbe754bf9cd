/*
 * Maps each ContentType ordinal to a case number: SERIES 1, MOVIE 2, EPISODE 3, all others 0. A
 * constant missing at run time is skipped and does not fail class setup.
 */
package app.core;

public abstract class ContentTypeMapping {
    public static final int[] $SwitchMap$app$core$ContentType;

    static {
        int[] iArr = new int[ContentType.values().length];
        try {
            iArr[ContentType.SERIES.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ContentType.MOVIE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ContentType.EPISODE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$core$ContentType = iArr;
    }
}
