package app.core;

import java.util.ArrayList;

/**
 * Lists the objects next to a DLNA item in its parent folder, page by page from offset, until
 * the folder ends or the deadline passes (PairResolver then gives an empty page).
 */
public final class SiblingsQuery implements Converter {
    public final int offset;
    public final long deadline;
    public final DlnaMediaProvider provider;
    public final DidlObject item;
    public final String sort;

    public SiblingsQuery(int offset, long deadline, DlnaMediaProvider provider, DidlObject item, String sort) {
        this.offset = offset;
        this.deadline = deadline;
        this.provider = provider;
        this.item = item;
        this.sort = sort;
    }

    @Override
    public Object convert(Object client) {
        PairResolver pages = new PairResolver(this.provider, this.deadline, (ContentDirectoryClient) client, this.item, this.sort);
        ArrayList objects = new ArrayList();
        int offset = this.offset;
        int total = 0;
        String order = this.sort;
        while (true) {
            BrowseResult page = (BrowseResult) pages.invoke(Integer.valueOf(offset), Integer.valueOf(100));
            objects.addAll(page.objects);
            total = page.totalMatches;
            if (page.order != null && page.order.length() > 0) {
                order = page.order;
            }
            offset += page.numberReturned;
            if (page.numberReturned <= 0 || page.objects.isEmpty() || (total > 0 && offset >= total)) {
                break;
            }
        }
        return new BrowseResult(objects, objects.size(), total, "", order);
    }
}
