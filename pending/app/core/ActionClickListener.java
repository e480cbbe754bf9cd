/*
 * Sends a click on a personal list item to one of three actions, chosen by the integer code given
 * at construction. Code 0 removes a bookmark through the list controller, code 1 deletes a
 * reminder, and any other code runs a reminder task through the activity. Each branch casts the
 * item to the subtype it needs, so the code and the item's real type must match or a
 * ClassCastException is thrown. Results come back through callbacks built on the navigator's
 * controller holder.
 */
package app.core;

import android.view.View;

import bg.orbit.tv.MainActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final PersonalMyListScreen screen;
    public final ProgrammeItemType item;

    public ActionClickListener(PersonalMyListScreen screen, ProgrammeItemType item, int action) {
        this.action = action;
        this.screen = screen;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        SectionNavigator navigator = screen.navigator;
        switch(action) {
            case 0:
                {
                    ProgrammeBookmark bookmark = ((BookmarkItem) item).bookmark;
                    MyListController controller = (MyListController) navigator.controllerHolder.controller;
                    ControllerTask removal = new ControllerTask(8, controller, bookmark);
                    PendingTask pendingTask = controller.pendingTask;
                    // A closed controller ignores the click. Otherwise the pending work is
                    // cancelled and the loading state is published before the removal is launched,
                    // so the listener sees loading first. The content captured before the loading
                    // flag is set goes to the callback along with the controller.
                    if (!controller.closed) {
                        pendingTask.cancel();
                        MyListState state = controller.state;
                        MyListContent content = state.content;
                        MyListState loading = controller.state = MyListState.withLoading(state, true);
                        controller.stateListener.update(loading);
                        pendingTask.launch(new TaskWrapper(4, removal), new BookmarkCallback(controller, content, 1));
                    }
                    return;
                }
            case 1:
                {
                    // Deletion goes through the host's reminder actions, and the result reaches
                    // the controller holder through a callback built with code 3.
                    ReminderTask task = ((ReminderItem) item).task;
                    ReminderActions actions = navigator.host.reminderActions;
                    ControllerHolder holder = navigator.controllerHolder;
                    actions.delete(task, new ControllerCallback(holder, 3));
                    return;
                }
            // Every code other than 0 and 1 reaches this branch, not only 2.
            default:
                {
                    ReminderTask task = ((ReminderItem) item).task;
                    ReminderActions actions = navigator.host.reminderActions;
                    ControllerHolder holder = navigator.controllerHolder;
                    ControllerCallback callback = new ControllerCallback(holder, 4);
                    MainActivity activity = actions.activity;
                    // The task is built with code 18 and the callback is wrapped with code 25.
                    // Both are given to the activity's checked runner rather than run here
                    // directly.
                    MainActivity.runWithCheck(activity, new ActivityTask(activity, task, 18), new CallbackRunnable(25, callback));
                    return;
                }
        }

    }
}
