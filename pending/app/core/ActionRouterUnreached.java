package app.core;

/**
 * ActionRouter's kinds that no code in the app creates (no "new ActionRouter(KIND, ...)" with these kinds anywhere):
 * they name classes and members the app does not have, so they cannot compile and nothing could run
 * them. Kept here as written, out of the build; ActionRouter keeps the kinds that are created.
 */
final class ActionRouterUnreached {
   final Object run(int kind, Object first, Object second, Object third, Object fourth, Object fifth) {
      switch (kind) {
            case 0:
                SignInRequest.removeAndCache((Config) first, (SignInRequest) second, arg);
                return unit;
            case 3:
                ProgressReporter fingerprint = (ProgressReporter) first;
                Converter losses = (Converter) second;
                JobProgress value = (JobProgress) arg;
                Intrinsics.checkNotNullParameter(value, "value");
                try {
                    // The fingerprint reporter finishes before the losses converter receives the
                    // value.
                    fingerprint.finish();
                    losses.convert(value);
                    return unit;
                } catch (CancellationException e) {
                    Thread.currentThread().interrupt();
                    throw e;
                }
            case 6:
                ActivitySession controller = (ActivitySession) first;
                Wrapper models = (Wrapper) second;
                CatalogScreen view = (CatalogScreen) arg;
                Intrinsics.checkNotNullParameter(view, "view");
                Object sessionValue = models.value;
                if (sessionValue != null) {
                    controller.activeResource = (BrowseResource) sessionValue;
                    controller.scheduler.schedule(view);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("session");
                throw null;
            case 7:
                BrowseResource resource = (BrowseResource) first;
                Wrapper models2 = (Wrapper) second;
                CatalogBrowseSnapshot snapshot = (CatalogBrowseSnapshot) arg;
                Intrinsics.checkNotNullParameter(snapshot, "snapshot");
                // refreshPending is cleared even when the snapshot has no collection and nothing
                // is loaded.
                resource.refreshPending = false;
                MediaFrame mediaFrame = snapshot.collection;
                if (mediaFrame != null) {
                    Object requestsValue = models2.value;
                    if (requestsValue != null) {
                        ((ScopedLoader) requestsValue).load(mediaFrame, snapshot.request, false);
                        return unit;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("requests");
                    throw null;
                }
                return unit;
            case 8:
                ScopedLoader loader = (ScopedLoader) first;
                CatalogScope scope = (CatalogScope) second;
                Object result = ((Outcome4) arg).value;
                if (!(result instanceof kotlin.Result.Failure)) {
                    Map groups = (Map) result;
                    CatalogLoadState loadState = loader.providerOrder;
                    Wrapper requests = (Wrapper) loadState.snapshotRef;
                    Wrapper view2 = (Wrapper) loadState.screenRef;
                    Intrinsics.checkNotNullParameter(scope, "scope");
                    Intrinsics.checkNotNullParameter(groups, "groups");
                    BrowseResource resource2 = (BrowseResource) loadState.resource;
                    // Groups that arrive after the activity is destroyed, or while the screen is
                    // not visible, are discarded. Neither the loaded flag nor loadPending changes
                    // in that case.
                    if (!resource2.activity.isDestroyed()) {
                        if (view2.value == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("view");
                            throw null;
                        }
                        if (((CatalogScreen) view2.value).isVisibleScreen()) {
                            resource2.loadPending = false;
                            ((BooleanHolder) loadState.loadedFlag).value = true;
                            if (view2.value == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("view");
                                throw null;
                            }
                            ((CatalogScreen) view2.value).setGroups(groups);
                            CatalogBrowseSnapshot pendingSnapshot = (CatalogBrowseSnapshot) requests.value;
                            CatalogBrowseSnapshot catalogBrowseSnapshot = null;
                            if (pendingSnapshot != null) {
                                List<FolderEntry> list = pendingSnapshot.folderPath;
                                MediaFrame mediaFrame2 = pendingSnapshot.collection;
                                CatalogCollection catalog = mediaFrame2 instanceof CatalogCollection ? (CatalogCollection) mediaFrame2 : null;
                                // A nested folder still counts as valid if its path has at least
                                // two entries, the first entry is this catalog and the last entry
                                // is one of the newly loaded groups. This holds even when the
                                // catalog id is not itself a group key.
                                boolean collectionRoot = list.size() >= 2 && Intrinsics.areEqual(((FolderEntry) CollectionsKt.first(list)).key, catalog != null ? catalog.id : null) && groups.containsKey(((FolderEntry) CollectionsKt.last(list)).key);
                                // A pending collection that is neither a known provider nor still
                                // reachable from the new groups is dropped. The snapshot is then
                                // reset to the collections folder with an empty path, a zero
                                // anchor and a request copied with "" and 1. A catalog is
                                // reachable when its id is a group key or its folder path passes
                                // the check above.
                                if (mediaFrame2 != null && !ProviderRegistry.providers.contains(mediaFrame2) && (catalog == null || (!groups.containsKey(catalog.id) && !collectionRoot))) {
                                    catalogBrowseSnapshot = CatalogBrowseSnapshot.copy(pendingSnapshot, null, CatalogRequest.copy(pendingSnapshot.request, "", 1, null, null, false, 28), null, new CatalogAnchor(0, 0), null, FolderKind.COLLECTIONS, EmptyList.INSTANCE, 1);
                                } else {
                                    catalogBrowseSnapshot = pendingSnapshot;
                                }
                                catalogBrowseSnapshot = catalogBrowseSnapshot.normalize();
                            }
                            // The pending snapshot is cleared whether or not it was applied, so it
                            // is restored at most once.
                            requests.value = null;
                            if (catalogBrowseSnapshot != null) {
                                MediaFrame collection = catalogBrowseSnapshot.collection;
                                Wrapper requests2 = (Wrapper) loadState.requestsRef;
                                if (collection == null) {
                                    if (view2.value == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("view");
                                        throw null;
                                    }
                                    ((CatalogScreen) view2.value).clearItems();
                                }
                                if (view2.value == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("view");
                                    throw null;
                                }
                                ((CatalogScreen) view2.value).applySnapshot(catalogBrowseSnapshot);
                                if (collection != null) {
                                    if (requests2.value == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("requests");
                                        throw null;
                                    }
                                    ((ScopedLoader) requests2.value).load(collection, catalogBrowseSnapshot.request, false);
                                }
                            }
                            // A status message is shown only when no collection is being loaded.
                            // It is cleared once shown, so it appears a single time.
                            if ((catalogBrowseSnapshot != null ? catalogBrowseSnapshot.collection : null) == null) {
                                CacheResult state = (CacheResult) loadState.statusState;
                                String message = (String) state.message;
                                if (message != null) {
                                    if (view2.value == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("view");
                                        throw null;
                                    }
                                    TextView statusView = ((CatalogScreen) view2.value).statusView;
                                    statusView.setVisibility(0);
                                    statusView.setText(message);
                                    state.message = null;
                                }
                            }
                        }
                    }
                }
                // This runs for successes too. Only a failure carries an exception, and interrupts
                // and cancellations are not reported as request failures.
                Throwable e2 = Outcome4.exceptionOf(result);
                if (e2 != null && !(e2 instanceof InterruptedException) && !(e2 instanceof CancellationException)) {
                    loader.providerOrder.onRequestFailed(scope, null, e2);
                }
                return unit;
            case 10:
                CatalogueService mediaCatalogService = (CatalogueService) first;
                CatalogItem entry = (CatalogItem) second;
                Config source = (Config) arg;
                Intrinsics.checkNotNullParameter(source, "source");
                // The resolved items are saved for the entry before they are returned, so the
                // store holds exactly what the caller receives.
                List items = mediaCatalogService.resolve(source, entry, ResolveScope.SCREEN).items;
                mediaCatalogService.store.saveEpisodes(entry, items);
                return items;
            case 12:
                CatalogScope scope3 = (CatalogScope) first;
                CatalogueService mediaCatalogService2 = (CatalogueService) second;
                Config source3 = (Config) arg;
                Intrinsics.checkNotNullParameter(source3, "source");
                Map resolvedGroups;
                if (ProviderUtils.isKindEnabled(source3, scope3.kind)) {
                    ItemType groupKind = scope3.kind;
                    PendingRegistry pendingLoads = mediaCatalogService2.pendingLoads;
                    Watchlist store = mediaCatalogService2.store;
                    ServerType sourceKind = source3.getKind();
                    Intrinsics.checkNotNullParameter(sourceKind, "kind");
                    GroupCachePolicy cachePolicy;
                    // Each server kind has a fixed cache policy. Only AN_HOUR sources are read
                    // from the catalog_pages table. Any other kind falls through to the store. A
                    // kind missing from this switch throws.
                    switch (sourceKind) {
                        case STALKER:
                            cachePolicy = GroupCachePolicy.NOTHING;
                            break;
                        case M3U:
                        case XTREAM:
                            cachePolicy = GroupCachePolicy.UNTIL_REFRESH;
                            break;
                        case JELLYFIN:
                        case DLNA:
                            cachePolicy = GroupCachePolicy.AN_HOUR;
                            break;
                        default:
                            throw new UnexpectedBranchException(false);
                    }
                    if (cachePolicy == GroupCachePolicy.AN_HOUR) {
                        // groups of these sources are read back from the catalog_pages table
                        String digest = CatalogueService.cacheDigest(source3, groupKind.name());
                        Intrinsics.checkNotNullParameter(digest, "digest");
                        String cacheKey = "groups:".concat(digest);
                        String groupsSourceId = source3.getId();
                        Intrinsics.checkNotNullParameter(groupsSourceId, "sourceId");
                        Intrinsics.checkNotNullParameter(cacheKey, "key");
                        CatalogDbHelper dbHelper = store.db.openHelper();
                        if (!StringsKt.startsWith(cacheKey, "groups:", false)) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("SELECT data,updated FROM catalog_pages WHERE source_id=? AND cache_key=?", new String[]{groupsSourceId, cacheKey});
                        CachedGroups cached;
                        try {
                            if (cursor.moveToFirst()) {
                                Object decoded;
                                try {
                                    Codec groupsGson = SourceResolver.gsonInstance;
                                    BlobCodec codec = dbHelper.codec;
                                    byte[] blob = cursor.getBlob(0);
                                    Intrinsics.checkNotNullExpressionValue(blob, "getBlob(...)");
                                    String jsonText = codec.decode(blob);
                                    Type mapType = new GroupsMapToken().type;
                                    decoded = (LinkedHashMap) groupsGson.b(jsonText, new TypeToken<>(mapType));
                                } catch (Throwable th2) {
                                    decoded = ResultKt.createFailure(th2);
                                }
                                LinkedHashMap cachedMap = (LinkedHashMap) (decoded instanceof kotlin.Result.Failure ? null : decoded);
                                if (cachedMap != null) {
                                    long updated = cursor.getLong(1);
                                    cached = new CachedGroups(cachedMap, updated);
                                } else {
                                    cached = null;
                                }
                            } else {
                                cached = null;
                            }
                        } catch (Throwable th3) {
                            // On an exception the cursor is closed together with the thrown error.
                            // On the normal path it is closed on the line after the block.
                            try {
                                throw th3;
                            } finally {
                                ViewHelper.closeFinally(cursor, th3);
                            }
                        }
                        cursor.close();
                        long now = ((Number) mediaCatalogService2.clock.get()).longValue();
                        String pendingSourceId = source3.getId();
                        ConcurrentHashMap pendingMap = (ConcurrentHashMap) pendingLoads.entries;
                        Intrinsics.checkNotNullParameter(pendingSourceId, "sourceId");
                        Object pending = pendingMap.get(pendingSourceId);
                        ServerType currentKind = source3.getKind();
                        LinkedHashMap cachedGroupMap = cached != null ? cached.groups : null;
                        if (cached != null) {
                            savedAtMs = cached.updatedAt;
                        }
                        LoadResult outcome = AppUtils2.resolveCached(currentKind, cachedGroupMap, savedAtMs, now, pending != null, new GroupFetcher(9, mediaCatalogService2, source3, groupKind));
                        mediaCatalogService2.scheduleRefresh(source3.getId(), outcome.origin, now, false, new GroupCacheWriter(mediaCatalogService2, source3, cacheKey, outcome, 1));
                        // The pending entry is removed only when this call refetched, and only if
                        // the map still holds the same pending object. A newer entry stored for
                        // the source meanwhile is left alone.
                        if (outcome.origin == FetchSource.REFETCHED && pending != null) {
                            String removeId = source3.getId();
                            Intrinsics.checkNotNullParameter(removeId, "sourceId");
                            pendingMap.remove(removeId, pending);
                        }
                        resolvedGroups = (Map) outcome.value;
                    } else {
                        resolvedGroups = store.catalogFor(source3).groupsOf(groupKind);
                    }
                } else {
                    // A kind disabled for the source yields an empty map without touching any
                    // cache.
                    resolvedGroups = EmptyReadOnlyMap.EMPTY;
                }
                return resolvedGroups;
            case 13:
                Set set2 = (Set) first;
                HashSet hidden = (HashSet) second;
                CatalogItem candidate = (CatalogItem) arg;
                Intrinsics.checkNotNullParameter(candidate, "it");
                // Only an OPEN entry is returned. Any other lock state yields null.
                return AccessChecker.check(candidate, set2, hidden) == LockState.OPEN ? candidate : cache;
            case 22:
                PlaybackSession2 controller2 = (PlaybackSession2) first;
                Labeled source4 = (Labeled) second;
                ExternalApplication application = (ExternalApplication) arg;
                Intrinsics.checkNotNullParameter(application, "application");
                PlaybackHost host = controller2.host;
                ScreenController2 screen = controller2.reporter;
                try {
                    host.getClass();
                    FormatSupport2.markUsed((SourceRepository) host.repository, source4.getLabel());
                } catch (Exception e3) {
                    screen.showError(PlaybackError.RESOLVE_FAILED, e3);
                    return unit;
                }
                // Starting a new open cancels one still in progress. Bumping generation before it
                // is read for the task means the new task carries a value that the superseded one
                // does not.
                if (controller2.opening) {
                    controller2.generation++;
                    controller2.opening = false;
                    controller2.releaseJob();
                }
                ResolvedStream p;
                try {
                    p = screen.resolveState(source4);
                } catch (Exception e4) {
                    screen.showError(PlaybackError.OPEN_FAILED, e4);
                    return unit;
                }
                // The support check runs only when a stream resolved. When resolveState returns
                // null, the open continues without it.
                if (p != null) {
                    PlaybackError p2 = PlaybackSession2.checkSupport(p, application);
                    if (p2 != null) {
                        screen.showError(p2, null);
                        return unit;
                    }
                }
                ExternalPlaybackSnapshot snapshot2;
                try {
                    snapshot2 = screen.captureSnapshot();
                } catch (Exception e6) {
                    screen.showError(PlaybackError.OPEN_FAILED, e6);
                    return unit;
                }
                // The snapshot is stored before the job is built. A failure from here on goes
                // through fail, not showError.
                controller2.pendingResult = snapshot2;
                Job1 job;
                try {
                    StreamResolver resolver = (StreamResolver) host.resolver;
                    resolver.getClass();
                    ResolverSession resolverSession = new ResolverSession(resolver);
                    job = new Job1(host, source4, resolverSession);
                } catch (Exception e7) {
                    controller2.fail(PlaybackError.RESOLVE_FAILED, e7);
                    return unit;
                }
                controller2.job = job;
                long generation = controller2.generation;
                CancellableScope cancelable = new CancellableScope();
                controller2.cancelable = cancelable;
                controller2.future = controller2.executor.submit(new DeferredTask3(cancelable, controller2, job, p, generation, application, 1));
                return unit;
            case 23:
                PlaybackSession2 controller3 = (PlaybackSession2) first;
                String trailerSource = (String) second;
                ExternalApplication target = (ExternalApplication) arg;
                Intrinsics.checkNotNullParameter(target, "target");
                ScreenController2 screen2 = controller3.reporter;
                // Like the source path, a pending open is abandoned before the trailer is
                // prepared, so only one open is ever in flight.
                if (controller3.opening) {
                    controller3.generation++;
                    controller3.opening = false;
                    controller3.releaseJob();
                }
                ExternalPlaybackSnapshot snapshot3;
                try {
                    snapshot3 = screen2.captureSnapshot();
                } catch (Exception e9) {
                    screen2.showError(PlaybackError.OPEN_FAILED, e9);
                    return unit;
                }
                controller3.pendingResult = snapshot3;
                controller3.prepare(target, new Trailer(trailerSource), false);
                return unit;
      // (end of moved kinds)
      }
      return null;
   }
}
