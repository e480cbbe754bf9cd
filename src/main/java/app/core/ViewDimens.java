package app.core;

import android.content.Context;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/** Sizes in dp of a view's own context. */
public final class ViewDimens {
    private ViewDimens() {
    }

    /** dp of the view's context in pixels; message names the context call when it is missing. */
    public static int dp(View view, String message, int dp) {
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, message);
        return DeviceUtils.dpToPx(context, dp);
    }
}
