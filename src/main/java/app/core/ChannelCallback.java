/*
 * A callback whose kind, fixed at construction, decides how the incoming value and the stored
 * channel id reach MainActivity. Bytes go to promptPlaylistImport, a StreamSubtitle is cached for
 * the channel, and a Throwable updates subtitle status. Any other kind opens a channel manager
 * screen built from a Library. Every branch throws if its argument is null and otherwise returns
 * Unit.
 */
package app.core;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.LinkedHashSet;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelCallback implements Converter {

    public final String channelId;
    public final int kind;
    public final MainActivity activity;

    /**
     * Values 0 to 3 select the first four branches of convert, and any other value falls through
     * to the Library branch.
     */
    public ChannelCallback(MainActivity mainActivity, String str, int i) {
        this.kind = i;
        this.activity = mainActivity;
        this.channelId = str;
    }

    @Override
    public final Object convert(Object obj) {
        LayerHost findChannelManager;
        MainActivity mainActivity = this.activity;
        Unit unit = Unit.INSTANCE;
        LinkedHashSet linkedHashSet = MainActivity.preserveKeys;
        String channelId = this.channelId;
        switch (this.kind) {
            case 0:
                byte[] bytes = (byte[]) obj;
                Intrinsics.checkNotNullParameter(bytes, "bytes");
                mainActivity.promptPlaylistImport(channelId, bytes);
                return unit;
            // Kinds 1 and 2 run identical code, so either one caches the subtitle under channelId.
            case 1:
                StreamSubtitle streamSubtitle = (StreamSubtitle) obj;
                Intrinsics.checkNotNullParameter(streamSubtitle, "");
                mainActivity.cacheChannel(channelId, streamSubtitle);
                return unit;
            case 2:
                StreamSubtitle streamSubtitle2 = (StreamSubtitle) obj;
                Intrinsics.checkNotNullParameter(streamSubtitle2, "");
                mainActivity.cacheChannel(channelId, streamSubtitle2);
                return unit;
            case 3:
                Throwable error = (Throwable) obj;
                Intrinsics.checkNotNullParameter(error, "error");
                // The flag is cleared before the channel check, so it resets even when the error
                // concerns a channel other than the current one.
                mainActivity.chAutoSwitch = false;
                Object supportExtractors = FileLogger.INSTANCE;
                FileLogger.warn("Subtitles", "found subtitle not deleted: " + error.getClass().getSimpleName(), null);
                // Only the channel whose id equals the current title updates the label and the
                // global status; errors for other channels are just logged.
                if (Intrinsics.areEqual(channelId, mainActivity.getCurrentTitle())) {
                    ChannelGuideView channelGuideView = mainActivity.screen;
                    // screen is late-initialised, so arriving here before it is set throws rather
                    // than skipping the update.
                    if (channelGuideView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                        throw null;
                    }
                    String string = mainActivity.getString(R.string.subtitle_found_not_deleted);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    channelGuideView.subtitleLabel.text = string;
                    channelGuideView.showGlobalStatus(string);
                }
                return unit;
            default:
                Library droppedChannels = (Library) obj;
                Intrinsics.checkNotNullParameter(droppedChannels, "value");
                MainActivity mainActivity2 = this.activity;
                LayerHost findLayers = mainActivity2.findLayers();
                if (findLayers != null) {
                    OverlayView topLayer = findLayers.getTopLayer();
                    // A screen is pushed only when the host's top layer has an id equal to
                    // channelId. With no top layer, the id is compared as null.
                    if (!Intrinsics.areEqual(topLayer != null ? topLayer.getId() : null, channelId)) {
                        findChannelManager = null;
                    } else {
                        findChannelManager = findLayers;
                    }
                    if (findChannelManager != null) {
                        // The model is built from the library's sources and playlist channels, the
                        // activity's channel map and the device id taken from settings. The host
                        // itself is passed on inside a LayerHostAction.
                        findLayers.pushLayer(new ChannelManagerScreen(mainActivity2, new ChannelManagerModel(droppedChannels.sources, droppedChannels.playlist.channels, mainActivity2.channelMap, ((DeviceIdentityStore) mainActivity2.getSettings().deviceIdentityStore.getValue()).getDeviceId()), mainActivity2.inputHandler, new ScreenActionHandler(1, mainActivity2, MainActivity.class, "editChannel", "editChannel(Lbg/orbit/core/Channel;)V", 0, 0, 7), new ActivityCallback(14, mainActivity2), new LayerHostAction(findChannelManager, 8)));
                    }
                }
                return unit;
        }
    }
}
