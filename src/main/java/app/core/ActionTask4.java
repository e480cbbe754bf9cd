/*
 * Single ResultTask class that runs one of several unrelated UI or storage actions, chosen by
 * flag. The action, value and condition fields mean something different in each branch and are
 * cast to the types that branch needs, so the constructor arguments must match the flag. The first
 * three constructors differ only in parameter order, and the last one fixes flag 0 for the backup
 * progress panel. Handled flags are 0, 1, 3, 5, 6 and 8; any other value runs the default branch,
 * which treats both objects as ResultTasks.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import bg.orbit.tv.R;
import kotlin.Unit;

public final class ActionTask4 implements ResultTask {
    public final Object action;
    public final int flag;
    public final Object value;
    public final boolean condition;

    public ActionTask4(Object action, Object value, boolean condition, int flag) {
        this.flag = flag;
        this.action = action;
        this.value = value;
        this.condition = condition;
    }

    public ActionTask4(Object objSuccessPlugin, boolean noPlugin, Object objHigherPlugin, int flag) {
        this.flag = flag;
        this.action = objSuccessPlugin;
        this.condition = noPlugin;
        this.value = objHigherPlugin;
    }

    @Override // app.core.ResultTask
    public final Object call() {
        // Each case casts action and value to its own types, so a flag paired with the wrong
        // objects throws ClassCastException.
        switch (this.flag) {
            case 0:
                BackupOperationPanel bruvMergeSubscriptionsConfirmationDialogFragment = (BackupOperationPanel) this.action;
                Context context = bruvMergeSubscriptionsConfirmationDialogFragment.context;
                boolean newLabel = this.condition;
                ResultTask cancelTask = (ResultTask) this.value;
                int newLabel2;
                // condition picks the panel title: true shows the restore title, false the create
                // title.
                if (newLabel) {
                    newLabel2 = StringResourceIds.backup_restore_title;
                } else {
                    newLabel2 = StringResourceIds.backup_create_title;
                }
                bruvMergeSubscriptionsConfirmationDialogFragment.showIcon(newLabel2);
                LinearLayout linearLayout = bruvMergeSubscriptionsConfirmationDialogFragment.layout;
                ScreenMetrics orCreateTaskRunner7 = ViewHelper.currentUiLayout(context);
                // An indeterminate spinner is tinted with the current palette's accent colour,
                // since no real progress fraction is shown.
                ProgressBar createProgressBar2 = new ProgressBar(context);
                createProgressBar2.setIndeterminate(true);
                createProgressBar2.setIndeterminateTintList(ColorStateList.valueOf(ThemeDrawables.currentPalette.accent));
                linearLayout.addView(createProgressBar2);
                TextView textViewCreateTextViewDefaultSize2 = DeviceUtils.createTextViewDefaultSize(context, "", orCreateTaskRunner7.progressTextSize, 4);
                // The tag and id let other code find the status view. Live region 1 is
                // View.ACCESSIBILITY_LIVE_REGION_POLITE, so screen readers announce text changes
                // without interrupting.
                textViewCreateTextViewDefaultSize2.setTag("backup:progress");
                textViewCreateTextViewDefaultSize2.setId(R.id.backup_progress);
                textViewCreateTextViewDefaultSize2.setAccessibilityLiveRegion(1);
                // The status and counts views are stored on the panel before being added, so later
                // progress updates can reach them.
                bruvMergeSubscriptionsConfirmationDialogFragment.statusText = textViewCreateTextViewDefaultSize2;
                bruvMergeSubscriptionsConfirmationDialogFragment.countsText = DeviceUtils.createStyledTextView(context, "", orCreateTaskRunner7.countsTextSize, ThemeDrawables.currentPalette.mutedText);
                linearLayout.addView(bruvMergeSubscriptionsConfirmationDialogFragment.statusText);
                linearLayout.addView(bruvMergeSubscriptionsConfirmationDialogFragment.countsText);
                // The cancel chip runs the supplied cancel task when pressed.
                View viewCreateDefaultChipFromResource2 = DeviceUtils.createDefaultChipFromResource(R.string.cancel, context, cancelTask);
                viewCreateDefaultChipFromResource2.setTag("backup:cancel");
                viewCreateDefaultChipFromResource2.setId(R.id.backup_cancel);
                linearLayout.addView(viewCreateDefaultChipFromResource2);
                // Outside touch mode, for example with a remote or D-pad, focus goes to the last
                // child, which is the cancel chip added just above.
                if (!linearLayout.isInTouchMode()) {
                    linearLayout.getChildAt(linearLayout.getChildCount() - 1).requestFocus();
                }
                // Runs last, after statusText and countsText are stored and attached, to fill in
                // their initial text.
                bruvMergeSubscriptionsConfirmationDialogFragment.updateProgressText();
                return Unit.INSTANCE;
            case 1:
                boolean z2 = this.condition;
                CatalogScreen catalogScreen = (CatalogScreen) this.action;
                CatalogCategoryItem notice2 = (CatalogCategoryItem) this.value;
                // Subscribes only when condition is false; a true condition makes this a no-op.
                if (!z2) {
                    catalogScreen.subscribe(notice2.selection);
                }
                return Unit.INSTANCE;
            case 3:
                ChannelAccess subprogrammeResult = (ChannelAccess) this.action;
                String key = (String) this.value;
                boolean value = this.condition;
                // Returns whatever saveFlag returns, rather than Unit.
                return subprogrammeResult.appPreferences.saveFlag(key, value);
            case 5:
                boolean z3 = this.condition;
                SeasonEpisodeView episodesFragment = (SeasonEpisodeView) this.action;
                SeasonEntry tvEpisode = (SeasonEntry) this.value;
                // When condition is false, the tapped episode's season becomes the selected one
                // and the list is rebuilt; when true, nothing changes.
                if (!z3) {
                    episodesFragment.selectedSeason = tvEpisode.season;
                    episodesFragment.populate();
                }
                return Unit.INSTANCE;
            case 6:
                SourceRepository visionBookmark2 = (SourceRepository) this.action;
                ProgrammeBookmark bookmark5 = (ProgrammeBookmark) this.value;
                boolean position = this.condition;
                // The boolean is passed through as the save's second argument, and the store's
                // result is returned.
                return visionBookmark2.getDatabase().bookmarkStore.save(bookmark5, position);
            case 8:
                NavigationLayout stateId = (NavigationLayout) this.action;
                String str = (String) this.value;
                boolean expanded = this.condition;
                // The selection is stored and the view state refreshed before the optional
                // listener is told the new id; expansion is applied last.
                stateId.selectedId = str;
                stateId.updateSelectionState();
                Converter converter2 = stateId.listener;
                if (converter2 != null) {
                    converter2.convert(str);
                }
                stateId.setExpanded(expanded);
                return Unit.INSTANCE;
            default:
                boolean z4 = this.condition;
                ResultTask success5 = (ResultTask) this.action;
                ResultTask failure3 = (ResultTask) this.value;
                // Only when condition is true are both tasks run, action's task first and then
                // value's task; when false, neither runs.
                if (z4) {
                    success5.call();
                    failure3.call();
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Same fields as the other constructors, with condition given first.
     */
    public ActionTask4(boolean z, Object obj, Object obj2, int i) {
        this.flag = i;
        this.condition = z;
        this.action = obj;
        this.value = obj2;
    }

    /**
     * Convenience form for the backup panel that always selects flag 0.
     */
    public ActionTask4(BackupOperationPanel bruvMergeSubscriptionsConfirmationDialogFragment, boolean z, ResultTask taskRunner7) {
        this.flag = 0;
        this.condition = z;
        this.action = bruvMergeSubscriptionsConfirmationDialogFragment;
        this.value = taskRunner7;
    }
}
