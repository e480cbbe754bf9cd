package app.core;

import bg.orbit.tv.MainActivity;

import java.util.LinkedHashSet;
import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Kinds 0 and 1 both fetch metadata for the provider id. Any other kind returns a copy of the
 * config whose options point startFolder at that id.
 */
public final class FilmFolderMapper implements Converter {
    public final int kind;
    public final CatalogItem provider;

    public FilmFolderMapper(int kind, CatalogItem catalogItem) {
        this.kind = kind;
        this.provider = catalogItem;
    }

    @Override // app.core.Callback
    public final Object convert(Object obj) {
        int kind = this.kind;
        CatalogItem catalogItem = this.provider;
        switch (kind) {
            case 0:
                ContentDirectoryClient it = (ContentDirectoryClient) obj;
                return it.getMetadata(catalogItem.getProviderId());
            case 1:
                ContentDirectoryClient it2 = (ContentDirectoryClient) obj;
                return it2.getMetadata(catalogItem.getProviderId());
            default:
                Config it3 = (Config) obj;
                LinkedHashSet linkedHashSet = MainActivity.preserveKeys;
                // Only the options change here: startFolder is set to this provider's id.
                return Config.copy$default(it3, null, null, null, null, null, null, null, null, null, null, null, null, null, null, MapsKt.plus(it3.getOptions(), new Pair("startFolder", catalogItem.getProviderId())), false, 196607);
        }
    }
}
