package app.core;

import kotlin.Unit;

/**
 * The layer host's answers and actions for swipes and the navigation bars, selected by kind:
 * 0 back, 1 forward, 2 back from the section bar, 5 whether swipes navigate, 6 whether back is
 * possible, 7 whether forward is possible, 8 close the channel manager.
 */
public final class LayerHostAction implements ResultTask {
    public final LayerHost host;
    public final int kind;

    public LayerHostAction(LayerHost host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        LayerHost host = this.host;
        ViewStackNavigator nav = host.navigation;
        switch (kind) {
            case 0:
            case 2:
                if (!nav.navigate(false)) {
                    host.handleBack();
                }
                host.updateBars();
                return Unit.INSTANCE;
            case 1:
                host.handleShellFallback();
                host.updateBars();
                return Unit.INSTANCE;
            case 5:
                return Boolean.valueOf(nav.isTouchMode() && host.getTopLayer() != null);
            case 6:
                return Boolean.valueOf(nav.stack.index > 0
                        || (host.navigationFallback != null && host.navigationFallback.canGoBack()));
            case 8:
                // The channel manager's close button: the manager's layer goes.
                host.removeLayer("channelManager");
                return Unit.INSTANCE;
            default:
                return Boolean.valueOf(nav.stack.index >= 0 && nav.stack.index < nav.stack.entries.size() - 1
                        || (host.navigationFallback != null && host.navigationFallback.canGoForward()));
        }
    }
}
