/*
 * Runs one of two actions for a source row when called, always returning Unit. Mode 0 looks up the
 * source's live entry in the activity's channel group by config id to build a subtitle. It then
 * pairs each label with a PlaylistMenuAction and shows them in one sheet; the STALKER-only entry
 * is left null for other kinds and dropped before display. Any other mode opens the extra EPG
 * sheet for the source's id when the playback config allows PremiumFeature.EXTRA_EPG, and the
 * premium gate when it does not.
 */
package app.core;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.Iterator;
import java.util.LinkedHashSet;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Actions for a source row: mode 0 shows the source's action sheet (refresh, edit, export, proxy,
 * advanced settings, the MAG profile for {@link ServerType#STALKER}, extra EPG sources, enable/disable,
 * remove); any other mode opens the extra EPG sources or the premium gate.
 */
public final class ChannelActionTask implements ResultTask {
    /**
     * 0 selects the action sheet; every other value takes the extra-EPG path.
     */
    public final int mode;
    public final MainActivity activity;
    /**
     * Only its config is used: the sheet reads the config's id, name, kind, settings and enabled
     * flag, and the lookup matches on the id.
     */
    public final SourceSummary channelItem;

    public ChannelActionTask(MainActivity activity, SourceSummary channelItem, int i) {
        this.mode = i;
        this.activity = activity;
        this.channelItem = channelItem;
    }

    @Override
    public final Object call() {
        int i = this.mode;
        Unit unit = Unit.INSTANCE;
        SourceSummary channelItem = this.channelItem;
        switch (i) {
            case 0: {
                LinkedHashSet preserveKeys = MainActivity.preserveKeys;
                Config config = channelItem.config;
                MainActivity activity = this.activity;
                Library channelGroup = activity.channelGroup;
                // Stays null, and the sheet gets no subtitle, when the channel group or its
                // sources are null or no source has a matching id.
                String subtitle = null;
                if (channelGroup != null) {
                    Iterable sources = channelGroup.sources;
                    if (sources != null) {
                        Iterator iterator = sources.iterator();
                        Object found;
                        // Linear scan that stops at the first source whose config id equals this
                        // one's; found is null after the last element if none matched.
                        while (true) {
                            if (!iterator.hasNext()) {
                                found = null;
                                break;
                            }
                            found = iterator.next();
                            // areEqual is null-safe, so two null ids count as a match.
                            if (Intrinsics.areEqual(((SourceSummary) found).config.getId(), config.getId())) {
                                break;
                            }
                        }
                        SourceSummary status = (SourceSummary) found;
                        if (status != null) {
                            String errorText = status.error;
                            // A source with 120 channels and an error of "  " gives the
                            // kind-and-count line plus ""; a non-blank error instead adds
                            // ChannelKeys.join of "\n\n" and ErrorFormatter's text.
                            subtitle = ChannelKeys.combine(activity.getString(R.string.main_channels_39d51b, config.getKind(), Integer.valueOf(status.channelCount)), StringsKt.isBlank(errorText) ? "" : ChannelKeys.join("\n\n", ErrorFormatter.format(activity, errorText)));
                        }
                    }
                }
                String title = config.getName();
                String string = activity.getString(R.string.main_refresh_239be3);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                // The number passed to each PlaylistMenuAction (1 to 9) picks its action and follows
                // the order of the sheet entries.
                PlaylistMenuAction runnable = new PlaylistMenuAction(activity, config, 1);
                Pair pair = new Pair(string, runnable);
                String string2 = activity.getString(R.string.main_edit_4d53d5);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                PlaylistMenuAction runnable2 = new PlaylistMenuAction(activity, config, 2);
                Pair pair2 = new Pair(string2, runnable2);
                String string3 = activity.getString(R.string.playlist_export);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                PlaylistMenuAction runnable3 = new PlaylistMenuAction(activity, config, 3);
                Pair pair3 = new Pair(string3, runnable3);
                String proxyLabel = activity.getString(R.string.main_proxy_a467f3);
                CharSequence proxy = (CharSequence) config.getSettings().get("httpProxy");
                // The label shows On only for a non-null, non-blank httpProxy setting; an absent
                // key or a value of "  " shows Off.
                String string4 = activity.getString(R.string.settings_value_label, proxyLabel, activity.getString((proxy != null && !StringsKt.isBlank(proxy)) ? R.string.main_on_547612 : R.string.main_off_4702de));
                PlaylistMenuAction runnable4 = new PlaylistMenuAction(activity, config, 4);
                Pair pair4 = new Pair(string4, runnable4);
                String string5 = activity.getString(R.string.main_advanced_settings_8b2e3b);
                Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
                PlaylistMenuAction runnable5 = new PlaylistMenuAction(activity, config, 5);
                Pair pairX2 = new Pair(string5, runnable5);
                // Null unless the config kind is STALKER, so the MAG profile entry appears only
                // for that kind.
                Pair pairX = null;
                if (config.getKind() == ServerType.STALKER) {
                    String string6 = activity.getString(StringResourceIds.web_mag_title);
                    Intrinsics.checkNotNullExpressionValue(string6, "getString(...)");
                    PlaylistMenuAction runnable6 = new PlaylistMenuAction(activity, config, 6);
                    pairX = new Pair(string6, runnable6);
                }
                String string7 = activity.getString(R.string.main_additional_epg_sources_cbe1be);
                Intrinsics.checkNotNullExpressionValue(string7, "getString(...)");
                PlaylistMenuAction runnable7 = new PlaylistMenuAction(activity, config, 7);
                Pair pairX4 = new Pair(string7, runnable7);
                // The label names the opposite of the current state: an enabled source offers
                // Disable, a disabled one Enable.
                String toggleLabel = activity.getString(config.isEnabled() ? R.string.main_disable_4551ff : R.string.main_enable_93189b);
                Intrinsics.checkNotNull(toggleLabel);
                PlaylistMenuAction runnable8 = new PlaylistMenuAction(activity, config, 8);
                Pair pair5 = new Pair(toggleLabel, runnable8);
                String string8 = activity.getString(R.string.main_remove_00b4d8);
                Intrinsics.checkNotNullExpressionValue(string8, "getString(...)");
                PlaylistMenuAction runnable9 = new PlaylistMenuAction(activity, config, 9);
                Pair pair6 = new Pair(string8, runnable9);
                // The array order is the sheet order; filterNotNull removes only pairX, leaving
                // nine entries for STALKER and eight for other kinds.
                DeviceUtils.showSheet(activity, title, ArraysKt.filterNotNull(new Pair[] {pair, pair2, pair3, pair4, pairX2, pairX, pairX4, pair5, pair6}), subtitle, 0, null, null, null, null, null, null, null, null, 8184);
                return unit;
            }
            default: {
                String serverId = channelItem.config.getId();
                LinkedHashSet preserveKeys = MainActivity.preserveKeys;
                PremiumFeature required = PremiumFeature.EXTRA_EPG;
                MainActivity activity = this.activity;
                // The availability check decides between the two paths, so a source without the
                // feature never reaches showExtraSheet.
                if (activity.getPlaybackConfig().isAvailable(required)) {
                    ((EpgSourceMenu) activity.dolbyLazy.getValue()).showExtraSheet(serverId);
                } else {
                    activity.showPremiumGate(required);
                }
                return unit;
            }
        }
    }
}
