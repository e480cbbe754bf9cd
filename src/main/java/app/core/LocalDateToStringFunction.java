/*
 * Function object for LocalDate.toString with arity 1. convert casts its argument to LocalDate,
 * rejects null and returns the ISO year-month-day text.
 */
package app.core;

import java.time.LocalDate;
import kotlin.jvm.internal.Intrinsics;

public final class LocalDateToStringFunction extends ReflectiveFunction implements Converter {
   public static final LocalDateToStringFunction INSTANCE = new LocalDateToStringFunction(1, LocalDate.class, "toString", "toString()Ljava/lang/String;", 0);

   public LocalDateToStringFunction(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }

   @Override
   public final Object convert(Object value) {
      LocalDate date = (LocalDate)value;
      // A null value fails here with a Kotlin null-parameter exception, before toString is called.
      Intrinsics.checkNotNullParameter(date, "p0");
      return date.toString();
   }
}
