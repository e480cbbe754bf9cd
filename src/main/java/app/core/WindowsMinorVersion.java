/*
 * Minor versions 0 to 3, each storing its number widened to long for getValue.
 */
package app.core;

public enum WindowsMinorVersion implements ValueSource {
  WINDOWS_MINOR_VERSION_0(0),
  WINDOWS_MINOR_VERSION_1(1),
  WINDOWS_MINOR_VERSION_2(2),
  WINDOWS_MINOR_VERSION_3(3);

  public final long value;

  WindowsMinorVersion(int value) {
    this.value = value;
  }

  @Override
  public final long getValue() {
    return value;
  }
}
