package app.core;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The channel lists loaded per source (SourceRepository.loadSourceChannels): primary runs the
 * loads, secondary maps a source id to the CacheKey of its latest load, so that callers asking
 * for the same source and revision share one load. Trimming forgets the loads.
 */
public final class ChannelRowCache implements EpgProvider {
    public final ResultTask onMain;
    public final ThreadPoolExecutor primary = new ThreadPoolExecutor(2, 2, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue());
    public final ConcurrentHashMap secondary = new ConcurrentHashMap();

    public ChannelRowCache(ResultTask onMain) {
        this.onMain = onMain;
        primary.allowCoreThreadTimeOut(true);
    }

    @Override
    public final int currentSize() {
        return secondary.size();
    }

    @Override
    public final void trim(int level) {
        secondary.clear();
    }
}
