package app.core;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import com.google.common.base.Preconditions;

/**
 * Each constructor fills the Object fields with different types, and each method casts them to the
 * type it expects, so an instance only suits the methods that match how it was built. (Media3's
 * Ogg seeker that shared this class is kept in OggSeekerCopy.)
 */
public final class EngagementTracker {
    public long screenStartMs;
    public long lastEventMs;
    public Object screenName;
    public Object lastResumeMs;

    /** A tracker that has not counted anything yet. */
    public EngagementTracker() {
    }

    public EngagementTracker(long j, int i) {
        Preconditions.checkState(this.screenName == null);
        this.screenStartMs = j;
        this.lastEventMs = j + ((long) i);
    }

    /**
     * Every element must be a GeneratedText or the cast throws; an empty list gives an empty
     * result.
     */
    public static final ArrayList collectItems(List list) {
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator it = list.iterator();

        while (it.hasNext()) {
            GeneratedText generatedText = (GeneratedText) it.next();

            arrayList.add(generatedText.text);
        }

        return arrayList;
    }

    /**
     * Adds the time since the last resume to lastEventMs, then restarts the count when
     * Intrinsics.areEqual(screenName, str) is false.
     */
    public void trackScreen(String str, boolean z) {
        long now = ((Number) TimeProviders.ELAPSED_REALTIME.get()).longValue();
        Number resumedAt = (Long) this.lastResumeMs;
        // Example: resumed at 10000, now 10500 and a stored total of 300 give 800.
        if (resumedAt != null) {
            long resumedAtMs = resumedAt.longValue();
            long total = this.lastEventMs;
            long elapsed = now - resumedAtMs;
            // a clock going backwards adds nothing
            this.lastEventMs = total + (elapsed < 0L ? 0L : elapsed);
        }
        // This runs after the accumulation, so time on the old screen is added and then dropped by
        // the reset to 0.
        if (!Intrinsics.areEqual(this.screenName, str)) {
            this.screenName = str;
            this.lastEventMs = 0L;
            this.screenStartMs = now;
        }
        // Time is only counted while z is set and str is non-null; otherwise the next call adds
        // nothing.
        this.lastResumeMs = z && str != null ? Long.valueOf(now) : null;
    }

    public EngagementTracker() {
    }
}
