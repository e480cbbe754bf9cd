/*
 * Callbacks that MainActivity invokes for one channel; the mode picks the callback, and each
 * branch casts the argument to its own type. Mode 0 shows the archive layer and starts archive
 * playback of a programme. Modes 1, 2 and the default check form fields and return a message
 * string when the input is rejected, or null once the request has been handed to the activity.
 * Mode 3 returns a boolean match test for a playback-ended event.
 */
package app.core;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/** Channel callbacks for [MainActivity], chosen by [mode]. */
public final class ChannelActionHandler implements Converter {

    public final int mode;

    public final MainActivity activity;

    public final Channel channel;

    public ChannelActionHandler(MainActivity mainActivity, Channel channel, int mode) {
        this.mode = mode;
        activity = mainActivity;
        this.channel = channel;
    }

    @Override
    public final Object convert(Object p) {
        String nameRaw;
        switch (mode) {
            case 0 -> {
                Programme programme = (Programme) p;
                Intrinsics.checkNotNullParameter(programme, "programme");
                MainActivity archiveActivity = activity;
                ChannelGuideView screenView = archiveActivity.screen;
                // If the activity's screen is unset, throwUninitializedPropertyAccessException
                // throws, so the following throw is never reached.
                if (screenView != null) {
                    screenView.getLayers().show("archive");
                    archiveActivity.startArchive(channel, programme, new ValueSelector(1));
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("screen");
                throw null;
            }
            case 1 -> {
                List fields = (List) p;
                Intrinsics.checkNotNullParameter(fields, "fields");
                // The hour count is read from field 1. Non-numeric text such as "abc" yields null
                // and falls through to the error message, as does a number outside the offset
                // range.
                Integer hours = StringsKt.toIntOrNull((String) fields.get(1));
                if (hours != null) {
                    ChannelSettings.Companion.getClass();
                    if (ChannelSettings.getOffsetRange().contains(hours)) {
                        Channel channel = this.channel;
                        MainActivity mainActivity = activity;
                        // Returning null signals that the input was accepted.
                        mainActivity.startStream(channel.getId(), new DispatchTask2(13, fields, hours));
                        return null;
                    }
                }
                return activity.getString(R.string.main_offset_must_be_between_1440_and_1440_24739a);
            }
            case 2 -> {
                List fields = (List) p;
                Intrinsics.checkNotNullParameter(fields, "fields");
                MainActivity mainActivity = activity;
                // Field 0 holds the name, and a blank name returns the prompt string.
                if (StringsKt.isBlank((CharSequence) fields.get(0))) {
                    return mainActivity.getString(R.string.main_enter_a_name_39922e);
                }
                // The name is trimmed and then cut to its first 200 characters, so a 250-character
                // entry keeps only 200.
                nameRaw = StringsKt.take(StringsKt.trim((String) fields.get(0)).toString(), 200);
                ActionRunner4 onReady = new ActionRunner4(20, mainActivity, channel, nameRaw);
                MainActivity.fetchChannel(mainActivity, onReady, new LogRedactor(26));
                return null;
            }
            case 3 -> {
                PlaybackEnded it = (PlaybackEnded) p;
                Intrinsics.checkNotNullParameter(it, "it");
                MainActivity mainActivity = activity;
                // This is an identity check, so only the activity's current audioSizeListener can
                // match. A matching event then compares channel ids, and a null current channel
                // counts as a null id.
                if (it != mainActivity.audioSizeListener) {
                    return false;
                }
                Channel currentChannel = mainActivity.currentChannel;
                return Intrinsics.areEqual(currentChannel != null ? currentChannel.getId() : null, channel.getId());
            }
            default -> {
                List fields = (List) p;
                Intrinsics.checkNotNullParameter(fields, "fields");
                MainActivity mainActivity1 = activity;
                // This mode uses the same blank-name check as mode 2 but passes the untouched
                // field list on.
                if (StringsKt.isBlank((CharSequence) fields.get(0)))
                    return mainActivity1.getString(R.string.main_enter_a_name_39922e);
                mainActivity1.startStream(channel.getId(), new ArgumentMapper(1, fields));
                return null;
            }
        }
    }
}
