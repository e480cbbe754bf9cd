/*
 * Builds two int tables when the class loads, turning enum positions into case numbers 1 to 3 and
 * leaving 0 everywhere else. Each entry is set in its own try, so a NoSuchFieldError on one entry
 * leaves the others filled.
 */
package app.core;

public abstract class FieldTypeMaps {
  public static final int[] valueTypeMap = new int[FieldValueType.values().length];
  public static final int[] typeIndexMap;

  static {
    try {
      valueTypeMap[FieldValueType.BYTE_STRING.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      valueTypeMap[FieldValueType.MESSAGE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      // Reading VOID only checks that the constant resolves; the entry is then written at slot 6
      // directly, not at VOID's ordinal.
      FieldValueType voidType = FieldValueType.VOID;
      valueTypeMap[6] = 3;
    } catch (NoSuchFieldError e) {
    }
    typeIndexMap = new int[ChannelKeys.enumValues(4).length];
    try {
      typeIndexMap[3] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      typeIndexMap[1] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      typeIndexMap[0] = 3;
    } catch (NoSuchFieldError e) {
    }
  }
}
