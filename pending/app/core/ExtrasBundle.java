package app.core;

import java.util.LinkedHashMap;
import kotlin.jvm.internal.Intrinsics;

/** A bundle of extras that starts with a copy of another bundle's entries. */
public final class ExtrasBundle extends PlayerBase {

  public ExtrasBundle(PlayerBase initialExtras) {
    super(6);
    // Copies the initial entries once; both delegates are cast to LinkedHashMap.
    Intrinsics.checkNotNullParameter(initialExtras, "initialExtras");
    ((LinkedHashMap) delegate).putAll((LinkedHashMap) initialExtras.delegate);
  }
}
