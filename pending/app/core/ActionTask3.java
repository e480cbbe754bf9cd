/*
 * Runs one guide-screen action on a ProgrammeGuideView by calling the view's callbacks object,
 * with the action picked by the code given at construction. Every path returns Unit.INSTANCE, so
 * the result carries no data and only the calls made on the callbacks matter.
 */
package app.core;

import kotlin.Unit;

public final class ActionTask3 implements ResultTask {

    public final int action;

    public final ProgrammeGuideView view;

    public ActionTask3(ProgrammeGuideView view, int action) {
        this.action = action;
        this.view = view;
    }

    @Override
    public final Object call() {
        // Codes 0 to 6 each have their own branch, and any other code falls through to the default
        // branch.
        switch (this.action) {
            case 0:
                this.view.callbacks.modifyChannelList();
                break;
            case 1:
                this.view.callbacks.showChannelGroups();
                break;
            case 2:
                this.view.callbacks.refresh();
                break;
            case 3: {
                ProgrammeGuideView guideView = this.view;
                // A missing guide state or a missing channel load counts as not failed, so in
                // those cases the message is hidden.
                GuideState state = guideView.guideState;
                ChannelGuideView callbacks = guideView.callbacks;
                ChannelLoadState load;
                // Show the message only while the channel load has failed.
                if (state != null && (load = state.channelLoad) != null && !load.isSuccessful()) {
                    callbacks.showStatus(load.error);
                } else {
                    callbacks.hideMessage();
                }
                return Unit.INSTANCE;
            }
            case 4:
                this.view.callbacks.showOptions();
                break;
            case 5:
                this.view.callbacks.modifyProgramme();
                break;
            case 6: {
                ProgrammeGuideView guideView = this.view;
                // When there is no current programme, nothing is shown and the call has no effect.
                Programme programme = guideView.currentProgramme();
                if (programme != null) {
                    guideView.callbacks.showProgrammeActions(programme);
                }
                return Unit.INSTANCE;
            }
            default: {
                ChannelGuideView callbacks = this.view.callbacks;
                // Any code outside 0 to 6 switches the layout to GRID first and calls resetView
                // after that.
                callbacks.setView(GuideLayout.GRID);
                callbacks.resetView();
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
