/*
 * Writes a loaded result into the library database as JSON under a source id and key when call
 * runs. Mode 0 stores a CatalogPage, and any other mode stores a map of groups whose key must
 * start with "groups:"; both go through putCatalogPage and return Unit.
 */
package app.core;

import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CacheSaveTask implements ResultTask {
    public final int mode;
    public final CatalogueService catalogue;
    public final Config source;
    public final String key;
    /**
     * Shared holder whose value is a CatalogPage in mode 0 and a Map otherwise.
     */
    public final LoadResult result;

    public CacheSaveTask(CatalogueService catalogue2, Config sourceConfig, String key, LoadResult valueRef, int mode) {
        this.mode = mode;
        this.catalogue = catalogue2;
        this.source = sourceConfig;
        this.key = key;
        this.result = valueRef;
    }

    @Override // app.core.ResultTask
    public final Object call() {
        switch (this.mode) {
            case 0:
                WatchlistStore watchlistStore = this.catalogue.store;

                String sourceId = this.source.getId();
                // The value is read from the LoadResult at call time, not at construction, so it
                // may be filled in after the task is built; a null value fails the checks below
                // before anything is written.
                CatalogPage page = (CatalogPage) this.result.value;
                String key = this.key;

                Intrinsics.checkNotNullParameter(sourceId, "sourceId");
                Intrinsics.checkNotNullParameter(key, "key");
                Intrinsics.checkNotNullParameter(page, "page");

                LibraryDatabase libraryDatabase = watchlistStore.repository.getDatabase();
                String json = SourceResolver.gsonInstance.toJson(page);
                Intrinsics.checkNotNullExpressionValue(json, "toJson(...)");
                libraryDatabase.putCatalogPage(sourceId, key, json);
                return Unit.INSTANCE;
            default:
                WatchlistStore watchlistStore2 = this.catalogue.store;

                String sourceId2 = this.source.getId();
                Map map = (Map) this.result.value;
                
                Intrinsics.checkNotNullParameter(sourceId2, "sourceId");
                Intrinsics.checkNotNullParameter(map, "groups");

                LibraryDatabase libraryDatabase2 = watchlistStore2.repository.getDatabase();
                String key2 = this.key;
                
                // Case-sensitive prefix check, done before serializing: "groups:main" passes,
                // while "Groups:main" throws IllegalArgumentException and nothing is stored.
                if (!StringsKt.startsWith(key2, "groups:", false)) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                String json2 = SourceResolver.gsonInstance.toJson(map);
                Intrinsics.checkNotNullExpressionValue(json2, "toJson(...)");
                libraryDatabase2.putCatalogPage(sourceId2, key2, json2);
                return Unit.INSTANCE;
        }
    }
}
