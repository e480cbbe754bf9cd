/*
 * Static helper forwarding an auto-cancel flag to ObjectAnimator.setAutoCancel.
 */
package app.core;

import android.animation.ObjectAnimator;

public abstract class AnimatorUtil {
   public static void setAutoCancel(ObjectAnimator animator, boolean autoCancel) {
      animator.setAutoCancel(autoCancel);
   }
}
