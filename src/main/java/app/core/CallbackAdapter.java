/*
 * Plays two unrelated roles, chosen by which interface method is called. accept4 advances a
 * reminder permission flow held in a ChannelTaskHolder. If the reminders channel is off, or the
 * alarm step is not reached, it clears the holder and runs the fallback task. If exact alarms are
 * allowed, it runs the stored callback, and after the notifications step it requests the alarms
 * step. getLong returns a delay by attempt count.
 */
package app.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import bg.orbit.tv.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class CallbackAdapter implements Consumer3, LongProvider {
    public final int kind;
    public final Object target;

    public CallbackAdapter(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void accept4(Object obj) {
        ChannelTaskHolder holder = (ChannelTaskHolder) this.target;
        MainActionTask task = (MainActionTask) holder.lookup;
        PermissionStep step = (PermissionStep) holder.sink;
        MainActivity mainActivity = (MainActivity) holder.filter;
        // Cleared before branching, so requestPermission below starts from an empty sink and other
        // paths leave it cleared.
        holder.sink = null;
        // Nothing happens when no callback is pending.
        if (((DialogCallback) holder.source) != null) {
            if (!NotificationSettings.isChannelEnabled(mainActivity, "programme_reminders")) {
                holder.source = null;
                holder.sink = null;
                task.call();
            } else {
                if (RecordingScheduler2.canScheduleExactAlarms2(mainActivity)) {
                    // Moved into a local and cleared before it runs, so a re-entrant call sees no
                    // pending callback.
                    DialogCallback callback = (DialogCallback) holder.source;
                    holder.source = null;
                    holder.sink = null;
                    if (callback != null) {
                        callback.run();
                    }
                    return;
                }
                if (step == PermissionStep.NOTIFICATIONS) {
                    holder.requestPermission(PermissionStep.ALARMS);
                } else {
                    holder.source = null;
                    holder.sink = null;
                    task.call();
                }
            }
        }
    }

    @Override
    public Long getLong(int i) {
        Converter converter = (Converter) this.target;
        // Attempts below 10 wait 3000; from 10 on, it is the converter's result for 5000 plus
        // 15000, for example 20000 if it returns 5000 unchanged.
        if (i < 10) {
            return 3000L;
        }
        return Long.valueOf(((Number) converter.convert((Object) 5000L)).longValue() + 15000);
    }
}
