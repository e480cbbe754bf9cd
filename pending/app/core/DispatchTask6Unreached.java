package app.core;

/**
 * DispatchTask6's kinds that no code in the app creates (no "new DispatchTask6(KIND, ...)" with these kinds anywhere):
 * they name classes and members the app does not have, so they cannot compile and nothing could run
 * them. Kept here as written, out of the build; DispatchTask6 keeps the kinds that are created.
 */
final class DispatchTask6Unreached {
   public final int taskId;
   public final Object first;
   public final Object second;

   public DispatchTask6Unreached(int taskId, Object first, Object second) {
      this.taskId = taskId;
      this.first = first;
      this.second = second;
   }

   public final Object call() {
      switch (this.taskId) {
         case 1:
            return ((Converter)this.first).convert(((SignInRequest)this.second).session);
         case 3: {
            EventBus bus = (EventBus)this.first;
            PlayerState state = (PlayerState)this.second;
            // Read before lastState is overwritten at the end, so every comparison below is
            // against the state from the previous call.
            PlayerState previous = bus.lastState;
            Intrinsics.checkNotNullParameter(state, "state");
            String playbackKind = "live";
            boolean active = state.playerPresent;
            Pair activePair = new Pair("active", active);
            Pair playingPair = new Pair("playing", state.running);
            // Derived value: true only when active and not paused. For example, active=true with
            // paused=true gives false.
            Pair playWhenReadyPair = new Pair("playWhenReady", active && !state.paused);
            Pair bufferingPair = new Pair("buffering", state.buffering);
            Long position = state.positionMs;
            // A null position is reported as 0.
            Pair positionPair = new Pair("positionMs", position != null ? position.longValue() : 0L);
            Pair errorPair = new Pair("errorCode", state.errorCode);
            ChannelState item = state.playingItem;
            // kind stays "live" for a null item or a live channel without archiveTime. An item of
            // any type not listed here throws.
            if (item instanceof Film) {
               playbackKind = "media";
            } else if (item instanceof Recording) {
               playbackKind = "recording";
            } else if (item instanceof LiveChannelState) {
               if (((LiveChannelState)item).archiveTime != null) {
                  playbackKind = "archive";
               }
            } else if (item != null) {
               throw new FormattedException(false);
            }

            Map fields = MapsKt.mapOf(activePair, playingPair, playWhenReadyPair, bufferingPair, positionPair, errorPair, new Pair("kind", playbackKind));
            Event changed = new Event("playback.changed", fields, true);
            if (previous != null) {
               Intrinsics.checkNotNullParameter(previous.capture, "capture");
               Intrinsics.checkNotNullParameter(previous.tracks, "tracks");
               Intrinsics.checkNotNullParameter(previous.nativeText, "nativeText");
               // a change of the progress fields alone raises no event
               PlayerState progressOnly = new PlayerState(previous.playingItem, previous.capture, previous.playerPresent, previous.paused, previous.running, previous.buffering, state.positionMs, previous.durationMs, previous.seekable, previous.errorCode, previous.multiview, previous.playWhenReady, state.bufferedPositionMs, previous.live, previous.rate, state.positionAtMs, previous.periodOffsetMs, previous.timeline, previous.tracks, previous.nativeText, previous.picture);
               if (progressOnly.equals(state)) {
                  changed = null;
               }
            }

            List events = CollectionsKt.listOfNotNull(changed);
            MultiViewState previousMultiview = previous != null ? previous.multiview : null;
            MultiViewState multiview = state.multiview;
            List multiviewEvents;
            // With no multiview now, multiview.closed is sent only when there was one before. No
            // multiview before or after sends nothing.
            if (multiview == null) {
               Event closed = new Event("multiview.closed", null, 6);
               multiviewEvents = CollectionsKt.listOfNotNull(previousMultiview != null ? closed : null);
            } else {
               int audioSlot = multiview.audioSlot;
               Integer fullscreenSlot = multiview.fullscreenSlot;
               ArrayList slots = multiview.slots;
               Iterable previousSlots = previousMultiview != null ? previousMultiview.slots : null;
               if (previousSlots == null) {
                  previousSlots = EmptyList.INSTANCE;
               }

               int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(previousSlots, 10));
               // Previous slots are keyed by slot number, so the comparisons below match slots by
               // number, not by list position. With duplicate numbers the last slot wins.
               LinkedHashMap previousByNumber = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
               for (Object slot : previousSlots) {
                  previousByNumber.put(((ViewSlot)slot).number, slot);
               }

               int slotCount = slots.size();
               ArrayList slotNumbers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(slots, 10));
               for (int index = 0; index < slotCount; index++) {
                  slotNumbers.add(Integer.valueOf(((ViewSlot)slots.get(index)).number));
               }

               Map layoutFields = MapsKt.mapOf(new Pair("slots", slotNumbers));
               Event layoutEvent = new Event("multiview.layout", layoutFields, 4);
               ArrayList previousNumbers;
               if (previousMultiview != null) {
                  ArrayList oldSlots = previousMultiview.slots;
                  previousNumbers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(oldSlots, 10));
                  int oldCount = oldSlots.size();
                  for (int index = 0; index < oldCount; index++) {
                     previousNumbers.add(Integer.valueOf(((ViewSlot)oldSlots.get(index)).number));
                  }
               } else {
                  previousNumbers = null;
               }

               ArrayList currentNumbers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(slots, 10));
               for (int index = 0; index < slotCount; index++) {
                  currentNumbers.add(Integer.valueOf(((ViewSlot)slots.get(index)).number));
               }

