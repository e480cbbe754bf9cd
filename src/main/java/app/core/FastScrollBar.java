package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A thin scroll bar beside a list: its thumb shows where the list is, and dragging it moves the
 * list to the same share of its rows.
 */
public final class FastScrollBar extends View {
    public final RecyclerView list;
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean dragging;

    public FastScrollBar(Context context, RecyclerView list) {
        super(context);
        this.list = list;
        thumbPaint.setColor(ThemeDrawables.currentPalette.muted);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                invalidate();
            }
        });
    }

    /** The thumb's top and bottom in this view, or null when the list has nothing to scroll. */
    private float[] thumb() {
        int range = list.computeVerticalScrollRange();
        int extent = list.computeVerticalScrollExtent();
        int height = getHeight();
        if (range <= extent || height <= 0) {
            return null;
        }
        float length = Math.max(DeviceUtils.dpToPx(getContext(), 32), (float) height * extent / range);
        float top = (height - length) * list.computeVerticalScrollOffset() / (range - extent);
        return new float[] {top, top + length};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float[] thumb = thumb();
        if (thumb == null) {
            return;
        }
        float width = DeviceUtils.dpToPx(getContext(), dragging ? 8 : 4);
        float right = getWidth() - DeviceUtils.dpToPx(getContext(), 4);
        canvas.drawRoundRect(right - width, thumb[0], right, thumb[1], width / 2, width / 2, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RecyclerView.Adapter adapter = list.getAdapter();
        if (adapter == null || thumb() == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                float share = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
                int count = adapter.getItemCount();
                list.scrollToPosition(Math.min(count - 1, (int) (share * count)));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                invalidate();
                return true;
            default:
                return false;
        }
    }
}
