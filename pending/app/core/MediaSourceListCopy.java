package app.core;

/**
 * Media3's MediaSourceList (the playlist's media source holders and their timeline), as the app's copy
 * had it merged into AccountViewController's second role. The app plays through the real Media3 1.8.0, so this
 * copy is kept unchanged and not built.
 */
final class MediaSourceListCopy {
    /** The members as they stood in the app's AccountViewController. */
    static final class AccountViewController {
    public final Object contextOrPlayerToken;
    public final Object accountOrHolders;
    public final Object entitlementsOrPeriodMap;
    public final Object premiumTaskOrUidMap;
    public final Object signInTaskOrListener;
    public final Object rootViewOrChildSources;
    public final Object observerOrEnabledHolders;
    public final Object deferredTaskOrAnalytics;
    public Object handlerOrPlaybackOrder;
    public Object tickerOrTransferObserver;
    public boolean signedInOrPrepared;
    public Object countdownViewOrEventHandler;

    /**
     * Holder-list role. The holder list and lookup maps start empty, and the playback order starts
     * as a fresh PlaybackOrder.
     */
    public AccountViewController(PlaylistListener listener, PlaybackAnalytics analytics, EventHandler eventHandler,
            PlayerToken playerToken) {
        this.contextOrPlayerToken = playerToken;
        this.signInTaskOrListener = listener;
        this.handlerOrPlaybackOrder = new PlaybackOrder();
        this.entitlementsOrPeriodMap = new IdentityHashMap<>();
        this.premiumTaskOrUidMap = new HashMap<>();
        this.accountOrHolders = new ArrayList<>();
        this.deferredTaskOrAnalytics = analytics;
        this.countdownViewOrEventHandler = eventHandler;
        this.rootViewOrChildSources = new HashMap<>();
        this.observerOrEnabledHolders = new HashSet<>();
    }

    /**
     * Inserts holders at index in order and keeps firstWindowIndex cumulative. An empty list
     * leaves the order unchanged but still rebuilds the timeline.
     */
    public PlaybackTimeline addHolders(int index, ArrayList holders, PlaybackOrder order) {
        ArrayList holderList = (ArrayList) this.accountOrHolders;
        if (!holders.isEmpty()) {
            this.handlerOrPlaybackOrder = order;
            for (int position = index; position < holders.size() + index; position++) {
                SourceHolder holder = (SourceHolder) holders.get(position - index);
                // The holder at position - 1 is either an existing one or the one inserted on the
                // previous pass. If it starts at window 5 and has 3 windows, this holder starts at
                // 8.
                if (position > 0) {
                    SourceHolder previous = (SourceHolder) holderList.get(position - 1);
                    int firstIndex = previous.firstWindowIndex;
                    holder.firstWindowIndex = previous.source.timeline.inner.windowCount() + firstIndex;
                    holder.removed = false;
                    holder.activePeriodIds.clear();
                } else {
                    holder.firstWindowIndex = 0;
                    holder.removed = false;
                    holder.activePeriodIds.clear();
                }
                int windowCount = holder.source.timeline.inner.windowCount();
                // Holders at or after the insertion point move right by this holder's window count
                // before it is inserted.
                for (int later = position; later < holderList.size(); later++) {
                    ((SourceHolder) holderList.get(later)).firstWindowIndex += windowCount;
                }
                holderList.add(position, holder);
                ((HashMap) this.premiumTaskOrUidMap).put(holder.uid, holder);
                // Holders are only prepared in the prepared state. With no active period the new
                // holder stays enabled and is tracked for later disabling. Otherwise it is
                // disabled at once.
                if (this.signedInOrPrepared) {
                    prepareHolder(holder);
                    if (((IdentityHashMap) this.entitlementsOrPeriodMap).isEmpty()) {
                        ((HashSet) this.observerOrEnabledHolders).add(holder);
                    } else {
                        SourceAndListener entry = (SourceAndListener) ((HashMap) this.rootViewOrChildSources).get(holder);
                        if (entry != null) {
                            entry.source.disable(entry.caller);
                        }
                    }
                }
            }
        }
        return createTimeline();
    }

    /**
     * Recomputes every firstWindowIndex from scratch. Window counts 2, 1, 4 give starts 0, 2, 3.
     */
    public PlaybackTimeline createTimeline() {
        ArrayList holderList = (ArrayList) this.accountOrHolders;
        if (holderList.isEmpty()) {
            return PlaybackTimeline.EMPTY;
        }
        int windowIndex = 0;
        for (int position = 0; position < holderList.size(); position++) {
            SourceHolder holder = (SourceHolder) holderList.get(position);
            holder.firstWindowIndex = windowIndex;
            windowIndex += holder.source.timeline.inner.windowCount();
        }
        return new CombinedTimeline(holderList, (PlaybackOrder) this.handlerOrPlaybackOrder);
    }

