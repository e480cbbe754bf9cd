/*
 * Callback that receives a View and an InsetsCompat and returns an InsetsCompat.
 */
package app.core;

import android.view.View;

public interface WindowInsetsListener
{
    InsetsCompat onApplyWindowInsets(final View p0, final InsetsCompat p1);
}
