/*
 * Maps each MediaType ordinal to a case number: MOVIES gives 1, SHOWS gives 2, and any other
 * constant stays 0.
 */
package app.core;

public abstract class MediaTypeSwitchMap {

  public static final int[] $SwitchMap$app$core$MediaType; // switch-map

  static {
    int[] ids = new int[MediaType.values().length];
    try {
      ids[MediaType.MOVIES.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }

    try {
      ids[MediaType.SHOWS.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }

    $SwitchMap$app$core$MediaType = ids;
  }
}
