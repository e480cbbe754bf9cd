package app.core;

import android.view.View;
import java.util.Iterator;

/**
 * Small posted and delayed jobs, told apart by kind. Each kind holds the one object its job
 * works on.
 */
public final class DelayedTask2 implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedTask2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3:
            case 19:
            case 20:
                ((ResultTask) this.target).call();
                return;
            case 4: {
                // After a touch layout rebuild the selected episode's season is scrolled into view.
                SeasonListView list = ((CatalogDetailsView) this.target).getEpisodeList();
                if (list != null) {
                    list.scrollToSelection(false);
                }
                return;
            }
            case 5:
                ((PosterRow) this.target).restoreScroll();
                return;
            case 8: {
                // Hides the fullscreen hint once no key has come for a while.
                View help = ((MultiViewGridDialog) this.target).fullscreenHelpLayout;
                if (help != null) {
                    help.setVisibility(View.GONE);
                }
                return;
            }
            case 11:
                ((View) this.target).requestFocus();
                return;
            case 17: {
                // Tells the premium listeners that the entitlement changed.
                EntitlementManager premium = (EntitlementManager) this.target;
                Iterator iterator = premium.listeners.iterator();
                while (iterator.hasNext()) {
                    ((Converter) iterator.next()).convert(premium);
                }
                return;
            }
            case 22: {
                // A long press on the player: fires once while still armed and allowed.
                ViewState state = (ViewState) this.target;
                if (state.armed && !state.dragging && Boolean.TRUE.equals(state.listener.call())) {
                    state.armed = false;
                    state.callback.convert(Boolean.FALSE);
                }
                return;
            }
            case 23: {
                // The refresh indicator goes away a while after the pull.
                PullToRefreshLayout layout = (PullToRefreshLayout) this.target;
                layout.refreshing = false;
                layout.progressBar.setVisibility(View.GONE);
                return;
            }
            case 24:
                // The billing service is back: the purchase sync runs again.
                ((BillingSession) this.target).syncer.resume();
                return;
            case 25:
                // Billing could not answer: the check ends with no purchases.
                ((Converter) this.target).convert(null);
                return;
            case 27:
                ((ChannelGridView) this.target).applyPendingSelection();
                return;
            default:
                throw new IllegalStateException("DelayedTask2 kind " + this.kind);
        }
    }
}
