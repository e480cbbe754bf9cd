/*
 * Bundles several unrelated callbacks into one Converter, with kind choosing which branch convert
 * runs over a shared target, extra object and timestamp. Kind 0 compresses a captured bitmap into
 * a caption frame, and kind 1 refreshes a channel request entry if its timestamp still matches.
 * Kind 2 reports the outcome of saving a reminder or recording, and kind 3 continues a backoff
 * retry with a list of candidates. Each branch casts target, extra and value to the types it
 * expects, so the constructor arguments must match the kind. Every branch returns Unit.
 */
package app.core;

import android.graphics.Bitmap;
import android.os.Build;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class SwitchTask implements Converter {
    public final int kind;
    public final long timeMillis;
    public final Object target;
    public final Object extra;

    /**
     * Always builds kind 2, with the time in timeMillis, the activity as target and the
     * ReminderKind as extra.
     */
    public SwitchTask(long token, MainActivity owner, ReminderKind kind) {
        this.kind = 2;
        this.timeMillis = token;
        this.target = owner;
        this.extra = kind;
    }

    @Override
    public final Object convert(Object value) {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        Object target = this.target;
        long timeMillis = this.timeMillis;
        switch (kind) {
            case 0:
                CaptionSession captionSession = (CaptionSession) target;
                SegmentItem segmentItem = (SegmentItem) this.extra;
                BitmapWrapper bitmapWrapper = (BitmapWrapper) value;
                if (bitmapWrapper != null) {
                    try {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        Object compressed;
                        try {
                            compressed = bitmapWrapper.bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
                        } catch (Throwable th) {
                            compressed = ResultKt.createFailure(th);
                        }
                        // compress either returned a Boolean or was replaced by a Result failure.
                        // A failure or a false result drops the stream, so no frame is added.
                        if (!(Boolean) (compressed instanceof kotlin.Result.Failure ? Boolean.FALSE : compressed)) {
                            byteArrayOutputStream = null;
                        }
                        byte[] byteArray = byteArrayOutputStream != null ? byteArrayOutputStream.toByteArray() : null;
                        if (byteArray != null) {
                            captionSession.videoTap.addFrame(segmentItem, new Frame(timeMillis, byteArray, bitmapWrapper.bitmap.getWidth(), bitmapWrapper.bitmap.getHeight()));
                        }
                        return unit;
                    } finally {
                        bitmapWrapper.bitmap.recycle();
                    }
                }
                return unit;
            case 1:
                MainActivity activity = (MainActivity) target;
                Channel channel = (Channel) this.extra;
                Unit it = (Unit) value;
                LinkedHashSet linkedHashSet = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(it, "it");
                RequestTracker tracker = activity.requestCounter;
                String id = channel.getId();
                Object obj2 = tracker.entries;
                HashMap hashMap = (HashMap) obj2;
                TimedEntry entry = (TimedEntry) hashMap.get(id);
                TimedEntry match = null;
                if (entry != null) {
                    // Only an entry stamped with this task's time is refreshed, so a task made for
                    // an older request does nothing. Example: an entry time of 42 and a task time
                    // of 42 replace the entry with the same payload and the next counter value,
                    // while a task time of 41 leaves the entry alone.
                    if (entry.timeMillis == timeMillis) {
                        match = entry;
                    }
                    if (match != null) {
                        hashMap.put(id, new TimedEntry(match.payload, timeMillis, tracker.counter.incrementAndGet()));
                    }
                }
                return unit;
            case 2:
                MainActivity mainActivity = (MainActivity) target;
                ReminderKind reminderKind = (ReminderKind) this.extra;
                TvTask tvTask = (TvTask) value;
                LinkedHashSet linkedHashSet2 = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(tvTask, "<unused var>");
                // A start more than one second ahead, while exact alarms are not allowed, shows a
                // sheet that offers to allow them or to close.
                if (timeMillis > System.currentTimeMillis() + 1000 && !RecordingScheduler2.canScheduleExactAlarms2(mainActivity)) {
                    String string = mainActivity.getString(R.string.main_exact_start_time_e8d311);
                    String stringResource = CommonUtils.getStringResource(string, "getString(...)", mainActivity, R.string.main_allow_exact_alarms_f2f441, "getString(...)");
                    Pair pair = new Pair(stringResource, new MainActivityTask(13, mainActivity));
                    String string2 = mainActivity.getString(R.string.main_close_75efa5);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                    DeviceUtils.showSheet(mainActivity, string, CollectionsKt.listOf(new Pair[]{pair, new Pair(string2, new ValueSelector(1))}), mainActivity.getString(R.string.main_task_saved_android_may_delay_it_without_ae84b0), 0, null, null, null, null, null, null, null, null, 8184);
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && !NotificationSettings.isChannelEnabled(mainActivity, "programme_reminders")) {
                    mainActivity.showNotificationsBlocked();
                } else {
                    ChannelGuideView mainScreen = mainActivity.screen;
                    if (mainScreen != null) {
                        // Confirms with the recording text for ReminderKind.RECORD and with the
                        // reminder text for any other kind. An unset screen throws instead.
                        String string3 = mainActivity.getString(reminderKind == ReminderKind.RECORD ? R.string.main_recording_added_ef6c9e : R.string.main_reminder_added_b979d0);
                        Intrinsics.checkNotNull(string3);
                        mainScreen.showMessage(string3);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                        throw null;
                    }
                }
                return unit;
            case 3:
                BackoffRetryTask backoffRetryTask = (BackoffRetryTask) target;
                String str = (String) this.extra;
                List list = (List) value;
                // Nothing happens unless the task is still current for this time and key. A null
                // list finishes the task; otherwise the next attempt walks the list with a fresh
                // BooleanHolder.
                if (BackoffRetryTask.isCurrent(backoffRetryTask, timeMillis, str)) {
                    if (list == null) {
                        backoffRetryTask.finish(timeMillis, true);
                    } else {
                        BackoffRetryTask.tryNext(timeMillis, str, CollectionsKt.toList(list).iterator(), backoffRetryTask, new BooleanHolder());
                    }
                }
                return unit;
        }
        // Kinds outside 0 to 3 do nothing.
        return unit;
    }

    /**
     * Used where extra is a String, as kind 3 expects.
     */
    public SwitchTask(Object obj, long j, String str, int i) {
        this.kind = i;
        this.target = obj;
        this.timeMillis = j;
        this.extra = str;
    }

    /**
     * General form for the other kinds, taking target and extra before the time.
     */
    public SwitchTask(Object obj, Object obj2, long j, int i) {
        this.kind = i;
        this.target = obj;
        this.extra = obj2;
        this.timeMillis = j;
    }
}
