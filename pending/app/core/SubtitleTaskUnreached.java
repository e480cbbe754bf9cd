package app.core;

/**
 * SubtitleTask's kinds that no code in the app creates (no "new SubtitleTask(..., KIND)" with these kinds anywhere,
 * and no caller of the SQLiteDatabase constructor; kind 28 is built only by kind 27): they name classes and members
 * the app does not have, so they cannot compile and nothing could run them. Kept here as written, out of the build;
 * SubtitleTask keeps the kinds that are created.
 */
final class SubtitleTaskUnreached {
   public final int kind;
   public final Object firstArg, secondArg, thirdArg, fourthArg;

   SubtitleTaskUnreached(Object first, Object third, Object second, Object fourth, int kind) {
      this.kind = kind;
      this.firstArg = first;
      this.thirdArg = third;
      this.secondArg = second;
      this.fourthArg = fourth;
   }

   /** The constructor that set kind 9 (nothing calls it). */
   static final class SubtitleTask {
    public final int kind;
    public final Object firstArg, secondArg, thirdArg, fourthArg;

    /**
     * Kind 9: database, table name, rows to update, and an array whose first element is the
     * source_id.
     */
    public SubtitleTask(SQLiteDatabase db, String str, ArrayList arrayList, String[] strArr) {
        this.kind = 9;
        this.firstArg = db;
        this.secondArg = str;
        this.thirdArg = arrayList;
        this.fourthArg = strArr;
    }
   }

