/*
 * A deferred action on MainActivity chosen by kind. Kinds 0 and 1 forward the stored stream config
 * at once. Any other kind shows a one-field form prefilled from the stream's streamForwardedFor
 * option.
 */
package app.core;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.LinkedHashSet;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class PlaybackCallback implements ResultTask {
    public final MainActivity activity;
    public final boolean autoPlay;
    public final boolean forward;
    public final int kind;
    public final Config stream;

    /**
     * This constructor always sets kind 2, so call takes the form branch.
     */
    public PlaybackCallback(MainActivity mainActivity, Config sourceConfig, boolean z, boolean z2) {
        this.kind = 2;
        this.activity = mainActivity;
        this.stream = sourceConfig;
        this.autoPlay = z;
        this.forward = z2;
    }

    /**
     * The kind is supplied by the caller: 0 and 1 forward directly, and other values show the
     * form.
     */
    public PlaybackCallback(boolean z, boolean z2, Config sourceConfig, MainActivity mainActivity, int i) {
        this.kind = i;
        this.autoPlay = z;
        this.forward = z2;
        this.stream = sourceConfig;
        this.activity = mainActivity;
    }

    @Override
    public final Object call() {
        MainActivity mainActivity = this.activity;
        Unit unit = Unit.INSTANCE;
        boolean z = this.autoPlay;
        boolean z2 = this.forward;
        switch (this.kind) {
            case 0:
                // Kind 0 passes autoPlay then forward, with !autoPlay fifth. Kind 1 swaps the
                // first two and moves !autoPlay to sixth, and each kind uses its own trailing int.
                MainActivity.forwardStream$default(z, z2, this.stream, mainActivity, !z, false, 32);
                return unit;
            case 1:
                MainActivity.forwardStream$default(z2, z, this.stream, mainActivity, false, !z, 16);
                return unit;
            default:
                LinkedHashSet linkedHashSet = MainActivity.preserveKeys;
                String string = mainActivity.getString(R.string.main_video_ip_7214c2);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                String string2 = mainActivity.getString(R.string.main_empty_proxy_ip_address_2679df);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                Config sourceConfig = this.stream;
                String str = (String) sourceConfig.getOptions().get("streamForwardedFor");
                // A missing option prefills the field with an empty string instead of null.
                if (str == null) {
                    str = "";
                }
                // The form gets a single FormField built with 124, the label string and the
                // prefill. Its follow-up is a ChannelTask3 built from the same activity, config
                // and both flags with 1.
                ResultUtils.showForm(mainActivity, string, CollectionsKt.listOf(new FormField(124, string2, str, null, false)), null, false, new ChannelTask3(mainActivity, sourceConfig, z, z2, 1), 28);
                return unit;
        }
    }
}
