/*
 * A Container subclass whose decoder and encoder factories each build their spec with the fixed
 * value 9 and the given provider.
 */
package app.core;

import java.util.EnumSet;

public final class PrimaryFactory extends Container {

  public PrimaryFactory(TagClass type, int code, EnumSet expected) {
    super(type, code, expected);
  }

  @Override public final PlayerBase createDecoder(ProviderUtils provider) {
    return new DecoderSpec(9, provider);
  }

  @Override public final PlayerBase createEncoder(ProviderUtils provider) {
    return new EncoderSpec(9, provider);
  }
}
