/*
 * Mutable holder of request settings. The no-argument constructor sets allowRetry to true and
 * takes dataSource and enabled from shared constants, while the int constructor leaves every field
 * at its Java default.
 */
package app.core;

import android.net.Uri;

import java.util.UUID;

import app.core.ImmutableList;
import app.core.ImmutableArray;
import app.core.ai0;
import app.core.bL;
import app.core.fi0;

public final class DownloadRequest {

    public UUID uuid;

    public Uri uri;

    public boolean keepAlive;

    public boolean exclusive;

    public byte[] payload;

    public bL dataSource;

    public boolean allowRetry;

    public ImmutableList enabled;

    public DownloadRequest() {
        this.dataSource = fi0.G;
        this.allowRetry = true;
        ImmutableArray listMarker = ImmutableList.EMPTY;
        this.enabled = ai0.E;
    }

    public DownloadRequest(int ignored) {}
}
