/*
 * Clickable text span that, on click, asks provider.node to perform the stored action with a
 * Bundle holding actionId under the key ACCESSIBILITY_CLICKABLE_SPAN_ID, so one node can tell its
 * spans apart.
 */
package app.core;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickSpan extends ClickableSpan {
    public final int actionId;
    public final AccessibilityHost provider;
    public final int action;

    public AccessibilityClickSpan(final int actionId, final AccessibilityHost provider, final int action) {
        this.actionId = actionId;
        this.provider = provider;
        this.action = action;
    }

    @Override
    public final void onClick(final View view) {
        final Bundle args = new Bundle();
        args.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", actionId);
        provider.node.performAction(action, args);
    }
}
