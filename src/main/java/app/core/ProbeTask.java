/*
 * A ResultTask with two kinds, fixed by the constructor used. Kind 0 runs a kind 1 CatalogTask
 * through the catalogue's runGated for the scope's source and search audience mode, passing the
 * request's empty page alongside it. The other kind checks that a web request is authorized and
 * its socket still open, then stamps the shared AtomicLong with the elapsed realtime clock.
 */
package app.core;

import android.os.SystemClock;

import java.net.Socket;
import java.util.concurrent.atomic.AtomicLong;
import kotlin.Unit;

public final class ProbeTask implements ResultTask {
    public final int kind;
    public final Object owner;
    public final Object input;
    public final Object gate;
    public final boolean persist;
    public final Object spec;
    public final Object sink;

    public ProbeTask(Socket socket, AtomicLong atomicLong, WebServer webServer, boolean z, String str, WebRequest webRequest) {
        this.kind = 1;
        this.owner = socket;
        this.input = atomicLong;
        this.gate = webServer;
        this.persist = z;
        this.spec = str;
        this.sink = webRequest;
    }

    @Override
    public final Object call() {
        int i = this.kind;
        Object obj = this.owner;
        switch (i) {
            case 0:
                CatalogueService catalogue2 = (CatalogueService) obj;
                CatalogScope catalogScope = (CatalogScope) this.input;
                SearchAudienceMode searchAudienceMode = (SearchAudienceMode) this.gate;
                CatalogRequest catalogRequest = (CatalogRequest) this.spec;
                MediaFrame mediaFrame = (MediaFrame) this.sink;
                String sourceId = catalogScope.sourceId;
                catalogue2.getClass();
                // The persist flag becomes the CatalogTask's refresh flag.
                return (CatalogPage) catalogue2.runGated(sourceId, searchAudienceMode, CatalogueService.emptyPage(catalogRequest), new CatalogTask(catalogScope, catalogue2, catalogRequest, mediaFrame, this.persist));
            default:
                Socket socket = (Socket) obj;
                AtomicLong atomicLong = (AtomicLong) this.input;
                WebServer webServer = (WebServer) this.gate;
                String str = (String) this.spec;
                WebRequest webRequest = (WebRequest) this.sink;
                boolean z = this.persist;
                // Fails with IllegalStateException when authorization fails or the socket is
                // closed; the timestamp is written only after both checks pass.
                if (!WebServer.isAuthorized(webServer, z, str, webRequest) || socket.isClosed()) {
                    throw new IllegalStateException("Check failed.");
                }
                // elapsedRealtime is monotonic and counts deep sleep, so wall-clock changes do not
                // affect the stored value.
                atomicLong.set(SystemClock.elapsedRealtime());
                return Unit.INSTANCE;
        }
    }

    public ProbeTask(CatalogueService catalogue2, CatalogScope catalogScope, SearchAudienceMode searchAudienceMode, CatalogRequest catalogRequest, MediaFrame mediaFrame, boolean z) {
        this.kind = 0;
        this.owner = catalogue2;
        this.input = catalogScope;
        this.gate = searchAudienceMode;
        this.spec = catalogRequest;
        this.sink = mediaFrame;
        this.persist = z;
    }
}
