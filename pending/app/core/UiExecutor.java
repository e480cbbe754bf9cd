/*
 * Executor that hands each task to the host activity's UI thread; kind 0 and every other kind take
 * the same path.
 */
package app.core;

import java.util.concurrent.Executor;

public final class UiExecutor implements Executor {
    public final int kind;
    public final BrowseResource  host;

    public UiExecutor(BrowseResource  host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    public final void execute(Runnable runnable) {
        switch (this.kind) {
            case 0:
                this.host.activity.runOnUiThread(runnable);
                return;
            default:
                this.host.activity.runOnUiThread(runnable);
                return;
        }
    }
}
