/*
 * Runnable that cancels its scope when run. Both mode branches end in handler.cancel(), and only a
 * non-zero mode first reads the download service's current state.
 */
package app.core;

import bg.orbit.tv.download.MediaDownloadService;

public final class DownloadTask implements Runnable  {

    public final int mode;
    
    public final CancellableScope handler;
    
    public DownloadTask(CancellableScope handler, int mode) {
        this.mode = mode;
        this.handler = handler;
    }
    
    @Override
    public void run() {
        switch (mode) {
            case 0:
        handler.cancel();
        break;
        default:
            CancellableScope handler;
            handler = this.handler;
        DownloadLogger currentState = MediaDownloadService.currentState;
        handler.cancel();
        }
    }
}
