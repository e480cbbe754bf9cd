package app.core;

import kotlin.jvm.functions.Function2;

/**
 * Reads pages of a ContentDirectory folder: invoke(offset, count) browses count children of the
 * folder from offset, in the given sort order.
 */
public final class DeviceAuthRequest implements Function2 {
    public final ContentDirectoryClient client;
    public final String folderId;
    public final String sort;
    public final int kind;

    public DeviceAuthRequest(ContentDirectoryClient client, String folderId, String sort, int kind) {
        this.client = client;
        this.folderId = folderId;
        this.sort = sort;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object offset, Object count) {
        return this.client.browse(((Integer) offset).intValue(), ((Integer) count).intValue(), this.folderId, this.sort);
    }
}
