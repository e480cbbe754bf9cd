/*
 * Accessibility delegate that routes each callback for a view to the AccessibilityDelegateCompat
 * stored for that view in delegates. When the view has none, it falls back to the inherited
 * behaviour or to the View.AccessibilityDelegate held in a. Node-info setup and action handling
 * also consult the owning RecyclerView: while its X() returns false and it has a layout manager,
 * the layout manager's U fills the node first, and actions nobody handles end as false.
 */
package app.core;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

public final class RecyclerAccessibilityDelegate extends AccessibilityDelegateCompat {
    /**
     * Keys are held weakly, so the map never keeps a view alive by itself.
     */
    public final WeakHashMap delegates = new WeakHashMap();
    public final RecyclerAccessibilityHelper recyclerHelper;

    public RecyclerAccessibilityDelegate(RecyclerAccessibilityHelper helper) {
        this.recyclerHelper = helper;
    }

    @Override
    public final boolean dispatchPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        AccessibilityDelegateCompat accessibilityDelegateCompat = (AccessibilityDelegateCompat) this.delegates.get(view);
        if (accessibilityDelegateCompat != null) {
            return accessibilityDelegateCompat.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
        }
        // This fallback calls the platform delegate in a directly, not the inherited method.
        return this.a.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
    }

    @Override
    public final AccessibilityNodeProviderCompat getAccessibilityNodeProvider(View view) {
        AccessibilityDelegateCompat accessibilityDelegateCompat = (AccessibilityDelegateCompat) this.delegates.get(view);
        return accessibilityDelegateCompat != null ? accessibilityDelegateCompat.getAccessibilityNodeProvider(view) : super.getAccessibilityNodeProvider(view);
    }

    @Override
    public final void c(View view, AccessibilityEvent accessibilityEvent) {
        AccessibilityDelegateCompat accessibilityDelegateCompat = (AccessibilityDelegateCompat) this.delegates.get(view);
        if (accessibilityDelegateCompat != null) {
            accessibilityDelegateCompat.c(view, accessibilityEvent);
        } else {
            super.c(view, accessibilityEvent);
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityHost accessibilityHost) {
        // The same X() and layout-manager check also guards performAccessibilityAction.
        boolean X = this.recyclerHelper.recyclerView.X();
        View.AccessibilityDelegate accessibilityDelegate = this.a;
        AccessibilityNodeInfo accessibilityNodeInfo = accessibilityHost.info;
        if (!X && this.recyclerHelper.recyclerView.getLayoutManager() != null) {
            RecyclerView recyclerView = this.recyclerHelper.recyclerView;
            // U runs before the view's own delegate, so whatever that delegate sets lands on top
            // of what U wrote. Without a stored delegate, the platform delegate gets the host's
            // raw AccessibilityNodeInfo.
            recyclerView.getLayoutManager().U(view, accessibilityHost);
            AccessibilityDelegateCompat accessibilityDelegateCompat = (AccessibilityDelegateCompat) this.delegates.get(view);
            if (accessibilityDelegateCompat != null) {
                accessibilityDelegateCompat.onInitializeAccessibilityNodeInfo(view, accessibilityHost);
            } else {
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
            }
        } else {
            // When X() is true or there is no layout manager, only the platform delegate fills the
            // node.
            accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        }
    }

    @Override
    public final void e(View view, AccessibilityEvent accessibilityEvent) {
        AccessibilityDelegateCompat accessibilityDelegateCompat = (AccessibilityDelegateCompat) this.delegates.get(view);
        if (accessibilityDelegateCompat != null) {
            accessibilityDelegateCompat.e(view, accessibilityEvent);
        } else {
            super.e(view, accessibilityEvent);
        }
    }

    @Override
    public final boolean onRequestSendAccessibilityEvent(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
        // The lookup is keyed on the parent viewGroup, not on the child that raised the event.
        AccessibilityDelegateCompat accessibilityDelegateCompat = (AccessibilityDelegateCompat) this.delegates.get(viewGroup);
        return accessibilityDelegateCompat != null ? accessibilityDelegateCompat.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent) : this.a.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
    }

    @Override
    public final boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        if (!this.recyclerHelper.recyclerView.X() && this.recyclerHelper.recyclerView.getLayoutManager() != null) {
            RecyclerView recyclerView = this.recyclerHelper.recyclerView;
            AccessibilityDelegateCompat accessibilityDelegateCompat = (AccessibilityDelegateCompat) this.delegates.get(view);
            if (accessibilityDelegateCompat != null) {
                // When a stored delegate exists and declines the action, the inherited handler is
                // not tried. In either case an unhandled action on this path returns false and
                // never reaches the superclass call at the end.
                if (accessibilityDelegateCompat.performAccessibilityAction(view, i, bundle)) {
                    return true;
                }
            } else if (super.performAccessibilityAction(view, i, bundle)) {
                return true;
            }
            ViewRecycler recycler = recyclerView.getLayoutManager().b.C;
            return false;
        }
        // Used when X() is true or there is no layout manager.
        return super.performAccessibilityAction(view, i, bundle);
    }

    @Override
    public final void sendAccessibilityEvent(View view, int i) {
        AccessibilityDelegateCompat accessibilityDelegateCompat = (AccessibilityDelegateCompat) this.delegates.get(view);
        if (accessibilityDelegateCompat != null) {
            accessibilityDelegateCompat.sendAccessibilityEvent(view, i);
        } else {
            super.sendAccessibilityEvent(view, i);
        }
    }

    @Override
    public final void i(View view, AccessibilityEvent accessibilityEvent) {
        AccessibilityDelegateCompat accessibilityDelegateCompat = (AccessibilityDelegateCompat) this.delegates.get(view);
        if (accessibilityDelegateCompat != null) {
            accessibilityDelegateCompat.i(view, accessibilityEvent);
        } else {
            super.i(view, accessibilityEvent);
        }
    }
}
