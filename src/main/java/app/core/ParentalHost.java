package app.core;

import android.content.Context;

import bg.orbit.tv.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Runs what the parental PIN guards: at once while the gate is open (no own PIN, or the PIN was
 * given in the last minutes), else after the viewer enters the PIN. Wrong PINs back off as the
 * gate decides.
 */
public final class ParentalHost {
    public final Context context;
    public final ParentalGate gate;

    public ParentalHost(Context context, ParentalGate gate) {
        this.context = context;
        this.gate = gate;
    }

    /** Runs the task now, or once the PIN is entered. */
    public final void enqueue(Function0 task) {
        ResultTask run = task instanceof ResultTask ? (ResultTask) task : task::invoke;
        if (gate.isUnlocked()) {
            run.call();
            return;
        }
        String title = context.getString(R.string.parental_pin_hint);
        FormField pin = new FormField(114, title, null, null, true);
        ResultUtils.showForm(context, title, CollectionsKt.listOf(pin), null, false,
                new ParentalPinConverter(this, run, 0), 28);
    }

    public final void post(Function0 task) {
        enqueue(task);
    }

    public final void submit(Function0 task) {
        enqueue(task);
    }

    public final void execute(Function0 task) {
        enqueue(task);
    }

    public final void show(Function0 task) {
        enqueue(task);
    }
}
