package app.core;

import bg.orbit.tv.MainActivity;

/**
 * MainActivityProvider's kinds that no code in the app creates (no "new MainActivityProvider(KIND, activity)" with these kinds anywhere):
 * they name classes and members the app does not have, so they cannot compile and nothing could run
 * them. Kept here as written, out of the build; MainActivityProvider keeps the kinds that are created.
 */
final class MainActivityProviderUnreached {
   public final int kind;
   public final MainActivity activity;

   MainActivityProviderUnreached(int i, MainActivity mainActivity) {
      this.kind = i;
      this.activity = mainActivity;
   }

   public final Object call() {
      switch (kind) {
            case 5:
                MainActivity mainActivity5 = this.activity;
                Library playlistState = mainActivity5.channelGroup;
                int channelCount;
                ChannelList state;
                if (playlistState != null && (state = playlistState.playlist) != null) {
                    channelCount = ((List) state.channels).size();
                } else {
                    channelCount = 0;
                }
                Pair pair2 = new Pair("channels", Integer.valueOf(channelCount));
                Pair pair22 = new Pair("settings", Integer.valueOf(mainActivity5.channelMap.size()));
                Pair pair23 = new Pair("guideChannels", Integer.valueOf(((Map) mainActivity5.lockToken).size()));
                Iterator it = ((Map) mainActivity5.lockToken).values().iterator();
                int guideRows = 0;
                while (it.hasNext()) {
                    guideRows += ((List) it.next()).size();
                }
                Pair pair24 = new Pair("guideRows", Integer.valueOf(guideRows));
                BufferStats bufferStats = mainActivity5.groupRepository;
                int allocatedBytes;
                if (bufferStats != null) {
                    synchronized (bufferStats) {
                        allocatedBytes = bufferStats.count * bufferStats.blockSize;
                    }
                } else {
                    allocatedBytes = 0;
                }
                Pair pair25 = new Pair("playerAllocatedKb", Integer.valueOf(allocatedBytes / 1024));
                PlayerBuffer playerBuffer = mainActivity5.actionQueue;
                Pair pair26 = new Pair("playerMinAheadS", Integer.valueOf((playerBuffer != null ? playerBuffer.minAheadMs : 0) / 1000));
                PlayerBuffer playerBuffer2 = mainActivity5.actionQueue;
                Pair pair27 = new Pair("playerBackS", Integer.valueOf((playerBuffer2 != null ? playerBuffer2.backMs : 0) / 1000));
                PlayerBuffer playerBuffer3 = mainActivity5.actionQueue;
                Integer valueOf7 = Integer.valueOf((playerBuffer3 != null ? playerBuffer3.targetBytes : 0) / 1024);
                LinkedHashMap mapOf = new LinkedHashMap(MapsKt.mapOf(pair2, pair22, pair23, pair24, pair25, pair26, pair27, new Pair("playerTargetKb", valueOf7)));
                RateLimiter cacheStore = mainActivity5.getSettings().caches;
                Map linkedHashMap = new LinkedHashMap();
                Iterator it2 = cacheStore.entries().iterator();
                while (it2.hasNext()) {
                    Pair pair28 = (Pair) it2.next();
                    String name = (String) pair28.getFirst();
                    TrimCandidates candidates = (TrimCandidates) pair28.getSecond();
                    Object size;
                    try {
                        size = candidates.trimmable.currentSize();
                    } catch (Throwable th) {
                        size = ResultKt.createFailure(th);
                    }
                    if (!(size instanceof kotlin.Result.Failure)) {
                        linkedHashMap.put(name, Integer.valueOf(((Number) size).intValue()));
                    }
                }
                return MapsKt.plus(mapOf, linkedHashMap);
            case 6:
                MainActivity mainActivity11 = this.activity;
                LinkedHashSet linkedHashSet5 = mainActivity11.preserveKeys;
                return new StatusPresenter(mainActivity11, mainActivity11.getSettings().getStatusSource(), mainActivity11.getSettings().getStatusStore(), (RefreshScheduler) mainActivity11.parentalPrefs.getValue(), new ScreenController2(mainActivity11));
            case 9:
                MainActivity mainActivity14 = this.activity;
                LinkedHashSet linkedHashSet8 = mainActivity14.preserveKeys;
                return new WorkerBundle(new MainActivityAction(3, mainActivity14), mainActivity14.historyExecutor, new DiskCache(0, mainActivity14));
      }
      return null;
   }
}
