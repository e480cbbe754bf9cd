/*
 * Wraps a platform View.AccessibilityDelegate and forwards most accessibility callbacks to it
 * unchanged. performAccessibilityAction is the exception: it first tries the actions stored in the
 * view's action tag list, then the wrapped delegate, and finally a clickable-span fallback keyed
 * by an id in the action bundle. The constructor builds an adapter that is handed this instance,
 * so callbacks routed through the adapter reach this object's overridable methods.
 */
package app.core;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeProvider;

import bg.orbit.tv.R;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class AccessibilityDelegateCompat {
    /**
     * Plain platform delegate shared by every instance built with the no-argument constructor, so
     * those instances get the platform's default handling.
     */
    public static final View.AccessibilityDelegate DEFAULT_DELEGATE = new View.AccessibilityDelegate();
    public final View.AccessibilityDelegate delegate;
    public final AccessibilityDelegateAdapter nodeProvider;

    public AccessibilityDelegateCompat() {
        this(DEFAULT_DELEGATE);
    }

    public AccessibilityDelegateCompat(View.AccessibilityDelegate accessibilityDelegate) {
        this.delegate = accessibilityDelegate;
        this.nodeProvider = new AccessibilityDelegateAdapter(this);
    }

    public boolean dispatchPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        return this.delegate.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
    }

    /**
     * Returns null when the delegate supplies no provider; otherwise the platform provider is
     * wrapped in a MultiWrapper built with 4.
     */
    public MultiWrapper getAccessibilityNodeProvider(View view) {
        AccessibilityNodeProvider accessibilityNodeProvider = this.delegate.getAccessibilityNodeProvider(view);
        if (accessibilityNodeProvider != null) {
            return new MultiWrapper(4, accessibilityNodeProvider);
        }
        return null;
    }

    public void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        this.delegate.onInitializeAccessibilityEvent(view, accessibilityEvent);
    }

    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityHost accessibilityNodeInfoCompat) {
        // Only the platform node held in the info field reaches the delegate.
        this.delegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat.info);
    }

    public void onPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        this.delegate.onPopulateAccessibilityEvent(view, accessibilityEvent);
    }

    public boolean onRequestSendAccessibilityEvent(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
        return this.delegate.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
    }

    /**
     * Returns true when any of three stages handles the action: a tagged action with the same id
     * and a command, the wrapped delegate, or a still-present clickable span.
     */
    public boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        // A view without the tag is treated as having an empty list, so the loop ends at once and
        // the delegate decides.
        List list = (List) view.getTag(R.id.tag_accessibility_actions);
        if (list == null) {
            list = Collections.EMPTY_LIST;
        }
        boolean flag = false;
        boolean z;
        int i2 = 0;
        while (true) {
            if (i2 < list.size()) {
                AccessibilityAction action = (AccessibilityAction) list.get(i2);
                // The first action whose id matches ends the search, so later entries with the
                // same id never run; a match without a command leaves z false and falls through to
                // the delegate.
                if (action.getId() == i) {
                    z = false;
                    Class argumentClass = action.argumentClass;
                    ViewCommand command = action.command;
                    if (command != null) {
                        if (argumentClass != null) {
                            // The argument type cannot be used here, so creating it always fails and is only logged
                            try {
                                if (argumentClass.getDeclaredConstructor().newInstance() == null) {
                                    throw new NullPointerException();
                                }
                                throw new ClassCastException();
                            } catch (Exception e) {
                                Log.e("A11yActionCompat",
                                        "Failed to execute command with argument class ViewCommandArgument: "
                                        .concat(argumentClass.getName()), e);
                            }
                        }
                        ((CommandTarget) command.target).host.controller.onAction();
                        z = true;
                    }
                    break;
                }
                i2++;
            } else {
                z = false;
                break;
            }
        }
        // The wrapped delegate is asked only when no tagged action handled the id.
        if (!z) {
            z = this.delegate.performAccessibilityAction(view, i, bundle);
        }
        // The clickable-span fallback applies only to that action id and only when a bundle was
        // given.
        if (!z && i == R.id.accessibility_action_clickable_span && bundle != null) {
            // The span id defaults to -1 when the bundle has no entry, which finds nothing unless
            // a span was stored under -1.
            int i3 = bundle.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", -1);
            SparseArray sparseArray = (SparseArray) view.getTag(R.id.tag_accessibility_clickable_spans);
            if (sparseArray != null) {
                // Spans are held weakly; a collected span or an unknown id leaves the result
                // false.
                WeakReference weakReference = (WeakReference) sparseArray.get(i3);
                if (weakReference != null) {
                    ClickableSpan clickableSpan = (ClickableSpan) weakReference.get();
                    if (clickableSpan != null) {
                        ClickableSpan[] clickableSpanArr = null;
                        // The span is clicked only if it is still among the ClickableSpans of the
                        // node's current text, so a span from text that has since changed is not
                        // clicked.
                        CharSequence text = view.createAccessibilityNodeInfo().getText();
                        if (text instanceof Spanned) {
                            clickableSpanArr = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
                        }
                        for (int i4 = 0; clickableSpanArr != null && i4 < clickableSpanArr.length; i4++) {
                            if (clickableSpan.equals(clickableSpanArr[i4])) {
                                clickableSpan.onClick(view);
                                flag = true;
                                break;
                            }
                        }
                    }
                }
            }
            // After the fallback the result is true only if a span was clicked.
            z = flag;
        }
        return z;
    }

    public void sendAccessibilityEvent(View view, int i) {
        this.delegate.sendAccessibilityEvent(view, i);
    }

    public void sendAccessibilityEventUnchecked(View view, AccessibilityEvent accessibilityEvent) {
        this.delegate.sendAccessibilityEventUnchecked(view, accessibilityEvent);
    }
}
