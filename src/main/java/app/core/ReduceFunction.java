/*
 * Two-argument function whose kind selects one of several unrelated actions. Kinds 0 and 8 post a
 * runnable to the main thread after a delay in milliseconds. Kind 15 schedules an action on a
 * shared executor. Kinds 6 and 7 wrap an audio or video packet as an HttpResponse with session
 * headers. Kinds 16 to 21, and the default, turn a Context and a details map into a message
 * string.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import bg.orbit.tv.R;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;

public final class ReduceFunction implements Function2 {
    public final int kind;

    public ReduceFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        String empty = "";
        Unit done = Unit.INSTANCE;
        Object result;
        // Kinds not listed here fall to the default, which casts the first argument to Context;
        // other argument types throw ClassCastException.
        switch (this.kind) {
            case 0: {
                long delayMs = (Long) first;
                Runnable runnable = (Runnable) second;
                Intrinsics.checkNotNullParameter(runnable, "runnable");
                Looper mainLooper = Looper.getMainLooper();
                // A new main-looper Handler is made per call; the runnable runs on the UI thread
                // no earlier than delayMs milliseconds from now.
                new Handler(mainLooper).postDelayed(runnable, delayMs);
                result = done;
                break;
            }
            case 6: {
                AudioTapStream task = (AudioTapStream) first;
                Packet packet = (Packet) second;
                Intrinsics.checkNotNullParameter(task, "task");
                Intrinsics.checkNotNullParameter(packet, "packet");
                Object config = HttpResponse.defaultConfig;
                byte[] data = packet.data;
                // Header values are decimal strings, e.g. sequence 17 becomes "17".
                String sequence = String.valueOf(packet.sequence);
                Pair sequenceHeader = new Pair("X-Orbit-Sequence", sequence);
                String startUs = String.valueOf(packet.startUs);
                Pair startHeader = new Pair("X-Orbit-Start-Us", startUs);
                String endUs = String.valueOf(packet.endUs);
                Pair endHeader = new Pair("X-Orbit-End-Us", endUs);
                String session = task.session;
                Pair sessionHeader = new Pair("X-Orbit-Session", session);
                String epoch = String.valueOf(task.startTime);
                Pair epochHeader = new Pair("X-Orbit-Epoch", epoch);
                String revision = String.valueOf(task.duration);
                // Six headers describe the audio span and its session; the body is the packet
                // bytes as WAV.
                Map headers = MapsKt.mapOf(sequenceHeader, startHeader, endHeader, sessionHeader, epochHeader, new Pair("X-Orbit-Track-Revision", revision));
                result = new HttpResponse(0, data, "audio/wav", headers, null, null, 49);
                break;
            }
            case 7: {
                SegmentItem task = (SegmentItem) first;
                VideoPacket packet = (VideoPacket) second;
                Intrinsics.checkNotNullParameter(task, "task");
                Intrinsics.checkNotNullParameter(packet, "packet");
                Object config = HttpResponse.defaultConfig;
                byte[] data = packet.data;
                String sequence = String.valueOf(packet.sequence);
                Pair sequenceHeader = new Pair("X-Orbit-Sequence", sequence);
                String capturedUs = String.valueOf(packet.capturedUs);
                Pair capturedHeader = new Pair("X-Orbit-Captured-Us", capturedUs);
                String width = String.valueOf(packet.width);
                Pair widthHeader = new Pair("X-Orbit-Width", width);
                String height = String.valueOf(packet.height);
                Pair heightHeader = new Pair("X-Orbit-Height", height);
                String session = task.session;
                Pair sessionHeader = new Pair("X-Orbit-Session", session);
                String epoch = String.valueOf(task.epoch);
                Pair epochHeader = new Pair("X-Orbit-Epoch", epoch);
                String revision = String.valueOf(task.revision);
                // Video frames carry capture time and frame size in place of the audio start and
                // end times, and are sent as JPEG.
                Map headers = MapsKt.mapOf(sequenceHeader, capturedHeader, widthHeader, heightHeader, sessionHeader, epochHeader, new Pair("X-Orbit-Track-Revision", revision));
                result = new HttpResponse(0, data, "image/jpeg", headers, null, null, 49);
                break;
            }
            case 8: {
                long delayMs = (Long) first;
                Runnable runnable = (Runnable) second;
                Intrinsics.checkNotNullParameter(runnable, "runnable");
                Looper mainLooper = Looper.getMainLooper();
                new Handler(mainLooper).postDelayed(runnable, delayMs);
                result = done;
                break;
            }
            case 10: {
                byte[] bytes = (byte[]) first;
                ((Integer) second).intValue();
                Intrinsics.checkNotNullParameter(bytes, "<unused var>");
                result = done;
                break;
            }
            case 11: {
                ((Long) first).longValue();
                ((Long) second).longValue();
                result = done;
                break;
            }
            case 15: {
                long delayMs = (Long) first;
                ResultTask action = (ResultTask) second;
                Intrinsics.checkNotNullParameter(action, "action");
                ((ScheduledExecutorService) StreamSessionManager.logger$delegate.getValue())
                        .schedule(new ActionRunner(5, action), delayMs, TimeUnit.MILLISECONDS);
                result = done;
                break;
            }
            case 16: {
                Context context = (Context) first;
                Map details = (Map) second;
                Intrinsics.checkNotNullParameter(context, "words");
                Intrinsics.checkNotNullParameter(details, "<unused var>");
                result = context.getResources().getString(StringResourceIds.web_setting_changed);
                break;
            }
            case 17: {
                Context context = (Context) first;
                Map details = (Map) second;
                Intrinsics.checkNotNullParameter(context, "words");
                Intrinsics.checkNotNullParameter(details, "<unused var>");
                String text = context.getResources().getString(StringResourceIds.web_pin_first);
                Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
                result = text;
                break;
            }
            case 18: {
                Context context = (Context) first;
                Map details = (Map) second;
                Intrinsics.checkNotNullParameter(context, "words");
                Intrinsics.checkNotNullParameter(details, "<unused var>");
                String text = context.getResources().getString(R.string.provider_web_channel_not_cached);
                Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
                result = text;
                break;
            }
            case 19: {
                Context context = (Context) first;
                Map details = (Map) second;
                Intrinsics.checkNotNullParameter(context, "words");
                Intrinsics.checkNotNullParameter(details, "details");
                String place = (String) details.get("place");
                // A missing "place" entry is formatted as "", so the message still formats without
                // a null argument.
                Object[] args = {place != null ? place : empty};
                String text = context.getResources()
                        .getString(R.string.storage_place_conflict, Arrays.copyOf(args, 1));
                Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
                result = text;
                break;
            }
            case 20: {
                Context context = (Context) first;
                Map details = (Map) second;
                Intrinsics.checkNotNullParameter(context, "words");
                Intrinsics.checkNotNullParameter(details, "<unused var>");
                Object[] args = new Object[0];
                // No format arguments are passed for this message.
                String text = context.getResources().getString(R.string.storage_place_gone, Arrays.copyOf(args, 0));
                Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
                result = text;
                break;
            }
            case 21: {
                Context context = (Context) first;
                Map details = (Map) second;
                Intrinsics.checkNotNullParameter(context, "words");
                Intrinsics.checkNotNullParameter(details, "details");
                AppContextHolder2 holder = new AppContextHolder2(context);
                String reason = (String) details.get("reason");
                // A missing "reason" becomes "" before being described by the holder built from
                // this context.
                result = holder.describe(reason == null ? "" : reason);
                break;
            }
            default: {
                Context context = (Context) first;
                Map details = (Map) second;
                Intrinsics.checkNotNullParameter(context, "words");
                Intrinsics.checkNotNullParameter(details, "<unused var>");
                // Shared fallback message for every kind without its own case.
                result = context.getResources().getString(StringResourceIds.web_operation_failed);
            }
        }

        return result;
    }
}
