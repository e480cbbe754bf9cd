/*
 * Function2 with two behaviours fixed by the constructor used. With id 0 it searches channels
 * through a ChannelApi for a query and source id, turning each hit into a ChannelHit; with id 1 it
 * handles the captions and audio-track keys for MainActivity. owner and dependency hold different
 * types per id and are cast in invoke, and idx is passed to searchChannels in one case and is the
 * track type whose sheet is not opened in the other.
 */
package app.core;

import android.view.KeyEvent;
import androidx.media3.common.C;

import bg.orbit.tv.MainActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class SearchOrKeyAction implements Function2 {
    public final Object owner;
    public final Object dependency;
    public final int idx;
    public final int id;

    @Override
    public final Object invoke(Object first, Object second) {
        // Only the constructors set id, to 0 or 1, so every non-zero id takes the key-handling
        // branch.
        switch (this.id) {
            case 0:
                ChannelApi api = (ChannelApi) this.owner;
                SubtitleTask task = (SubtitleTask) this.dependency;
                String filter = (String) first;
                String sourceId = (String) second;
                Intrinsics.checkNotNullParameter(filter, "query");
                ChannelAccess channels = api.channels;
                Intrinsics.checkNotNullParameter(channels, "channels");
                // task.call runs once before the search and again only after a non-null result.
                task.call();
                ChannelAccessPolicy policy = channels.buildSettings();
                RequestAudience audience = RequestAudience.REMOTE;
                CacheResult search = channels.searchChannels(policy, filter, audience, this.idx, sourceId, new ValueSupplier2(1));
                // A null search result becomes an InvalidArgumentException naming the sourceId
                // argument and quoting the value given.
                if (search == null) {
                    throw new InvalidArgumentException("sourceId", ChannelKeys.concat("Unknown sourceId '", sourceId, "'. Copy it from an orbit_channels item."));
                } else {
                    task.call();
                    List items = search.channels;
                    // collectionSizeOrDefault presizes to items.size when items is a Collection
                    // and to 10 otherwise.
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
                    for (ChannelHolder holder : (List<ChannelHolder>) items) {
                        Channel source = holder.channel;
                        String name = holder.source.getName();
                        Intrinsics.checkNotNullParameter(name, "source");
                        // Each hit copies the channel's own fields and adds the name of the source
                        // it came from.
                        arrayList.add(new ChannelHit(source.getSourceId(), source.getId(), source.getName(), source.getGroup(), name, source.getArchiveDays()));
                    }
                    // truncated and cut are carried over unchanged from the search result.
                    return new CacheResult(arrayList, search.truncated, search.cut);
                }
            default:
                MainActivity activity = (MainActivity) this.owner;
                PanelState panel = (PanelState) this.dependency;
                int keyCode = ((Integer) first).intValue();
                KeyEvent event = (KeyEvent) second;
                LinkedHashSet linkedHashSet = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(event, "event");
                activity.getClass();
                Integer num;
                // Only the CAPTIONS and AUDIO_TRACK keys are handled, and they open the text and
                // audio track sheets. Every other key returns false.
                if (keyCode == KeyEvent.KEYCODE_CAPTIONS) {
                    num = C.TRACK_TYPE_TEXT;
                } else if (keyCode == KeyEvent.KEYCODE_MEDIA_AUDIO_TRACK) {
                    num = C.TRACK_TYPE_AUDIO;
                } else {
                    num = null;
                }
                if (num == null) {
                    return Boolean.FALSE;
                }
                // Only the first key-down acts; repeats and key-up are still reported as handled,
                // so holding CAPTIONS opens the sheet once and no other handler sees the key.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    panel.hide();
                    // The panel is hidden every time, but the sheet opens only when the key's
                    // track type differs from idx; with idx equal to C.TRACK_TYPE_TEXT, CAPTIONS
                    // only hides the panel.
                    if (num.intValue() != this.idx) {
                        activity.showTrackSheet(num);
                    }
                }
                return Boolean.TRUE;
        }
    }

    /**
     * Builds the channel-search variant (id 0).
     */
    public SearchOrKeyAction(ChannelApi channelApi, int i, SubtitleTask subtitleTask) {
        this.id = 0;
        this.owner = channelApi;
        this.idx = i;
        this.dependency = subtitleTask;
    }

    /**
     * Builds the key-handling variant (id 1).
     */
    public SearchOrKeyAction(MainActivity mainActivity, PanelState panelState, int i) {
        this.id = 1;
        this.owner = mainActivity;
        this.dependency = panelState;
        this.idx = i;
    }
}
