/*
 * Packages the arguments of one MainActivity.handleSeek call so it can run later as a ResultTask.
 * call forwards every captured field in the same order and returns Unit.
 */
package app.core;

import bg.orbit.tv.MainActivity;
import kotlin.Unit;

public final class MainActivityTask5 implements ResultTask {
    public final Target callback;
    public final MainActivity activity;
    public final long timestamp;
    public final boolean immersive;
    public final boolean enabled;
    public final IntBox config;
    public final Channel listener;
    public final boolean flag;

    /**
     * The references are fixed at construction, so call passes exactly these objects, whatever
     * changes elsewhere before the task runs.
     */
    public MainActivityTask5(boolean immersive, MainActivity activity, long timestamp, IntBox config, boolean enabled, Channel listener, boolean flag, Target callback) {
        super();
        this.immersive = immersive;
        this.activity = activity;
        this.timestamp = timestamp;
        this.config = config;
        this.enabled = enabled;
        this.listener = listener;
        this.flag = flag;
        this.callback = callback;
    }

    @Override
    public final Object call() {
        boolean flag = this.flag;
        MainActivity.handleSeek(this.immersive, this.activity, this.timestamp, this.config, this.enabled, this.listener, flag, this.callback);
        return Unit.INSTANCE;
    }
}
