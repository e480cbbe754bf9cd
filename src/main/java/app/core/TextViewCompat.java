/*
 * Static helpers that forward to TextView's relative compound-drawable getter and setter and to
 * its text-locale setter; relative means start and end follow the view's layout direction rather
 * than fixed left and right.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import java.util.Locale;

public abstract class TextViewCompat {
   public static Drawable[] getRelativeDrawables(TextView view) {
      return view.getCompoundDrawablesRelative();
   }

   public static void setRelativeDrawables(TextView view, Drawable start, Drawable top, Drawable end, Drawable bottom) {
      view.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
   }

   public static void setTextLocale(TextView view, Locale locale) {
      view.setTextLocale(locale);
   }
}
