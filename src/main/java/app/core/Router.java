package app.core;

import androidx.media3.common.Player;
import bg.orbit.tv.LibraryChange;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.text.StringsKt;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.collections.MapsKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/**
 * Runs one of several tasks against the activity, chosen by taskIndex; any index without its own
 * case, including 29 created in case 14, falls through to default.
 */
public final class Router implements ResultTask {
    public final int taskIndex;
    public final MainActivity activity;

    public Router(int taskIndex, MainActivity activity) {
        this.taskIndex = taskIndex;
        this.activity = activity;
    }

    /** The same as invoke, for callers that hold this as a supplier. */
    public final Object get() {
        return invoke();
    }

    @Override
    public final Object call() {
        return invoke();
    }

    @Override
    public final Object invoke() {
        try {
            MainActivity m = activity;
            switch (taskIndex) {
                case 1: {
                    Configuration configuration = m.getResources().getConfiguration();
                    Integer w = Integer.valueOf(configuration.smallestScreenWidthDp);
                    Integer u = Integer.valueOf(configuration.uiMode);
                    // Smallest width comes first and uiMode second, boxed so both fit the Pair.
                    return new Pair(w, u);
                }
                case 2:
                    return ViewHelper.currentUiLayout(m);
                case 3: {
                    ChannelGuideView screen = m.screen;
                    // Reading screen before it is assigned throws instead of returning null.
                    if (screen == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                        // Not reached, because the call above throws.
                        throw null;
                    }
                    screen.reloadLogos();
                    return Unit.INSTANCE;
                }
                case 4:
                    return (SubtitleRepository) m.loadingFlow.getValue();
                case 5:
                    NotificationSettings.openSettings(m);
                    return Unit.INSTANCE;
                case 6:
                    return (SubtitleRepository) m.loadingFlow.getValue();
                case 7:
                    // Mutable list with the normalized preferred subtitle language first and
                    // English as the fallback.
                    return CollectionsKt.toMutableList(ArraysKt.asList(new String[]{LanguageCodes2.normalize(AgentPrefs.getSubtitleLanguage(m.getPrefsState())), "en"}));
                case 8:
                    return m.getSettingsState().pick(m.browserLauncher, new String[]{"*/*"}, new PickerCallbacks(1));
                case 10:
                    m.getSettingsState().observe(m.audioCallbacks, new PickerCallbacks(1));
                    return Unit.INSTANCE;
                case 11:
                    return m.getSettingsState().select(m.epgState, null);
                case 13:
                    return m.getSettingsState().pick(m.brightnessLink, new String[]{"*/*"}, new PickerCallbacks(1));
                case 14:
                    return m.getSettingsState().pick(m.dismissRequest, null, new Router(29, m));
                case 15: {
                    ChannelGuideView screen = m.screen;
                    if (screen == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                        throw null;
                    }
                    return screen.getLayers().containsKey("settings");
                }
                case 16: {
                    PriorityLoader state = (PriorityLoader) m.hdrLazy.getValue();
                    state.index.post(new LogosFolderActions(state, 5));
                    return Unit.INSTANCE;
                }
                case 17: {
                    ChannelGuideView screen = m.screen;
                    if (screen == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                        throw null;
                    }
                    return screen;
                }
                case 18:  return m.player;
                case 19: {
                    Player player;

                    boolean shouldShow = false;

                    // Picture-in-picture needs a ready player, the PIP feature and the
                    // "pip_on_home" preference (off by default).
                    if (m.isPlayerReady && m.getPlaybackConfig().isEnabled(PremiumFeature.PIP) && m.getPrefsState().getBoolean("pip_on_home", false)) {
                        ChannelGuideView screen = m.screen;
                        if (screen == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("screen");
                            throw null;
                        }

                        if (screen.getFullscreen()) {
                            player = m.player;

                            // The player must be playing in fullscreen with no dialog open.
                            if (player != null && player.isPlaying() && m.activeDialog == null) {
                                Channel channel = m.currentChannel;
                                // Shown when there is no current channel or checkAccess rejects
                                // it.
                                if (channel == null || !m.checkAccess(channel)) {
                                    shouldShow = true;
                                }
                            }
                        }
                    }

                    return Boolean.valueOf(shouldShow);
                }
                case 21: {
                    m.finishAndRemoveTask();
                    return Unit.INSTANCE;
                }
                case 22: {
                    RecordingProvider rg = m.getSettings().recordingProvider();

                    MainActivityAction qs = new MainActivityAction(0, m);

                    return new RecordingsContext(m, rg, qs);
                }
                case 23: {
                    Library lib = m.channelGroup;

                    Object v4;
                    if (lib == null) {
                        v4 = null;
                    } else {
                        ChannelList ctx = lib.playlist;
                        if (ctx == null) {
                            v4 = null;
                        } else {
                            v4 = ctx.channels;
                        }
                    }
                    // Falls back to an empty list when there is no library or playlist.
                    return v4 != null ? v4 : EmptyList.INSTANCE;
                }
                case 24: {
                    Library lib = m.channelGroup;

                    List sources;
                    if (lib == null || (sources = lib.sources) == null) {
                        sources = EmptyList.INSTANCE;
                    }
                    int size = CollectionsKt.collectionSizeOrDefault(sources, 10);

                    int newCap = MapsKt.mapCapacity(size);
                    // The capacity never drops below 16.
                    int actualCap = newCap < 16 ? 16 : newCap;

                    // LinkedHashMap keeps source order; for a duplicate id the last name wins at
                    // the first position.
                    Map map = new LinkedHashMap(actualCap);

                    Iterator it = sources.iterator();

                    while (it.hasNext()) {
                        Object element = it.next();

                        SourceSummary summary = (SourceSummary) element;

                        String id = summary.config.getId();

                        String name = summary.config.getName();

                        map.put(id, name);
                    }
                    return map;
                }
                case 25: {
                    Player p = m.player;
                    if (p == null) {
                        // With no player there is no offset, so the result is null, not 0.
                        return null;
                    }
                    long b = p.getCurrentPosition();
                    long a = m.resolvePosition(p);
                    // Positive when the player is ahead of the resolved position.
                    long diff = b - a;

                    return Long.valueOf(diff);
                }
                case 26: {
                    Player p = m.player;

                    boolean j = p != null && p.isPlaying();

                    return Boolean.valueOf(j);
                }
                case 28: {
                    String title = m.getString(R.string.main_multiview_3ef8bf);

                    // Offers layouts of 2 and 4 windows; each entry pairs its label with the
                    // action for that count.
                    Iterable numbers = ArraysKt.toList(new Integer[]{2, 4});

                    int sizeHint = CollectionsKt.collectionSizeOrDefault(numbers, 10);
                    ArrayList items = new ArrayList(sizeHint);

                    for (Object obj : (Iterable) numbers) {
                        int n = ((Number) obj).intValue();
                        String label = m.getString(R.string.main_windows_0158de, Integer.valueOf(n));
                        MainActivityTask4 fn = new MainActivityTask4(m, n, 3);
                        items.add(new Pair(label, fn));
                    }

                    DeviceUtils.showSheet(m, title, items, m.getString(R.string.main_keeps_the_current_video_choose_a_channel_a082c2), 0, null, null, null, null, null, null, null, null, 8184);

                    return Unit.INSTANCE;
                }
                default: {
                    StorageController gv = m.getOptions();
                    ActionDispatcher3 pending = gv.pendingDialog;
                    // The pending dialog is dropped without being shown.
                    gv.pendingDialog = null;
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // Checked exceptions, such as from JSONObject or the timed await, escape unchanged
            // although invoke() does not declare them.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
