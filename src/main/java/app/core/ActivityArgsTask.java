package app.core;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

/**
 * An action of the "Add subtitles" sheet (MainActionTask 6) with its arguments. Kind 9, the device
 * option: the key of what plays (first) is noted as the one the picked file is kept under
 * (ActivityResultHandler 3 reads it back), then the system file picker's request (second) runs.
 * Kind 10, the online search: the film that plays (first) is searched for off the main thread
 * (DispatchTask11 kind 21) while the search sheet is shown; its hits are offered (TaskRunner6 kind
 * 6) while the key of what plays (second) still is the one searched for.
 */
public final class ActivityArgsTask implements ResultTask {
    public final int kind;
    public final MainActivity activity;
    public final Object first;
    public final Object second;

    public ActivityArgsTask(int kind, MainActivity activity, Object first, Object second) {
        this.kind = kind;
        this.activity = activity;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object call() {
        if (this.kind == 10) {
            CatalogItem entry = (CatalogItem) this.first;
            String key = (String) this.second;
            SubtitleActions overlay = (SubtitleActions) this.activity.subtitleLazy.getValue();
            Holder holder = overlay.menu;
            Long token = holder.deadline.nextToken();
            if (token == null) {
                holder.show(overlay.string(R.string.subtitle_search_busy), EmptyList.INSTANCE);
                return Unit.INSTANCE;
            }
            long k = token.longValue();
            long b = holder.deadline.timeoutDeadline;
            holder.show(null, EmptyList.INSTANCE);
            overlay.events.dispatchEvent(new DispatchTask11(21, entry, overlay), hits -> {
                holder.deadline.releaseToken(k);
                if (holder.deadline.isCurrentToken(b, true)) {
                    if (Intrinsics.areEqual(overlay.playbackKey.call(), key)) {
                        new TaskRunner6(hits, key, overlay, entry, 6).call();
                    } else {
                        holder.dismiss();
                    }
                }
                return Unit.INSTANCE;
            }, new SessionCallback(overlay, k, b, key, 1));
            return Unit.INSTANCE;
        }
        if (this.kind != 9) {
            throw new IllegalArgumentException("ActivityArgsTask kind " + this.kind);
        }
        this.activity.currentEpgUrl = (String) this.first;
        ((ResultTask) this.second).call();
        return Unit.INSTANCE;
    }
}
