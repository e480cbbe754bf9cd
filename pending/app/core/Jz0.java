/*
 * Timeout whose d and g return this same object and ignore their arguments, and whose f has an
 * empty body.
 */
package app.core;

import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;

/**
 * A timeout that does nothing.
 */
public final class Jz0 extends Kz0 {
     @Override
     public final Kz0 d(long l) {
          return this;
     }

     @Override
     public final void f() {}

     @Override
     public final Kz0 g(long l, TimeUnit unit) {
          Intrinsics.checkNotNullParameter(TimeUnit.MILLISECONDS, "unit");
          return this;
     }
}
