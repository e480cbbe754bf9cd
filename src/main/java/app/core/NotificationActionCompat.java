/*
 * Builds a notification action from an icon resource id, a title and a pending intent. It records
 * the resource id only when the icon resolves to the resource type. The title is passed through
 * NotificationBuilder.formatText, extras start empty, and the action is enabled and marked as
 * showing UI.
 */
package app.core;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

import java.lang.reflect.InvocationTargetException;


public final class NotificationActionCompat {

  public int iconResourceId;

  public final PendingIntent actionIntent;

  public final CharSequence title;

  public final boolean showsUserInterface;

  public boolean isEnabled;

  public IconCompat icon;
  public final Bundle extras;

  public NotificationActionCompat(int iconResId, CharSequence title, PendingIntent actionIntent) {
    IconCompat icon;
    // An id of 0 means no icon, so icon stays null and iconResourceId stays 0.
    if (iconResId == 0) {
      icon = null;
    } else {
      icon = IconCompat.createWithResource(null, "", iconResId);
    }
    Bundle extras = new Bundle();
    this.isEnabled = true;
    this.icon = icon;
    if (icon != null) {
      int type = icon.mType;
      // A type of -1 means unresolved, so the type is read from the platform Icon. Any reflective
      // failure leaves it at -1.
      if (type == -1) {
        int sdkInt = Build.VERSION.SDK_INT;
        Object iconObject = icon.toIcon(null);
        if (sdkInt >= 28) {
          type = ((Icon) iconObject).getType();
        } else {
          // Older platforms only expose the icon type through reflection.
          try {
            type = (Integer) iconObject.getClass().getMethod("getType", null).invoke(iconObject, null);
          } catch (IllegalAccessException e) {
            Log.e("IconCompat", "Unable to get icon type " + iconObject, e);
            type = -1;
          } catch (InvocationTargetException e) {
            Log.e("IconCompat", "Unable to get icon type " + iconObject, e);
            type = -1;
          } catch (NoSuchMethodException e) {
            Log.e("IconCompat", "Unable to get icon type " + iconObject, e);
            type = -1;
          }
        }
      }
      // Type 2 is IconCompat's resource type; only then is getResId() stored in iconResourceId.
      if (type == 2) {
        this.iconResourceId = icon.getResId();
      }
    }
    this.title = NotificationBuilder.formatText(title);
    this.actionIntent = actionIntent;
    this.extras = extras;
    this.showsUserInterface = true;
    this.isEnabled = true;
  }
}