               // The layout event fires when the ordered slot numbers differ. On the first
               // multiview state previousNumbers is null, so it always fires.
               List layoutEvents = CollectionsKt.listOfNotNull(!Intrinsics.areEqual(previousNumbers, currentNumbers) ? layoutEvent : null);
               ArrayList changedEvents = new ArrayList<>();
               for (int index = 0; index < slotCount; index++) {
                  ViewSlot slot = (ViewSlot)slots.get(index);
                  // A slot's id is its channelId, else its mediaId. A slot with neither produces
                  // no change event.
                  String itemId = slot.channelId;
                  if (itemId == null) {
                     itemId = slot.mediaId;
                  }

                  int slotNumber = slot.number;
                  Event slotEvent;
                  if (itemId != null) {
                     ViewSlot previousSlot = (ViewSlot)previousByNumber.get(slotNumber);
                     String previousId;
                     if (previousSlot != null) {
                        previousId = previousSlot.channelId;
                        if (previousId == null) {
                           previousId = previousSlot.mediaId;
                        }
                     } else {
                        previousId = null;
                     }

                     // The same id under the same slot number is not a change. A number absent
                     // before reports its id.
                     if (itemId.equals(previousId)) {
                        itemId = null;
                     }

                     if (itemId != null) {
                        Map slotFields;
                        // Suspended slots report suspended=true in place of a kind.
                        if (slot.suspended) {
                           slotFields = MapsKt.mapOf(new Pair("slot", slotNumber), new Pair("id", itemId), new Pair("suspended", Boolean.TRUE));
                        } else {
                           String slotKind = slot.channelId != null ? "channel" : "media";
                           slotFields = MapsKt.mapOf(new Pair("slot", slotNumber), new Pair("id", itemId), new Pair("kind", slotKind));
                        }

                        slotEvent = new Event("multiview.changed", slotFields, 4);
                     } else {
                        slotEvent = null;
                     }
                  } else {
                     slotEvent = null;
                  }

                  if (slotEvent != null) {
                     changedEvents.add(slotEvent);
                  }
               }

               ArrayList withChanges = (ArrayList) CollectionsKt.plus(layoutEvents, changedEvents);
               ArrayList failedSlots = new ArrayList<>();
               for (int index = 0; index < slotCount; index++) {
                  Object element = slots.get(index);
                  ViewSlot slot = (ViewSlot)element;
                  // Errors are reported only on entering the error state. A slot whose previous
                  // state under the same number already had an error is skipped.
                  if (slot.hasError) {
                     ViewSlot previousSlot = (ViewSlot)previousByNumber.get(slot.number);
                     if (previousSlot != null && previousSlot.hasError) {
                        continue;
                     }

                     failedSlots.add(element);
                  }
               }

