/*
 * Layout parameters for RecyclerView children that add a decoration holder, an insets rectangle
 * and focusable and selected flags to the usual margins. Each constructor gives its instance its
 * own Rect, starts focusable as true and starts selected as false.
 */
package app.core;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

public class GridLayoutParams extends ViewGroup.MarginLayoutParams {
    public RecyclerView.ViewHolder decoration;
    public final Rect decorInsets;
    public boolean focusable;
    public boolean selected;

    public GridLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.decorInsets = new Rect();
        this.focusable = true;
        this.selected = false;
    }

    public GridLayoutParams(int i, int i2) {
        super(i, i2);
        this.decorInsets = new Rect();
        this.focusable = true;
        this.selected = false;
    }

    public GridLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
        this.decorInsets = new Rect();
        this.focusable = true;
        this.selected = false;
    }

    public GridLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
        this.decorInsets = new Rect();
        this.focusable = true;
        this.selected = false;
    }

    public GridLayoutParams(GridLayoutParams gridLayoutParams) {
        // The cast selects the super constructor that takes plain LayoutParams, which copies only
        // width and height; the insets and flags start fresh here, as in the other constructors.
        super((ViewGroup.LayoutParams) gridLayoutParams);
        this.decorInsets = new Rect();
        this.focusable = true;
        this.selected = false;
    }
}
