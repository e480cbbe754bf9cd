/*
 * A LinearLayout whose behaviour depends on mode. Mode 0, built as a vertical root tagged
 * "catalog:root", clears its CatalogScreen's keyNavigated and isTelevision flags when a touch
 * starts. Mode 1 caps its height for a ChannelManagerScreen in touch use, and every other case
 * defers to LinearLayout.
 */
package app.core;

import android.content.Context;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import kotlin.jvm.internal.Intrinsics;

public final class CatalogLayout extends LinearLayout {
    public final int mode;
    public final Object host;

    /**
     * The host must match the mode, a CatalogScreen for 0 and a ChannelManagerScreen for 1, or the
     * casts in the overrides throw ClassCastException.
     */
    public CatalogLayout(int mode, Context context, Object host) {
        super(context);
        this.mode = mode;
        this.host = host;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(motionEvent, "event");
                // Only ACTION_DOWN resets the flags, so each touch gesture marks the screen as
                // touch-driven before the event is dispatched.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    CatalogScreen screen = (CatalogScreen) this.host;
                    screen.keyNavigated = false;
                    screen.isTelevision = false;
                }
                return super.dispatchTouchEvent(motionEvent);
            default:
                return super.dispatchTouchEvent(motionEvent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        switch (this.mode) {
            default:
                super.onConfigurationChanged(configuration);
                return;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        switch (this.mode) {
            case 1:
                ChannelManagerScreen channelManagerScreen = (ChannelManagerScreen) this.host;
                if (!channelManagerScreen.isTouch) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                }
                Context context = getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                // height is fixed to 65% of the screen, within any given limit
                int maxHeight = (int) (DeviceUtils.dpToPx(context, getResources().getConfiguration().screenHeightDp) * 0.65F);
                int size = View.MeasureSpec.getSize(heightMeasureSpec);
                // A bounded spec gets the smaller of the parent's size and 65% of the screen,
                // while UNSPECIFIED (mode 0) gets the cap alone, and the result is forced EXACTLY
                // (1073741824). If dpToPx gives 1600px, the cap is 1040px.
                super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getMode(heightMeasureSpec) != 0 ? Math.min(maxHeight, size) : maxHeight, 1073741824));
                return;
            default:
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
        }
    }

    public CatalogLayout(CatalogScreen catalogScreen, Context context) {
        super(context);
        this.mode = 0;
        this.host = catalogScreen;
        setOrientation(LinearLayout.VERTICAL);
        setTag("catalog:root");
    }
}
