package app.core;

import android.view.View;

/**
 * Focus listeners that capture a view and its owner. kind picks the owner type, so the captured
 * values must match it or the cast throws.
 * <ul>
 *   <li>2: a rail chip of a {@link NavigationLayout} ({@code owner}, {@code view}, {@code item}):
 *   see {@link NavigationLayout#handleItemFocus}.</li>
 *   <li>3: a channel cell of the programme browse view ({@code view} is the cell): the cell shows
 *   itself active while it has focus, as the browse view does when it rebinds rows.</li>
 * </ul>
 */
public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final int kind;
    public final Object owner;
    public final Object view;
    public final Object item;

    public FocusChangeHandler(Object owner, Object view, Object item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.view = view;
        this.item = item;
    }

    public FocusChangeHandler(int kind, Object view, Object owner) {
        this(owner, view, null, kind);
    }

    @Override
    public final void onFocusChange(View focused, boolean hasFocus) {
        switch (this.kind) {
            case 2:
                NavigationLayout.handleItemFocus((NavigationLayout) this.owner, (ActionButton) this.view, (NavItem) this.item, hasFocus);
                return;
            default:
                ChannelRowView cell = (ChannelRowView) this.view;
                cell.setActive(hasFocus);
                cell.invalidate();
        }
    }
}
