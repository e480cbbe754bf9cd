/*
 * Grid layout parameters that add an index and a span. Only the width and height constructor sets
 * them, to -1 and 0; the other constructors leave both at Java's default of 0.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class GridLayoutParams2 extends GridLayoutParams {
    public int index;
    public int span;
    public GridLayoutParams2(int width, int height) {
        super(width, height);
        this.index = -1;
        this.span = 0;
    }
    public GridLayoutParams2(Context c, AttributeSet attrs) {
        super(c, attrs);
    }
    public GridLayoutParams2(ViewGroup.LayoutParams source)  {
        super(source);
    }
    public GridLayoutParams2(ViewGroup.MarginLayoutParams source)  {
        super(source);
    }
}
