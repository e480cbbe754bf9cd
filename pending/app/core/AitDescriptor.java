/*
 * Holds an integer control code and a URL in final fields. It reports no format and no data,
 * consume writes nothing, and toString shows both values.
 */
package app.core;

/** Metadata entry carrying an AIT control code and URL. */
public final class AitDescriptor implements Descriptor2 {

  public final int controlCode;

  public final String url;

  public AitDescriptor(int controlCode, String url) {
    this.controlCode = controlCode;
    this.url = url;
  }

  @Override
  public Format getFormat() {
    return null;
  }

  @Override
  public byte[] getData() {
    return null;
  }

  @Override
  public void consume(FrameSink2 output) {}

  @Override
  public String toString() {
    return "Ait(controlCode=" + controlCode + ",url=" + url + ")";
  }
}
