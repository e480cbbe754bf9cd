package app.core;

/**
 * MultiWrapper's source-row builders that no code in the app calls (wrapSourcesFromList, wrapSources); they name
 * classes the app does not have, so they cannot compile. Kept here as written, out of the build.
 */
final class MultiWrapperUnreached {
    public final int type;
    public Object target;

    MultiWrapperUnreached(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Keeps only enabled sources, then makes rows. A source that needs sign-in gets one sign-in
     * row. Otherwise it gets a films row and a series row, each only if its capability flag is
     * set. Example: one source needing sign-in plus one with films only gives two rows,
     * "signin:<id>" and "catalog:movie:<id>".
     */
    public ArrayList wrapSourcesFromList(ArrayList sources) {
        ResourceStrings strings = (ResourceStrings) ((LibraryState) this.target).strings;
        ArrayList readySources = new ArrayList<>();
        int sourceCount = sources.size();
        int index = 0;
        while (index < sourceCount) {
            Object item = sources.get(index);
            index++;
            if (((SourceEntry) item).enabled) {
                readySources.add(item);
            }
        }
        ArrayList rows = new ArrayList<>();
        int readyCount = readySources.size();
        int readyIndex = 0;
        while (readyIndex < readyCount) {
            Object item = readySources.get(readyIndex);
            readyIndex++;
            SourceEntry source = (SourceEntry) item;
            boolean needsSignIn = source.needsSignIn;
            AppSource appSource = source.capabilities;
            String title = source.name;
            String mediaSourceId = source.id;
            List sourceRows;
            // Sign-in takes precedence, so the capability flags of that source are not read.
            if (needsSignIn) {
                String key = "signin:" + mediaSourceId;
                Intrinsics.checkNotNullParameter(title, "source");
                String label = Texts.concat(title, " · ", strings.getString(bg.orbit.tv.R.string.media_server_sign_in_needed));
                SignInEvent event = new SignInEvent(mediaSourceId);
                sourceRows = CollectionsKt.listOf(new LibraryItem(key, label, event));
            } else {
                String movieKey = "catalog:movie:" + mediaSourceId;
                Intrinsics.checkNotNullParameter(title, "source");
                String movieLabel = strings.getString(bg.orbit.tv.R.string.library_source_films, title);
                ItemType movieType = ItemType.MOVIE;
                CatalogKey movieCatalog = new CatalogKey(mediaSourceId, movieType);
                LibraryItem filmsItem = new LibraryItem(movieKey, movieLabel, movieCatalog);
                boolean hasFilms = appSource.films;
                LibraryItem seriesItem = null;
                if (!hasFilms) {
                    filmsItem = null;
                }
                String seriesKey = "catalog:series:".concat(mediaSourceId);
                String seriesLabel = strings.getString(bg.orbit.tv.R.string.library_source_series, title);
                ItemType seriesType = ItemType.SERIES;
                CatalogKey seriesCatalog = new CatalogKey(mediaSourceId, seriesType);
                LibraryItem seriesCandidate = new LibraryItem(seriesKey, seriesLabel, seriesCatalog);
                if (appSource.series) {
                    seriesItem = seriesCandidate;
                }
                // Dropping nulls means a source with neither films nor series adds no rows.
                sourceRows = ArraysKt.filterNotNull(new LibraryItem[]{filmsItem, seriesItem});
            }
            CollectionsKt.addAll(rows, sourceRows);
        }
        return rows;
    }

    public Category wrapSources(ArrayList arrayList) {
        // An empty list becomes a single entry that opens source settings. Only this path passes
        // true to Category.
        if (arrayList.isEmpty()) {
            return new Category(
                    CollectionsKt.listOf(
                            new LibraryItem(
                                    "settings:sources",
                                    ((ResourceStrings) ((LibraryState) target).strings).getString(bg.orbit.tv.R.string.library_add_source),
                                    new SourcesSettings()
                            )
                    ),
                    true
            );
        }
        return new Category(arrayList);
    }
}
