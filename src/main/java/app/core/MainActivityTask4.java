/*
 * Runs one MainActivity action picked by mode. Mode 0 schedules a delayed call and shows a
 * message, and mode 3 dispatches a multi-view command built from the current player state. Modes 1
 * and 2, and any other value, test readiness against the activity's active load count.
 */
package app.core;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class MainActivityTask4 implements ResultTask {
    public final int mode;
    public final int minutes;
    public final MainActivity activity;

    public MainActivityTask4(MainActivity activity,  int minutes,  int mode) {
        this.mode = mode;
        this.activity = activity;
        this.minutes = minutes;
    }

    @Override
    public final Object call() {
        Object unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0: {
                MainActivity activity = this.activity;
                int minutes = this.minutes;
                // minutes is widened to long before the multiply, so large values do not overflow
                // int; for example, 5 gives 5 * 3600000 / 60 = 300000 ms.
                activity.scheduleDelayed(((long) minutes) * 3600000 / 60);
                ChannelGuideView screen = activity.screen;
                // screen must be initialized before mode 0 runs; otherwise Intrinsics throws
                // UninitializedPropertyAccessException.
                if (screen == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                    throw null;
                }

                String message = activity.getString(R.string.main_stop_after_minutes_e8880b, Integer.valueOf(minutes));
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                screen.showMessage(message);
                return unit;
            }
            case 1:
                // Here minutes serves as an expected load count; the result is true only when the
                // player is ready and the count equals activeLoadCount.
                return this.activity.isPlayerReady && this.minutes == this.activity.activeLoadCount;
            case 2:
                return this.activity.isPlayerReady && this.minutes == this.activity.activeLoadCount;
            case 3: {
                MainActivity activity = this.activity;
                int minutes = this.minutes;
                PlayerState state = activity.buildPlayerState();
                ChannelState item;
                Film film;
                // minutes is the command's first argument. The native source is listed only when
                // non-null, and the film entry is passed only when the playing item is a Film;
                // otherwise null is passed.
                MultiViewCommand command = new MultiViewCommand(minutes, CollectionsKt.listOfNotNull(state.getNativeSource()),
                        (film = (item = state.playingItem) instanceof Film ? (Film) item : null) != null ? film.entry : null);
                MainActivity.dispatchWithDefaults(activity, command, null, 6);
                return unit;
            }
            default:
                return this.activity.isPlayerReady && this.minutes == this.activity.activeLoadCount;
        }
    }
}