   public final Object call() {
            switch (kind) {
                case 2: {
                    ClosableBundle bundle = (ClosableBundle) this.firstArg;
                    BackupScreen screen = (BackupScreen) this.thirdArg;
                    RecordingDestination destination = (RecordingDestination) this.secondArg;
                    List list = (List) this.fourthArg;
                    // The bundle is closed and openBundle cleared before open(...) runs, so the
                    // reopened screen never sees the closed bundle.
                    bundle.close();
                    screen.openBundle = null;
                    screen.open(destination, list, false, null);
                    return Unit.INSTANCE;
                }
                case 3: {
                    BackupOperationPanel panel = (BackupOperationPanel) this.firstArg;
                    ArrayList categories = (ArrayList) this.thirdArg;
                    Set selected = (Set) this.secondArg;
                    ActionTask7 restoreTask = (ActionTask7) this.fourthArg;
                    panel.showTitle(StringResourceIds.backup_select_title);
                    Context context = panel.context;
                    Dimens dimens = ViewHelper.dimens(context);
                    LinearLayout content = panel.content;
                    content.addView(Ui.label(context, StringResourceIds.backup_select_detail, dimens.smallText, ThemeDrawables.currentPalette.secondaryText));
                    ViewGroup group = Ui.column(context);
                    ActionButton restore = Ui.button(R.string.main_restore_df9052, context, new ClickAction(7, restoreTask, selected));
                    restore.setTag("backup:restore");
                    restore.setId(R.id.backup_restore);
                    int size = categories.size();
                    int i = 0;
                    while (i < size) {
                        Object item = categories.get(i);
                        i++;
                        String category = (String) item;
                        CheckBox box = new CheckBox(context);
                        box.setTag("backup:category:" + category);
                        int viewId;
                        // Known categories get their own view ids. Every other name gets
                        // backup_select_tasks, so two unknown categories would share one id.
                        switch (category) {
                            case "storage":
                                viewId = R.id.backup_select_storage;
                                break;
                            case "playlists":
                                viewId = R.id.backup_select_playlists;
                                break;
                            case "history":
                                viewId = R.id.backup_select_history;
                                break;
                            case "parental":
                                viewId = R.id.backup_select_parental;
                                break;
                            case "channels":
                                viewId = R.id.backup_select_channels;
                                break;
                            case "settings":
                                viewId = R.id.backup_select_settings;
                                break;
                            case "my-list":
                                viewId = R.id.backup_select_my_list;
                                break;
                            default:
                                viewId = R.id.backup_select_tasks;
                                break;
                        }
                        box.setId(viewId);
                        box.setText(box.getContext().getString(ResultUtils.categoryLabel(category)));
                        box.setTextSize(dimens.bodyText);
                        Palette palette = ThemeDrawables.currentPalette;
                        box.setTextColor(ThemeDrawables.toggleColors());
                        int[] defaultState = new int[0];
                        // ColorStateList returns the colour of the first state set that matches.
                        // The empty set must stay last as the fallback, or it would hide the
                        // focused and pressed accents.
                        int[][] states = {{android.R.attr.state_focused}, {android.R.attr.state_pressed}, defaultState};
                        int[] colors = new int[3];
                        Palette palette2 = ThemeDrawables.currentPalette;
                        colors[1] = colors[0] = palette2.accent;
                        colors[2] = palette2.muted;
                        box.setButtonTintList(new ColorStateList(states, colors));
                        Context boxContext = box.getContext();
                        Intrinsics.checkNotNullExpressionValue(boxContext, "getContext(...)");
                        box.setBackground(ThemeDrawables.createStateDrawable(boxContext, ThemeDrawables.currentPalette.surface));
                        Context boxContext2 = box.getContext();
                        Intrinsics.checkNotNullExpressionValue(boxContext2, "getContext(...)");
                        box.setMinHeight(Ui.dp(boxContext2, dimens.rowHeight));
                        box.setChecked(selected.contains(category));
                        box.setOnCheckedChangeListener(new CategoryToggle(selected, category, restore));
                        group.addView(box, new LinearLayout.LayoutParams(-1, -2));
                    }
                    ScrollView scrollView = new ScrollView(context);
                    scrollView.addView(group);
                    // Height 0 with weight 1 lets the list take the leftover space. The restore
                    // and cancel buttons added after it stay on screen however many categories
                    // there are.
                    content.addView(scrollView, new LinearLayout.LayoutParams(-1, 0, 1.0F));
                    // Restore starts disabled when nothing is pre-selected.
                    restore.setEnabled(!selected.isEmpty());
                    content.addView(restore);
                    View cancel = Ui.button(R.string.cancel, context, new TaskRunner7(2, panel));
                    cancel.setTag("backup:cancel");
                    cancel.setId(R.id.backup_cancel);
                    content.addView(cancel);
                    content.post(new ViewTask(12, panel, group));
                    return Unit.INSTANCE;
                }
                case 4: {
                    BrowseResource resource = (BrowseResource) this.firstArg;
                    Wrapper requests = (Wrapper) this.thirdArg;
                    Wrapper view = (Wrapper) this.secondArg;
                    ViewReleaser releaser = (ViewReleaser) this.fourthArg;
                    Loader loader = resource.loader;
                    if (loader != null) {
                        loader.close();
                    }
                    Object requestQueue = requests.value;
                    if (requestQueue == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("requests");
                        throw null;
                    }
                    ((RequestQueue) requestQueue).close();
                    BrowseView current = resource.view;
                    Object viewValue = view.value;
                    if (viewValue == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("view");
                        throw null;
                    }
                    BrowseView browseView = (BrowseView) viewValue;
                    // The resource fields are cleared only if they still point at this view. A
                    // newer view installed meanwhile keeps its state, but the passed view is
                    // released either way.
                    if (current == browseView) {
                        resource.view = null;
                        resource.viewRequest = null;
                        resource.viewState = null;
                        resource.viewShown = false;
                    }
                    releaser.release(browseView);
                    return Unit.INSTANCE;
                }
                case 5: {
                    BooleanHolder cancelled = (BooleanHolder) this.firstArg;
                    BrowseResource resource = (BrowseResource) this.thirdArg;
                    Wrapper requests = (Wrapper) this.secondArg;
                    CatalogScope scope = (CatalogScope) this.fourthArg;
                    // requested is set before submitting, so repeated or cancelled invocations
                    // never submit a second request.
                    if (!cancelled.value && !resource.requested) {
                        resource.requested = true;
                        Object requestQueue = requests.value;
                        if (requestQueue == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("requests");
                            throw null;
                        }
                        RequestQueue.submit((RequestQueue) requestQueue, scope, 6);
                    }
                    return Unit.INSTANCE;
                }
                case 6: {
                    BrowseResource resource = (BrowseResource) this.firstArg;
                    ItemType itemType = (ItemType) this.thirdArg;
                    Wrapper view = (Wrapper) this.secondArg;
                    CatalogScope scope = (CatalogScope) this.fourthArg;
                    Loader loader = resource.loader;
                    if (loader != null) {
                        loader.pause();
                    }
                    TitleBar header = resource.header;
                    Object viewValue = view.value;
                    if (viewValue == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("view");
                        throw null;
                    }
                    header.show(((BrowseView) viewValue).titleFor(scope));
                    resource.types.select(itemType);
                    return Unit.INSTANCE;
                }
                case 7: {
                    SearchAudienceMode mode = (SearchAudienceMode) this.firstArg;
                    CatalogueService catalogue = (CatalogueService) this.thirdArg;
                    CatalogItem entry = (CatalogItem) this.secondArg;
                    MetadataPart part = (MetadataPart) this.fourthArg;
                    Config config;
                    resolve: {
                        // In REMOTE mode a missing or disabled source config is an error. In other
                        // modes it only means no metadata is loaded.
                        if (mode == SearchAudienceMode.REMOTE) {
                            WatchlistStore store = catalogue.store;
                            String sourceId = entry.sourceId();
                            Intrinsics.checkNotNullParameter(sourceId, "sourceId");
                            config = store.sourceConfig(sourceId);
                            if (config != null) {
                                if (!config.isEnabled()) {
                                    config = null;
                                }
                                if (config != null) {
                                    break resolve;
                                }
                            }
                            ErrorCode code = ErrorCode.SOURCE_UNAVAILABLE;
                            throw new SourceException(code);
                        }
                        config = catalogue.store.sourceConfig(entry.sourceId());
                        if (config == null || !config.isEnabled()) {
                            config = null;
                        }
                    }
                    Map metadata;
                    if (config != null) {
                        // The DESCRIPTION part never loads metadata, even with an enabled source.
                        if (part == MetadataPart.DESCRIPTION) {
                            config = null;
                        }
                        if (config != null) {
                            metadata = catalogue.metadata(config, ResultUtils.cacheKey(entry));
                        } else {
                            metadata = null;
                        }
                    } else {
                        metadata = null;
                    }
                    return new EntryDetails(entry, null, metadata, 2);
                }
                case 8: {
                    CatalogueService catalogue = (CatalogueService) this.firstArg;
                    CatalogScope scope = (CatalogScope) this.thirdArg;
                    CatalogRequest request = (CatalogRequest) this.secondArg;
                    MediaFrame frame = (MediaFrame) this.fourthArg;
                    WatchlistStore store = catalogue.store;
                    String sourceId = scope.sourceId;
                    ItemType type = scope.kind;
                    Config config = store.sourceConfig(sourceId);
                    LibraryRepository repository = store.repository;
                    CatalogPage page;
                    if (config != null && SourceTypes.supports(config, type)) {
                        // Frames other than AllFrame filter the watchlist in memory. The AllFrame
                        // branch below pages it in SQL.
                        if (!Intrinsics.areEqual(frame, AllFrame.INSTANCE)) {
                            List watchlist = repository.database().watchlist();
                            ArrayList inSource = new ArrayList<>();
                            ListIterator iterator = watchlist.listIterator(0);
                            while (true) {
                                ListIterator items = iterator;
                                if (!items.hasNext()) {
                                    break;
                                }
                                Object item = items.next();
                                CatalogItem entry = ((WatchlistItem) item).entry();
                                if (Intrinsics.areEqual(entry != null ? entry.sourceId() : null, sourceId)) {
                                    inSource.add(item);
                                }
                            }
                            ArrayList entries;
                            // MOVIE keeps movie entries. Any other type collects series: series
                            // entries as they are, and episodes replaced by their series from
                            // seriesForEpisodes. Each series appears once, must belong to this
                            // source, and movies are dropped.
                            if (type == ItemType.MOVIE) {
                                ArrayList allEntries = new ArrayList<>();
                                int size = inSource.size();
                                int i = 0;
                                while (i < size) {
                                    Object item = inSource.get(i);
                                    i++;
                                    CatalogItem entry = ((WatchlistItem) item).entry();
                                    if (entry != null) {
                                        allEntries.add(entry);
                                    }
                                }
                                entries = new ArrayList<>();
                                int size1 = allEntries.size();
                                int i1 = 0;
                                while (i1 < size1) {
                                    Object item = allEntries.get(i1);
                                    i1++;
                                    if (((CatalogItem) item).type() == ItemType.MOVIE) {
                                        entries.add(item);
                                    }
                                }
                            } else {
                                ArrayList episodeIds = new ArrayList<>();
                                int size = inSource.size();
                                int i = 0;
                                while (i < size) {
                                    Object item = inSource.get(i);
                                    i++;
                                    CatalogItem entry = ((WatchlistItem) item).entry();
                                    String id;
                                    if (entry != null) {
                                        if (entry.type() != ItemType.EPISODE) {
                                            entry = null;
                                        }
                                        if (entry != null) {
                                            id = entry.id();
                                        } else {
                                            id = null;
                                        }
                                    } else {
                                        id = null;
                                    }
                                    if (id != null) {
                                        episodeIds.add(id);
                                    }
                                }
                                Map seriesByEpisode = repository.database().mediaIndex.seriesForEpisodes(episodeIds);
                                HashSet seen = new HashSet<>();
                                entries = new ArrayList<>();
                                int size1 = inSource.size();
                                int i1 = 0;
                                while (i1 < size1) {
                                    Object item = inSource.get(i1);
                                    i1++;
                                    CatalogItem entry = ((WatchlistItem) item).entry();
                                    if (entry != null) {
                                        ItemType entryType = entry.type();
                                        switch (entryType) {
                                            case SERIES:
                                                break;
                                            case EPISODE:
                                                entry = (CatalogItem) seriesByEpisode.get(entry.id());
                                                break;
                                            case MOVIE:
                                                entry = null;
                                                break;
                                            default:
                                                throw new FormattedException(false);
                                        }
                                        if (entry == null || !Intrinsics.areEqual(entry.sourceId(), sourceId) || entry.type() != ItemType.SERIES
                                                || !seen.add(entry.id())) {
                                            entry = null;
                                        }
                                    } else {
                                        entry = null;
                                    }
                                    if (entry != null) {
                                        entries.add(entry);
                                    }
                                }
                            }
                            return CatalogueService.pageOf(scope, request, entries);
                        }
                        // Pages are 40 items and one-based. Page 3 starts at offset 80.
                        long offset = (request.page() - 1L) * 40;
                        if (StringsKt.isBlank(request.query()) && Intrinsics.areEqual(request.sort(), "provider")) {
                            SQLiteOpenHelper helper = repository.database();
                            helper.getClass();
                            Pair filter = LibraryDatabase.watchlistFilter(sourceId, type);
                            Cursor cursor = helper.getReadableDatabase()
                                    .rawQuery("SELECT COUNT(*) FROM watchlist " + filter.getFirst(),
                                    (String[]) ((Collection) filter.getSecond()).toArray(new String[0]));
                            int count;
                            try {
                                if (cursor.moveToFirst()) {
                                    count = cursor.getInt(0);
                                } else {
                                    count = 0;
                                }
                            } catch (Throwable th) {
                                try {
                                    throw th;
                                } finally {
                                    ViewHelper.closeQuietly(cursor, th);
                                }
                            }
                            cursor.close();
                            long total = count;
                            // Rows are read only while the offset is below the total and at most
                            // 1,000,000. Otherwise the page is empty.
                            List items = offset < total && offset <= 1000000L ? store.watchlistPage((int) offset, 40, type, sourceId) : EmptyList.INSTANCE;
                            int pageNumber = request.page();
                            // With 95 rows, page 3 returns 15 items and hasMore is false, since 80
                            // + 15 is not below 95.
                            boolean hasMore = offset + items.size() < total;
                            Integer totalCount = count;
                            page = new CatalogPage(items, pageNumber, hasMore, totalCount, false, null, 112);
                        } else {
                            // A query, or a sort other than "provider", loads up to 10,000
                            // entries, and CatalogueService.pageOf does the paging.
                            page = CatalogueService.pageOf(scope, request, store.watchlistPage(0, 10000, type, sourceId));
                        }
                    } else {
                        // A missing config, or a type the source does not support, gives an empty
                        // page.
                        page = CatalogueService.empty(request);
                    }
                    return page;
                }
                case 9: {
                    SQLiteDatabase database = (SQLiteDatabase) this.firstArg;
                    String table = (String) this.secondArg;
                    ArrayList rows = (ArrayList) this.thirdArg;
                    String[] args = (String[]) this.fourthArg;
                    // The table name is concatenated into the SQL text, not bound, so it must be a
                    // literal table name. The statement is compiled once and reused for every row.
                    SQLiteStatement statement = database.compileStatement("UPDATE " + table
                            + " SET data=? WHERE source_id=? AND ordinal=? AND data=?");
                    try {
                        int size = rows.size();
                        int i = 0;
                        while (i < size) {
                            Object item = rows.get(i);
                            i++;
                            // Each row holds the ordinal in A, the expected old blob in B and the
                            // new blob in C. args[0] is the source_id for every row.
                            ObjectTriple row = (ObjectTriple) item;
                            long ordinal = ((Number) row.first).longValue();
                            byte[] oldData = (byte[]) row.second;
                            statement.bindBlob(1, (byte[]) row.third);
                            statement.bindString(2, args[0]);
                            statement.bindLong(3, ordinal);
                            statement.bindBlob(4, oldData);
                            statement.executeUpdateDelete();
                            // Bindings are cleared between rows, so no value carries over to the
                            // next execution.
                            statement.clearBindings();
                        }
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            ViewHelper.closeQuietly(statement, th);
                        }
                    }
                    ViewHelper.closeQuietly(statement, null);
                    return Unit.INSTANCE;
                }
                case 10: {
                    ChannelPlaybackController controller = (ChannelPlaybackController) this.firstArg;
                    Channel channel = (Channel) this.thirdArg;
                    ArchiveKey archiveKey = (ArchiveKey) this.secondArg;
                    ResultTask createLink = (ResultTask) this.fourthArg;
                    controller.archive.getClass();
                    Intrinsics.checkNotNullParameter(channel, "channel");
                    Object link;
                    // Channels not using a portal build the link directly and log that fact.
                    // Portal channels run the link creation through PortalCalls under the label
                    // "archive create_link".
                    if (!channel.usesPortal()) {
                        link = createLink.call();
                        archiveKey.log("archive link made without a portal call ch=" + channel.name());
                    } else {
                        link = PortalCalls.run(archiveKey, "archive create_link", channel, createLink);
                    }
                    return (ArchiveLink) link;
                }
                case 12: {
                    DatabaseRecordReader reader = (DatabaseRecordReader) this.firstArg;
                    HttpSession session = (HttpSession) this.thirdArg;
                    char[] password = (char[]) this.secondArg;
                    ActionRouter router = (ActionRouter) this.fourthArg;
                    Pair result;
                    // Holding DatabaseRecordReader.LOCK lets only one thread run this export block
                    // at a time.
                    synchronized (DatabaseRecordReader.LOCK) {
                        Registry shared = Exporter.shared;
                        result = Exporter.export(session, password, DatabaseRecordReader.FORMAT,
                                new ExportReference(2, reader, DatabaseRecordReader.class, "export",
                                "export(Ljava/lang/String;Lkotlin/jvm/functions/Function1;)V", 0, 0, 0), router);
                    }
                    return result;
                }
                case 13: {
                    Converter converter = (Converter) this.firstArg;
                    ArrayList invalid = (ArrayList) this.thirdArg;
                    Dialog dialog = (Dialog) this.secondArg;
                    TextView input = (TextView) this.fourthArg;

                    ArrayList validUrls = new ArrayList(CollectionsKt.collectionSizeOrDefault(invalid, 10));
                    Iterator it2 = invalid.iterator();
                    while (it2.hasNext()) {
                        validUrls.add(((EditText) it2.next()).getText().toString());
                    }
                    String validUrl = (String) converter.convert(validUrls);

                    // A null result from the converter closes the dialog. Any other result
                    // replaces the input's text and leaves the dialog open.
                    if (validUrl == null) {
                        dialog.dismiss();
                    } else {
                        input.setText(validUrl);
                    }
                    return Unit.INSTANCE;
                }
                case 14: {
                    Wrapper wrapper = (Wrapper) this.firstArg;
                    CacheOwner cacheOwner = (CacheOwner) this.thirdArg;
                    HttpConnector bindingLoaders = (HttpConnector) this.secondArg;
                    Connection connection = (Connection) this.fourthArg;
                    Resource resource = (Resource) wrapper.value;
                    // The resource is closed when present; otherwise the cache owner is released.
                    // The connection leaves the active set in both cases.
                    if (resource != null) {
                        resource.close();
                    } else {
                        cacheOwner.release();
                    }
                    Set set = bindingLoaders.activeConnections;
                    if (set != null) {
                        set.remove(connection);
                    }
                    return Unit.INSTANCE;
                }
                case 16: {
                    LinkedHashSet linkedHashSet2 = MainActivity.preserveKeys;
                    MainActivity mainActivity8 = (MainActivity) this.firstArg;
                    Marker6 marker6 = (Marker6) this.thirdArg;
                    ResultTask action = (ResultTask) this.secondArg;
                    ResultTask action2 = (ResultTask) this.fourthArg;
                    // Starts the command for the VIEWER audience.
                    PlaybackCoordinator.startCommand(mainActivity8.getAppComponents().coordinator(), marker6, RequestAudience.VIEWER, action, action2, 0L, 16);
                    return Unit.INSTANCE;
                }
                case 17:
                    return saveChannelTracks();
                case 27:
                    return updateRecording();
                case 28:
                    return saveRecording();
            }
            return null;
   }

    private final Object saveChannelTracks() {
        MainActivity context = (MainActivity) firstArg;
        SourceChannel sourceChannel = (SourceChannel) thirdArg;
        SelectableTrackType trackType = (SelectableTrackType) secondArg;
        TrackOption trackOption = (TrackOption) fourthArg;

        LinkedHashSet navigationEdit = MainActivity.preserveKeys;
        DataHolder downloader2 = context.getOptionsStore().database().watchStore;
        String str = (String) sourceChannel.sourceId;
        String str2 = (String) sourceChannel.channelId;
        long currentTimeMillis = System.currentTimeMillis();
        downloader2.getClass();
        Intrinsics.checkNotNullParameter(str, "sourceId");
        Intrinsics.checkNotNullParameter(str2, "channelId");
        Intrinsics.checkNotNullParameter(trackType, "type");
        SQLiteDatabase writableDatabase = ((LibraryDatabase) downloader2.database).getWritableDatabase();
        // A null option deletes the stored choice for this channel_id and type whatever its
        // source_id, outside any transaction. A non-null option stores a row.
        if (trackOption == null) {
            writableDatabase.delete("channel_tracks", "channel_id=? AND type=?", new String[]{str2, trackType.name()});
        } else {
            writableDatabase.beginTransaction();
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("source_id", str);
                contentValues.put("channel_id", str2);
                contentValues.put("type", trackType.name());
                contentValues.put("updated", currentTimeMillis);
                // off is 1 only for OffSetting.INSTANCE. The language, kind, label and
                // describes_video columns carry values only for a Filter; any other option writes
                // nulls and 0.
                contentValues.put("off", Integer.valueOf(trackOption.equals(OffSetting.INSTANCE) ? 1 : 0));
                Filter filter = trackOption instanceof Filter ? (Filter) trackOption : null;
                contentValues.put("language", filter != null ? filter.language : null);
                contentValues.put("kind", filter != null ? filter.kind : null);
                contentValues.put("label", filter != null ? filter.label : null);
                contentValues.put("describes_video", Integer.valueOf((filter == null || !filter.describesVideo) ? 0 : 1));
                // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row clashing on a
                // unique constraint is replaced, not duplicated.
                writableDatabase.insertWithOnConflict("channel_tracks", null, contentValues, 5);
                // Keeps only the 500 rows with the newest updated value. It runs inside the same
                // transaction as the insert, so the insert and the trim commit or roll back
                // together.
                writableDatabase.execSQL("DELETE FROM channel_tracks WHERE rowid NOT IN (SELECT rowid FROM channel_tracks ORDER BY updated DESC LIMIT 500)");
                writableDatabase.setTransactionSuccessful();
            } finally {
                writableDatabase.endTransaction();
            }
        }
        return Unit.INSTANCE;
    }

    private final Object saveRecording() throws IOException {
        Object obj;
        RecordingRule filter3 = (RecordingRule) firstArg;
        RecordingProvider recordingProvider = (RecordingProvider) thirdArg;
        RuleDraft request = (RuleDraft) secondArg;
        RequestAudience audienceRef = (RequestAudience) fourthArg;
        // The 128-rule cap applies only when no existing rule is passed in, so updates of an
        // existing rule never hit it. A count of 127 still allows one more rule.
        if (filter3 == null) {
            Cursor cursorRawQuery = recordingProvider.database.helper().getReadableDatabase().rawQuery("SELECT COUNT(*) FROM recording_rules", null);
            try {
                cursorRawQuery.moveToFirst();
                obj = Long.valueOf(cursorRawQuery.getLong(0));
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    ViewHelper.closeQuietly(cursorRawQuery, th);
                }
            }
            cursorRawQuery.close();
            long jLongValue = ((Number) obj).longValue();
            if (jLongValue >= 128) {
                throw new IllegalArgumentException("Failed requirement.");
            }
        }
        ChannelAccessPolicy channelAccessPolicyCurrent = recordingProvider.channels.policy.current();
        ChannelGate channels = recordingProvider.channels;
        String sourceId = request.sourceId;
        String str2 = request.title;
        List list = request.days;
        String channelId = request.channelId;
        channels.getClass();
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        RowSelection row2_resolve = channels.policy.resolve(channelAccessPolicyCurrent, sourceId, channelId);
        // Access is checked against the resolved channel before any field validation. A caller
        // without access fails here even if the request is also malformed.
        ResultChecks.requireSuccess(channelAccessPolicyCurrent.accessFor(row2_resolve, audienceRef));
        // Each day must be in 1..7, and an empty list passes. The remaining checks require: time
        // matching timePattern, timeZone at most 80 chars, date at most 10 chars, title at most
        // 200 chars, and duration 1..480 minutes. All of them throw
        // IllegalArgumentException("Failed requirement.").
        if (list == null || !list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                int iIntValue = ((Number) it.next()).intValue();
                if (1 > iIntValue || iIntValue >= 8) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
            }
        }
        String str = request.time;
        if (!RecordingProvider.timePattern.matches(str)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (request.timeZone.length() > 80 || request.date.length() > 10) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (StringsKt.isBlank(str2) || str2.length() > 200) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        int i = request.durationMinutes;
        if (1 > i || i >= 481) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        List listCopyOf = CollectionsKt.sorted(CollectionsKt.distinct(list));
        // The return value is unused. The call sits before the insert, so anything it throws for
        // the given days, time, zone or date prevents the rule from being stored.
        AppUtils.nextScheduledTime(((Number) recordingProvider.clock.now()).longValue(), CollectionsKt.toSet(listCopyOf), request.time, request.timeZone, request.date);
        // Each save passes a fresh UUID string as the last constructor argument.
        RecordingRule rule = new RecordingRule(request.id, row2_resolve.row, request.title, listCopyOf, request.time, request.timeZone, request.date, request.durationMinutes, request.options, null, CoreUtils.newUuidString("toString(...)"));
        recordingProvider.database.helper().insert(rule);
        recordingProvider.scheduleRule(rule.getId());
        return Unit.INSTANCE;
    }

    private final Object updateRecording() {
        RecordingProvider recordingProvider = (RecordingProvider) firstArg;
        RuleDraft request = (RuleDraft) thirdArg;
        RequestAudience audienceRef = (RequestAudience) secondArg;
        ResultTask action = (ResultTask) fourthArg;
        // Optimistic concurrency check. request.revision must equal the stored rule's revision, or
        // "" when no rule is found. For example, a missing rule with revision "" passes, while a
        // missing rule with revision "abc" throws recording_conflict before anything is written.
        RecordingRule filter3B = recordingProvider.findRule(request.id, audienceRef);
        String str = request.revision;
        String revision = filter3B != null ? filter3B.getRevision() : null;
        if (!Intrinsics.areEqual(str, revision == null ? "" : revision)) {
            throw new IllegalStateException("recording_conflict");
        }
        // action runs after the revision check and outside the transaction below. Its effects stay
        // even if the save that follows throws.
        action.call();
        RecordingScheduler3 playbackWatchdog = recordingProvider.database;
        // Built through the five-argument constructor, so saveRecording reads filter3B as
        // firstArg, recordingProvider as thirdArg, request as secondArg and audienceRef as
        // fourthArg. A non-null filter3B means the existing-rule path, which skips the 128-rule
        // cap.
        SubtitleTask task = new SubtitleTask(filter3B, recordingProvider, request, audienceRef, 28);
        // Validation, insert and scheduling in saveRecording all run inside this transaction.
        // resetRules runs only after it returns normally.
        playbackWatchdog.helper().runInTransaction(task);
        recordingProvider.resetRules();
        return Unit.INSTANCE;
    }

}
