/*
 * Single Converter whose behaviour is chosen by kind4, which is fixed at construction. Each case
 * casts the inherited target and the input to specific types and forwards them to one method, so
 * one class stands in for many one-argument function references. Cases that only cause a side
 * effect return Unit.INSTANCE, and the others return the callee's result. Any kind4 without its
 * own case, including 2 and 24, falls to the default, which merges the input as a Config. If kind4
 * does not match the real target or input types, the cast throws ClassCastException.
 */
package app.core;

import bg.orbit.tv.LibraryChange;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.time.LocalDate;

import java.net.HttpURLConnection;
import java.util.Map;
import java.util.Set;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ActionDispatcher2 extends ReflectiveFunction implements Converter {
    /**
     * Selects the convert branch. It is set from the constructor's last argument and is separate
     * from the kind passed to the superclass.
     */
    public final int kind4;

    @Override
    public final Object convert(Object value) {
        int arity = kind4;
        switch (arity) {
            case 0 -> {
                String str = (String) value;
                // Each of these null checks throws with the parameter name p0 before any other
                // work is done.
                Intrinsics.checkNotNullParameter(str, "p0");
                AgentSettings settings = (AgentSettings) this.target;
                settings.getClass();
                ViewerSettingsStore store = settings.prefs;
                store.getClass();
                // Reads the boolean preference named by the input key, which is false when the key
                // is absent.
                return store.prefs.getBoolean(str, false);
            }
            case 1 -> {
                Command command = (Command) value;
                Intrinsics.checkNotNullParameter(command, "p0");
                ((AgentController) this.target).enforce(command);
                return Unit.INSTANCE;
            }
            // Cases 3 and 5 behave the same, as do 12 and 13, 16, 17 and the default, 19 and 20,
            // and 27 and 28.
            case 3 -> {
                LibraryChange change = (LibraryChange) value;
                Intrinsics.checkNotNullParameter(change, "p0");
                ((ChangeDispatcher) target).dispatch(change);
                return Unit.INSTANCE;
            }
            case 4 -> {
                String id = (String) value;
                Intrinsics.checkNotNullParameter(id, "p0");
                return ((SourceRepository) target).findSource(id);
            }
            case 5 -> {
                LibraryChange change = (LibraryChange) value;
                Intrinsics.checkNotNullParameter(change, "p0");
                ((ChangeDispatcher) target).dispatch(change);
                return Unit.INSTANCE;
            }
            case 6 -> {
                String name = (String) value;
                Intrinsics.checkNotNullParameter(name, "p0");
                ((BackupSessionManager) target).getClass();
                // True only when the name ends in .orbit or .backup, ignoring case: "Show.BACKUP"
                // gives true and "show.zip" gives false.
                return (!StringsKt.endsWith(name, ".orbit", true) &&
                        !StringsKt.endsWith(name, ".backup", true) ? false : true);
            }
            case 7 -> {
                CatalogItem item = (CatalogItem) value;
                ((CatalogScreen) target).showSynopsis(item);
                return Unit.INSTANCE;
            }
            case 8 -> {
                Marker11 marker = (Marker11) value;
                Intrinsics.checkNotNullParameter(marker, "p0");
                ((CatalogScreen) target).subscribe(marker);
                return Unit.INSTANCE;
            }
            case 9 -> {
                String sourceId = (String) value;
                Intrinsics.checkNotNullParameter(sourceId, "p0");
                return ((WatchlistStore) target).getSource(sourceId);
            }
            case 10 -> {
                ChannelRowView row = (ChannelRowView) value;
                Intrinsics.checkNotNullParameter(row, "p0");
                ChannelPanel panel = (ChannelPanel) target;
                panel.getClass();
                // Makes the row focusable and clickable, then attaches click, key, long-click and
                // focus listeners, each bound to this panel and row.
                row.setFocusable(true);
                row.setClickable(true);
                row.setOnClickListener(new ClickHandler2(2, panel, row));
                row.setOnKeyListener(new KeyHandler2(panel, row, 0));
                row.setOnLongClickListener(new LongClickListener(0, panel, row));
                row.setOnFocusChangeListener(new FocusChangeListener(1, row));
                return Unit.INSTANCE;
            }
            case 11 -> {
                Channel channel = (Channel) value;
                Intrinsics.checkNotNullParameter(channel, "p0");
                ((ChannelPanelLink) target).addChannel(channel);
                return Unit.INSTANCE;
            }
            case 12 -> {
                Throwable error = (Throwable) value;
                Intrinsics.checkNotNullParameter(error, "p0");
                // Both error cases pass the throwable to the screen's static fail helper together
                // with the screen itself.
                ChannelManagerScreen.fail((ChannelManagerScreen) target, error);
                return Unit.INSTANCE;
            }
            case 13 -> {
                Throwable error = (Throwable) value;
                Intrinsics.checkNotNullParameter(error, "p0");
                ChannelManagerScreen.fail((ChannelManagerScreen) target, error);
                return Unit.INSTANCE;
            }
            case 14 -> {
                FileCache fileCache = (FileCache) value;
                Intrinsics.checkNotNullParameter(fileCache, "p0");
                ((TimeshiftRegistry) target).getClass();
                // The cache is a static field on TimeshiftRegistry, so the target cast above only
                // checks the target's type.
                TimeshiftCache timeshiftCache = TimeshiftRegistry.cache;
                timeshiftCache.getClass();
                RecordingDestination file = fileCache.destination;
                // When the cache has no destination, nothing is recorded or released.
                if (file != null) {
                    // Marks the file as pending until 60 s after the clock's current time: a now
                    // of 1,000,000 ms gives an expiry of 1,060,000.
                    long expiresAt = ((Number) timeshiftCache.clock.now()).longValue() + 60000L;
                    timeshiftCache.pendingEntry = new Pair(file, Long.valueOf(expiresAt));
                    // Under the cache's lock, the active entry is released only if it holds the
                    // same file. areEqual also copes with there being no active entry.
                    synchronized (timeshiftCache) {
                        Pair active = timeshiftCache.activeEntry;
                        RecordingDestination activeFile = null;
                        if (active != null) {
                            activeFile = (RecordingDestination) active.getFirst();
                        }
                        boolean isSameFileBeingDeleted = Intrinsics.areEqual(activeFile, file);
                        if (isSameFileBeingDeleted) {
                            timeshiftCache.releaseActive();
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 15 -> {
                Channel channel = (Channel) value;
                Intrinsics.checkNotNullParameter(channel, "p0");
                SourceRepository repo = (SourceRepository) target;
                repo.getClass();
                Config source = repo.getSource(channel.getSourceId());
                MediaProvider provider = repo.getProvider(source);
                // Only Stalker providers receive the request. Any other provider, a radio channel,
                // or a blank provider id returns early without a request.
                StalkerProvider stProvider = null;
                if (provider instanceof StalkerProvider) {
                    stProvider = (StalkerProvider) provider;
                }
                if (((Object) stProvider) == null) return Unit.INSTANCE;
                int dlGenre = 33554432;
                if (channel.isRadio()) return Unit.INSTANCE;
                String channelId = channel.getProviderId();
                boolean isBlank = StringsKt.isBlank(channelId);
                if (isBlank) return Unit.INSTANCE;
                // Sends the itv set_last_id request with id set to the channel's provider id, and
                // its result is not used.
                Map<String, String> resolvedMap = CommonUtils.mapOf("id", channel.getProviderId());
                stProvider.request(
                        dlGenre,
                        "itv",
                        "set_last_id",
                        resolvedMap
                );
                return Unit.INSTANCE;
            }
            case 16 -> {
                Config config = (Config) value;
                return ((ConfigMerger) target).mergeConfig(config);
            }
            case 17 -> {
                Config config = (Config) value;
                return ((ConfigMerger) target).mergeConfig(config);
            }
            case 18 -> {
                DidlObject itemOrContainer = (DidlObject) value;
                Intrinsics.checkNotNullParameter(itemOrContainer, "p0");
                ((MediaItemMapper) target).getClass();
                // Delegates to the static isVideoItem check on the DIDL item or container.
                return MediaItemMapper.isVideoItem(itemOrContainer);
            }
            case 19 -> {
                ApplyResult result = (ApplyResult) value;
                Intrinsics.checkNotNullParameter(result, "p0");
                ((DatabaseRecordReader) target).getClass();
                // Both cases return the static resultOf conversion of the apply result.
                return DatabaseRecordReader.resultOf(result);
            }
            case 20 -> {
                ApplyResult result = (ApplyResult) value;
                Intrinsics.checkNotNullParameter(result, "p0");
                ((DatabaseRecordReader) target).getClass();
                return DatabaseRecordReader.resultOf(result);
            }
            case 21 -> {
                LocalDate date = (LocalDate) value;
                Intrinsics.checkNotNullParameter(date, "p0");
                ((ChannelGuideView) target).setDate(date);
                return Unit.INSTANCE;
            }
            case 22 -> {
                PlayerAction action = (PlayerAction) value;
                Intrinsics.checkNotNullParameter(action, "p0");
                ChannelGuideView.handleAction((ChannelGuideView) target, action);
                return Unit.INSTANCE;
            }
            case 23 -> {
                String name = (String) value;
                // Returns the named response header's value, or null when the connection has no
                // such header.
                return ((HttpURLConnection) target).getHeaderField(name);
            }
            case 25 -> {
                Throwable error = (Throwable) value;
                Intrinsics.checkNotNullParameter(error, "p0");
                ((ErrorMessages) target).getClass();
                // Turns the throwable into a message key through the static ErrorMessages helper.
                return ErrorMessages.getErrorKey(error);
            }
            case 26 -> {
                String query = (String) value;
                Intrinsics.checkNotNullParameter(query, "p0");
                // Returns the sort key that the builder derives from the query string.
                return ((NaturalKeyBuilder) target).buildSortKey(query);
            }
            case 27 -> {
                Channel channel = (Channel) value;
                Intrinsics.checkNotNullParameter(channel, "p0");
                ((MappingMerger) target).getClass();
                String id = channel.getId();
                String url = channel.getUrl();
                // Builds a Candidate from the channel's id, its url and an EPG key made from its
                // EPG id and name.
                String resolvedName = AppUtils2.buildEpgKey(channel.getEpgId(), channel.getName());
                return new Candidate(id, url, resolvedName);
            }
            case 28 -> {
                Channel channel = (Channel) value;
                Intrinsics.checkNotNullParameter(channel, "p0");
                ((MappingMerger) target).getClass();
                String id = channel.getId();
                String url = channel.getUrl();
                String resolvedName = AppUtils2.buildEpgKey(channel.getEpgId(), channel.getName());
                return new Candidate(id, url, resolvedName);
            }
            default -> {
                Config config = (Config) value;
                return ((ConfigMerger) target).mergeConfig(config);
            }
        }
    }

    /**
     * The first seven arguments go to ReflectiveFunction, and branch becomes kind4.
     */
    public ActionDispatcher2(int kind, Object instance, Class clz, String propName, String label, int p5, int p6, int branch) {
        super(kind, instance, clz, propName, label, p5, p6);
        kind4 = branch;
    }
}