               ArrayList errorEvents = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(failedSlots, 10));
               int failedCount = failedSlots.size();
               for (int index = 0; index < failedCount; index++) {
                  Integer slotNumber = ((ViewSlot)failedSlots.get(index)).number;
                  Map errorFields = MapsKt.mapOf(new Pair("slot", slotNumber));
                  errorEvents.add(new Event("multiview.error", errorFields, 4));
               }

               ArrayList withErrors = (ArrayList) CollectionsKt.plus(withChanges, errorEvents);
               // No fullscreen slot is sent as -1. The fullscreen event needs a previous
               // multiview, so opening multiview never sends it.
               Integer fullscreenNumber = fullscreenSlot != null ? fullscreenSlot.intValue() : -1;
               Map fullscreenFields = MapsKt.mapOf(new Pair("slot", fullscreenNumber));
               Event fullscreenEvent = new Event("multiview.fullscreen", fullscreenFields, 4);
               Event fullscreenChange = previousMultiview == null || Intrinsics.areEqual(previousMultiview.fullscreenSlot, fullscreenSlot) ? null : fullscreenEvent;
               Integer audioNumber = audioSlot;
               Map audioFields = MapsKt.mapOf(new Pair("slot", audioNumber));
               Event audioEvent = new Event("multiview.audio", audioFields, true);
               // The audio event fires on the first multiview state and whenever audioSlot
               // changes.
               multiviewEvents = CollectionsKt.plus(withErrors, CollectionsKt.listOfNotNull(new Event[]{fullscreenChange, previousMultiview != null && previousMultiview.audioSlot == audioSlot ? null : audioEvent}));
            }

            // Emission order: playback.changed, then layout, slot changes, slot errors,
            // fullscreen, audio.
            ArrayList allEvents = (ArrayList) CollectionsKt.plus(events, multiviewEvents);
            EventSink sink = bus.sink;
            int eventCount = allEvents.size();
            for (int index = 0; index < eventCount; index++) {
               sink.emit((Event)allEvents.get(index));
            }

            // Stored only after every event is emitted. If sink.emit throws, the next call
            // compares against the older state again.
            bus.lastState = state;
            return Unit.INSTANCE;
         }
         case 7:
            ((SelectionSink)this.first).accept(CollectionsKt.toList((Set)this.second));
            return Unit.INSTANCE;
         case 8: {
            BrowserHost host = (BrowserHost)this.first;
            ValueHolder panelRef = (ValueHolder)this.second;
            PanelStack panels = host.panels;
            Object panel = panelRef.value;
            // panelRef must be assigned before this runs. An unset value throws as an
            // uninitialized "view".
            if (panel == null) {
               Intrinsics.throwUninitializedPropertyAccessException("view");
               throw null;
            }

            panels.push((BrowserPanel)panel);
            host.refresh();
            return Unit.INSTANCE;
         }
         case 10: {
            BrowserPanel panel = (BrowserPanel)this.first;
            BrowserCommand command = (BrowserCommand)this.second;
            TextView titleView = panel.titleView;
            // The pending search is cancelled first, for every command type.
            panel.cancelPendingSearch();
            if (Intrinsics.areEqual(command, ClearQuery.INSTANCE)) {
               panel.query = "";
               titleView.setText(panel.buildTitle());
               panel.refreshResults();
               panel.updateHints();
            } else if (command instanceof SetQuery) {
               panel.query = ((SetQuery)command).query;
               titleView.setText(panel.buildTitle());
               panel.refreshResults();
               panel.updateHints();
            } else {
               if (!(command instanceof OpenLocation)) {
                  // Command types other than the three handled here throw.
                  throw new FormattedException(false);
               }

               Location location = ((OpenLocation)command).location;
               boolean hadListFocus = panel.hasListFocus();
               // results and visibleItems are set to the same empty list.
               EmptyList emptyList = (EmptyList)(panel.results = EmptyList.INSTANCE);
               panel.handler.removeCallbacks(panel.searchRunnable);
               panel.setLoading(true, false);
               panel.clearSelection();
               // pendingLocation is kept only when a navigator exists.
               panel.pendingLocation = panel.navigator != null ? location : null;
               FolderLocation folder = location instanceof FolderLocation ? (FolderLocation)location : null;
               String folderPath = folder != null ? folder.path : null;
               // Locations that are not folders use an empty path.
               String path = folderPath == null ? "" : folderPath;
               panel.state = BrowserState.copyWith(panel.state, path, 1, null, null, false, 28);
               titleView.setText(panel.locationTitle(location));
               // Focus is read before the list is cleared and restored afterwards.
               if (hadListFocus) {
                  panel.focusList();
               }

               SelectionRange selection = panel.selection;
               selection.start = null;
               selection.end = null;
               panel.items.clear();
               panel.visibleItems = emptyList;
               panel.adapter.notifyDataSetChanged();
               panel.showDetails(null);
               BrowserPanel.applyTitleStyle(titleView, panel.normalColor, panel.activeColor, panel.mutedColor);
               panel.updateEmptyState();
               panel.setMode(1);
            }

            panel.updateToolbar(true);
            return Unit.INSTANCE;
         }
         case 18: {
            RemoteSession remote = (RemoteSession)this.first;
            RemotePlayCommand command = (RemotePlayCommand)this.second;
            remote.player.play(command.target, PlaySource.REMOTE);
            return Unit.INSTANCE;
         }
         case 19: {
            RemoteSession remote = (RemoteSession)this.first;
            CastRequest request = (CastRequest)this.second;
            remote.player.play(AppHelpers.toPlayTarget(request), PlaySource.REMOTE);
            return Unit.INSTANCE;
         }
         case 20: {
            ResultTask callback = (ResultTask)this.first;
            SettingsSheet sheet = (SettingsSheet)this.second;
            callback.call();
            sheet.close();
            return Unit.INSTANCE;
         }
         case 24: {
            LibraryScanner scanner = (LibraryScanner)this.first;
            AtomicBoolean cancelled = (AtomicBoolean)this.second;
            List folders = FolderSet.listFolders((FolderSet)scanner.folders.getValue(), new CancelCheck(10, cancelled), 1);
            // Rules are loaded only when there are folders. The result pairs each folder with its
            // resolved entry, in folder order.
            List rules = folders.isEmpty() ? EmptyList.INSTANCE : (List)scanner.rules.getValue();
            ArrayList result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(folders, 10));
            for (MediaFolder folder : (List<MediaFolder>)folders) {
               ArrayList defaults = MatchUtils.defaults;
               MediaEntry entry = MatchUtils.resolveEntry(folder.path, rules);
               result.add(new Pair(folder, entry));
            }

            return result;
         }
         default: {
            WatchedToggle toggle = (WatchedToggle)this.first;
            MediaEntry entry = (MediaEntry)this.second;
            // Flips the entry's watched flag and replaces the old entry with the new one.
            toggle.entries.replace(entry, WatchState.withWatched(entry, !WatchState.isWatched(entry)));
            return Unit.INSTANCE;
         }
         // Kind 28 is created only by DeferredTask3's kind 1, which only ActionRouterUnreached creates.
         case 28: {
            ExternalMediaLease lease = (ExternalMediaLease)this.first;
            PlaybackSource source = (PlaybackSource)this.second;
            // A lease can be used once. A second call throws before doing anything else.
            if (!lease.used.compareAndSet(false, true)) {
               throw new IllegalStateException("External media lease already used");
            }

            ServerType providerKind = ProviderRegistry.providerFor((MediaLibrary)lease.services.library, lease.target.id()).kind();
            Intrinsics.checkNotNullParameter(providerKind, "kind");
            // For the other provider kinds, the release task is registered and then run
            // immediately.
            if (providerKind != ServerType.JELLYFIN && providerKind != ServerType.DLNA) {
               ((MediaLibrary)lease.services.library).registerRelease(lease.target.id(), lease.releaseTask);
               lease.releaseTask.call();
            }

            // A null source is resolved from the target. Target types other than item or episode
            // throw.
            if (source == null) {
               MediaServices services = lease.services;
               MediaTarget target = lease.target;
               MediaLibrary library = (MediaLibrary)services.library;
               if (target instanceof ItemTarget) {
                  source = library.itemSource(((ItemTarget)target).itemId);
               } else {
                  if (!(target instanceof EpisodeTarget)) {
                     throw new FormattedException(false);
                  }

                  EpisodeTarget episode = (EpisodeTarget)target;
                  source = library.episodeSource(episode.seriesId, episode.episodeId);
               }
            }

            MediaServices services = lease.services;
            MediaTarget target = lease.target;
            TrackedSession session = SessionRegistry.open((SessionRegistry)services.sessions, ((MediaLibrary)services.library).mediaKey(target.id()), StringJoin.concat("external player of ", MediaServices.describeTarget(services, target)),
                  SessionType.EXTERNAL, null, MediaServices.describeTarget(services, target), null, 40);
            boolean endNow = true;
            // The session is stored and the released and closed flags are read under one lock on
            // the lease.
            synchronized (lease) {
               lease.session = session;
               if (!lease.released && !lease.closed) {
                  endNow = false;
               }
            }

            // the lease was already given back, so the session ends at once
            if (endNow) {
               session.end();
            }

            return source;
         }
      // (end of moved kinds)
      }
      return null;
   }
}
