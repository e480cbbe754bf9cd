/*
 * Adapts an Android LocaleList to ValueProvider, forwarding lookup, size, equality, hashing and
 * text to the wrapped list.
 */
package app.core;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListWrapper implements ValueProvider {
   public final LocaleList localeList;

   public LocaleListWrapper(Object value) {
      this.localeList = (LocaleList)value;
   }

   @Override
   public final Object provide() {
      return this.localeList;
   }

   @Override
   public final boolean equals(Object other) {
      // Compares against the other object's provided value, so the argument must be a
      // ValueProvider or a ClassCastException is thrown.
      return this.localeList.equals(((ValueProvider)other).provide());
   }

   @Override
   public final Locale get(int index) {
      return this.localeList.get(index);
   }

   @Override
   public final int hashCode() {
      return this.localeList.hashCode();
   }

   @Override
   public final int size() {
      return this.localeList.size();
   }

   @Override
   public final String toString() {
      return this.localeList.toString();
   }
}
