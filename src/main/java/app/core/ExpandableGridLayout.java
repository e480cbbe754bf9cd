package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The multiview grid: its visible tiles share the space, one tile fills it, two sit side by side,
 * three or four take the cells of a 2 by 2 grid. With a slot expanded, that slot's tile (the child
 * tagged with its number) fills the whole grid.
 */
public final class ExpandableGridLayout extends ViewGroup {
    public List slots = new ArrayList();
    public int expanded = -1;

    public ExpandableGridLayout(Context context) {
        super(context);
    }

    public void setSlots(List slots) {
        this.slots = slots;
        requestLayout();
    }

    public void setExpanded(int slot) {
        this.expanded = slot;
        requestLayout();
    }

    private List<View> visibleTiles() {
        List<View> tiles = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            if (expanded >= 0 && !Integer.valueOf(expanded).equals(child.getTag())) {
                continue;
            }
            tiles.add(child);
        }
        return tiles;
    }

    private static int columns(int count) {
        return count <= 1 ? 1 : 2;
    }

    private static int rows(int count) {
        return count <= 2 ? 1 : 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        List<View> tiles = visibleTiles();
        int cellWidth = width / columns(tiles.size());
        int cellHeight = height / rows(tiles.size());
        for (View tile : tiles) {
            tile.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        List<View> tiles = visibleTiles();
        int cols = columns(tiles.size());
        int cellWidth = (right - left) / cols;
        int cellHeight = (bottom - top) / rows(tiles.size());
        for (int i = 0; i < tiles.size(); i++) {
            int x = (i % cols) * cellWidth;
            int y = (i / cols) * cellHeight;
            tiles.get(i).layout(x, y, x + cellWidth, y + cellHeight);
        }
    }
}
