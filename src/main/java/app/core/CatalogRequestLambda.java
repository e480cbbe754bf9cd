package app.core;

/**
 * Reads one catalog page (40 entries from offset) of a DLNA folder in the given sort order.
 */
public final class CatalogRequestLambda implements Converter {
    public final int offset;
    public final String folderId;
    public final String sort;

    public CatalogRequestLambda(int offset, String folderId, String sort) {
        this.offset = offset;
        this.folderId = folderId;
        this.sort = sort;
    }

    @Override
    public Object convert(Object client) {
        return ((ContentDirectoryClient) client).browse(this.offset, 40, this.folderId, this.sort);
    }
}
