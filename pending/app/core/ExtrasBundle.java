package app.core;

import java.util.LinkedHashMap;

/** A bundle of extras that starts with a copy of another bundle's entries. */
public final class ExtrasBundle extends PlayerBase {

  public ExtrasBundle(PlayerBase initialExtras) {
    super(6);
    // Copies the initial entries once; both delegates are cast to LinkedHashMap.
    Checks.checkNotNullParameter(initialExtras, "initialExtras");
    ((LinkedHashMap) delegate).putAll((LinkedHashMap) initialExtras.delegate);
  }
}
