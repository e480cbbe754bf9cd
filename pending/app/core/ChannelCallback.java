package app.core;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.LinkedHashSet;
import java.util.List;

public final class ChannelCallback implements Converter {

    public final String channelId;
    public final int kind;
    public final MainActivity activity;

    public ChannelCallback(MainActivity mainActivity, String str, int i) {
        this.kind = i;
        this.activity = mainActivity;
        this.channelId = str;
    }

    @Override
    public final Object convert(Object obj) {
        LayerHost findChannelManager;
        MainActivity mainActivity = this.activity;
        CD0 unit = CD0.a;
        LinkedHashSet linkedHashSet = MainActivity.preserveKeys;
        String channelId = this.channelId;
        switch (this.kind) {
            case 0:
                byte[] bytes = (byte[]) obj;
                WL.p(bytes, "bytes");
                mainActivity.promptPlaylistImport(channelId, bytes);
                return unit;
            case 1:
                StreamSubtitle streamSubtitle = (StreamSubtitle) obj;
                WL.p(streamSubtitle, "");
                mainActivity.cacheChannel(channelId, streamSubtitle);
                return unit;
            case 2:
                StreamSubtitle streamSubtitle2 = (StreamSubtitle) obj;
                WL.p(streamSubtitle2, "");
                mainActivity.cacheChannel(channelId, streamSubtitle2);
                return unit;
            case 3:
                Throwable error = (Throwable) obj;
                WL.p(error, "error");
                mainActivity.chAutoSwitch = false;
                Object supportExtractors = StorageBridge.supportExtractors;
                StorageBridge.warn("Subtitles", "found subtitle not deleted: " + error.getClass().getSimpleName(), null);
                if (WL.b(channelId, mainActivity.getCurrentTitle())) {
                    ChannelGuideView channelGuideView = mainActivity.screen;
                    if (channelGuideView == null) {
                        WL.R("screen");
                        throw null;
                    }
                    String string = mainActivity.getString(R.string.subtitle_found_not_deleted);
                    WL.o(string, "getString(...)");
                    channelGuideView.subtitleLabel.text = string;
                    channelGuideView.showGlobalStatus(string);
                }
                return unit;
            default:
                Library droppedChannels = (Library) obj;
                WL.p(droppedChannels, "value");
                MainActivity mainActivity2 = this.activity;
                LayerHost findLayers = mainActivity2.findLayers();
                if (findLayers != null) {
                    OverlayView topLayer = findLayers.getTopLayer();
                    if (!WL.b(topLayer != null ? topLayer.getId() : null, channelId)) {
                        findChannelManager = null;
                    } else {
                        findChannelManager = findLayers;
                    }
                    if (findChannelManager != null) {
                        findLayers.pushLayer(new ChannelManagerScreen(mainActivity2, new Request(droppedChannels.sources, (List) droppedChannels.playlist.items, mainActivity2.channelMap, mainActivity2.getSettings().getAppConfig().getDeviceId()), mainActivity2.inputHandler, new ScreenActionHandler(1, mainActivity2, MainActivity.class, "editChannel", "editChannel(Lbg/orbit/core/Channel;)V", 0, 0, 7), new ActivityCallback(14, mainActivity2), new LayerCloseCallback(findChannelManager, 8)));
                    }
                }
                return unit;
        }
    }
}
