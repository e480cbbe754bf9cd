/*
 * Click handler for one item on the personal recordings screen. Depending on the flag fixed at
 * construction, it either shows the task through the main activity or passes it to the screen
 * presenter's open method.
 */
package app.core;

import android.view.View;

import bg.orbit.tv.MainActivity;

public final class ActionClickListener2 implements View.OnClickListener {
    public final boolean openInPlayer;
    public final PersonalRecordingsScreen host;
    public final TvTask item;

    public ActionClickListener2(boolean openInPlayer, PersonalRecordingsScreen host, TvTask item) {
        this.openInPlayer = openInPlayer;
        this.host = host;
        this.item = item;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        BackgroundHandler handler = this.host.presenter;
        boolean openInPlayer = this.openInPlayer;
        TvTask task = this.item;
        // When openInPlayer is set, the presenter's open is bypassed. The activity is reached
        // through the presenter's screen and its navigator.
        if(openInPlayer) {
            MainActivity activity = handler.screen.navigator.activity;
            MainActivity.showTask$default(activity, task, false, null, new MainActivityProvider(23, activity), 6);
            return;
        }

        handler.open(task);
    }
}
