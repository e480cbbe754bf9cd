/*
 * Runs one of eighteen numbered guide-screen actions, chosen by the id fixed at construction. The
 * screen and id are captured once. call() switches on the id and forwards to the screen or to its
 * callbacks object. It returns Unit.INSTANCE so it fits a result-returning task interface.
 */
package app.core;

import kotlin.Unit;

public final class ActionRunnable2 implements ResultTask {
    public final TvGuideView screen;
    /**
     * Selects the branch in call(). It is final, so each instance performs the same action every
     * time it is called.
     */
    public final int actionId;

    public ActionRunnable2(TvGuideView channelGuideScreen, int i) {
        this.actionId = i;
        this.screen = channelGuideScreen;
    }

    @Override
    public final Object call() {
        // Distinct ids can share behaviour: 4 and 5 both open the menu, and 6 and 8 both open
        // options. Any id outside 0 to 17, negatives included, falls to the default branch and
        // applies an empty search string.
        switch (this.actionId) {
            case 0:
                ChannelGuideView guide = this.screen.callbacks;
                ChannelGuideView.openEntry(guide, guide.focusedEntry(), false, null, 6);
                break;
            case 1:
                this.screen.callbacks.refocusGuide();
                break;
            case 2:
                this.screen.callbacks.mainActivity.handleAction("search");
                break;
            case 3:
                TvGuideView groupsScreen = this.screen;
                // The groups panel is closed first, and only then is focus moved back to the
                // guide.
                groupsScreen.setGroupsOpen(false);
                groupsScreen.callbacks.refocusGuide();
                break;
            case 4:
                this.screen.callbacks.showMenu();
                break;
            case 5:
                this.screen.callbacks.showMenu();
                break;
            case 6:
                this.screen.callbacks.showOptions();
                break;
            case 7:
                this.screen.callbacks.showDetails();
                break;
            case 8:
                this.screen.callbacks.showOptions();
                break;
            case 9:
                this.screen.callbacks.showHistory();
                break;
            case 10:
                this.screen.callbacks.showFavorites();
                break;
            case 11:
                this.screen.callbacks.shiftDay(-1);
                break;
            case 12:
                this.screen.callbacks.showToday();
                break;
            case 13:
                this.screen.callbacks.shiftDay(1);
                break;
            case 14:
                this.screen.callbacks.mainActivity.handleAction("refreshGuide");
                break;
            case 15:
                TvGuideView programmeScreen = this.screen;
                // Flips the expanded flag, then calls setCallbacks with the screen's current
                // metrics. Running this case a second time flips the flag back.
                programmeScreen.programmeExpanded = !programmeScreen.programmeExpanded;
                programmeScreen.setCallbacks(programmeScreen.metrics);
                break;
            case 16:
                ChannelGuideView groupGuide = this.screen.callbacks;
                groupGuide.selectGroup(null);
                break;
            case 17:
                this.screen.callbacks.showReminders();
                break;
            default:
                this.screen.callbacks.applySearch("");
                break;
        }
        // Every branch, the default included, reaches this line, so the result is the same Unit
        // value whatever the id.
        return Unit.INSTANCE;
    }
}