    /**
     * Only holders with no active periods are disabled. They leave the enabled set even when no
     * source entry exists.
     */
    public void disableUnusedHolders() {
        Iterator iterator = ((HashSet) this.observerOrEnabledHolders).iterator();
        while (iterator.hasNext()) {
            SourceHolder holder = (SourceHolder) iterator.next();
            if (holder.activePeriodIds.isEmpty()) {
                SourceAndListener entry = (SourceAndListener) ((HashMap) this.rootViewOrChildSources).get(holder);
                if (entry != null) {
                    entry.source.disable(entry.caller);
                }
                iterator.remove();
            }
        }
    }

    /**
     * Releases a holder only after it is marked removed and all its periods are released. It
     * relies on the entry put in the map by prepareHolder.
     */
    public void releaseIfRemoved(SourceHolder holder) {
        if (holder.removed && holder.activePeriodIds.isEmpty()) {
            SourceAndListener entry = (SourceAndListener) ((HashMap) this.rootViewOrChildSources).remove(holder);
            ForwardingListener listener = entry.listener;
            PreparableSource source = entry.source;
            source.release(entry.caller);
            source.removeEventListener(listener);
            source.removeDrmListener(listener);
            ((HashSet) this.observerOrEnabledHolders).remove(holder);
        }
    }

    /**
     * The source entry is stored before prepare, so release and disable calls can find it.
     */
    public void prepareHolder(SourceHolder holder) {
        PreparableSource source = holder.source;
        SourceCaller caller = new SourceCaller(this);
        ForwardingListener listener = new ForwardingListener(this, holder);
        ((HashMap) this.rootViewOrChildSources).put(holder, new SourceAndListener(source, caller, listener));
        String deviceName = DeviceInfo.NAME;
        // Callbacks go to the calling thread's looper, or to the main looper when that thread has
        // none.
        Looper looper = Looper.myLooper();
        Looper eventLooper = looper == null ? Looper.getMainLooper() : looper;
        Handler handler = new Handler(eventLooper, null);
        CopyOnWriteArrayList eventListeners = (CopyOnWriteArrayList) source.eventDispatcher.listeners;
        SourceListenerEntry eventEntry = new SourceListenerEntry();
        eventEntry.handler = handler;
        eventEntry.listener = listener;
        eventListeners.add(eventEntry);
        Looper drmLooper = Looper.myLooper();
        Looper drmEventLooper = drmLooper == null ? Looper.getMainLooper() : drmLooper;
        Handler drmHandler = new Handler(drmEventLooper, null);
        CopyOnWriteArrayList drmListeners = source.drmDispatcher.listeners;
        DrmListenerEntry drmEntry = new DrmListenerEntry();
        drmEntry.handler = drmHandler;
        drmEntry.listener = listener;
        drmListeners.add(drmEntry);
        // Listeners are registered first, so events raised while preparing reach the forwarding
        // listener.
        source.prepare(caller, (TransferObserver) this.tickerOrTransferObserver, (PlayerToken) this.contextOrPlayerToken);
    }

    /**
     * The period must have been registered, or the holder lookup returns null.
     */
    public void releasePeriod(PlaybackPeriod period) {
        IdentityHashMap periodMap = (IdentityHashMap) this.entitlementsOrPeriodMap;
        SourceHolder holder = (SourceHolder) periodMap.remove(period);
        holder.source.releasePeriod(period);
        holder.activePeriodIds.remove(((MaskedPeriod) period).id);
        // Once the last period is gone, disabling is skipped and holders stay enabled, matching
        // addHolders.
        if (!periodMap.isEmpty()) {
            disableUnusedHolders();
        }
        releaseIfRemoved(holder);
    }

    /**
     * Removes holders in [fromIndex, toIndex) from the end backwards, so indices still to be
     * removed don't shift.
     */
    public void removeHolders(int fromIndex, int toIndex) {
        ArrayList holderList = (ArrayList) this.accountOrHolders;
        for (int index = toIndex - 1; index >= fromIndex; index--) {
            SourceHolder holder = (SourceHolder) holderList.remove(index);
            ((HashMap) this.premiumTaskOrUidMap).remove(holder.uid);
            // Later holders move left by the removed window count. For counts 2, 1, 4, removing
            // the middle holder moves the last start from 3 to 2.
            int delta = -holder.source.timeline.inner.windowCount();
            for (int later = index; later < holderList.size(); later++) {
                ((SourceHolder) holderList.get(later)).firstWindowIndex += delta;
            }
            holder.removed = true;
            // Removed holders are released only in the prepared state, and only once none of their
            // periods are active.
            if (this.signedInOrPrepared) {
                releaseIfRemoved(holder);
            }
        }
    }
    }
}
