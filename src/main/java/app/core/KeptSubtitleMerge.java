package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The kept-subtitle index after one subtitle is added (KeptSubtitleStore.keepSubtitle): the new
 * entry joins the index, and when more than MAX_KEPT subtitles are kept the oldest ones (by the
 * time they were saved) leave it. Their file ids come back in removed, so the caller deletes those
 * files once the new index is saved.
 */
public final class KeptSubtitleMerge {
    /** As many kept subtitles as the selected-subtitle store keeps files (the 32 newest). */
    public static final int MAX_KEPT = 32;

    public final ArrayList updated;
    public final ArrayList removed;

    public KeptSubtitleMerge(ArrayList updated, ArrayList removed) {
        this.updated = updated;
        this.removed = removed;
    }

    public static KeptSubtitleMerge merge(List<KeptSubtitle> entries, KeptSubtitle added) {
        ArrayList<KeptSubtitle> all = new ArrayList<>(entries);
        all.add(added);
        ArrayList removed = new ArrayList();
        if (all.size() > MAX_KEPT) {
            // Newest first; ties keep index order, so the entry just added stays.
            ArrayList<KeptSubtitle> byAge = new ArrayList<>(all);
            Collections.reverse(byAge);
            byAge.sort((a, b) -> Long.compare(b.savedAt, a.savedAt));
            List<KeptSubtitle> evicted = byAge.subList(MAX_KEPT, byAge.size());
            for (KeptSubtitle entry : evicted) {
                if (entry != added) {
                    removed.add(entry.subtitle);
                }
            }
            all.removeIf(entry -> entry != added && removed.contains(entry.subtitle));
        }
        return new KeptSubtitleMerge(all, removed);
    }
}
