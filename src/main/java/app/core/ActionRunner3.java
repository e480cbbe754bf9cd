/*
 * Pairs an action number with a target object as a ResultTask. call() switches on kind, casts
 * target to the type that branch needs and runs it. Most branches return Unit. Case 5 returns a
 * Boolean, case 6 the target itself, case 7 a new ActionHandler2 and the default branch a
 * PlayTarget. Because kind fixes the target's type, a non-null target of the wrong type fails with
 * ClassCastException only when call() runs.
 */
package app.core;

import bg.orbit.tv.LibraryChange;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import bg.orbit.tv.recording.RecordingService;

import java.util.concurrent.ConcurrentHashMap;

import java.util.List;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.builders.ListBuilder;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

// Runs one of several small actions on the target, selected by kind.
public final class ActionRunner3 implements ResultTask {
    public final int kind;
    public final Object target;

    /**
     * Any kind outside 0 to 11 falls to the default branch, so the target must then be an
     * UpdateChecker.
     */
    public ActionRunner3(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object call() {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        Object obj = this.target;
        switch (i) {
            case 0: {
                BillingSession session = (BillingSession) obj;
                // The work is posted to the session's handler rather than run here, so it runs
                // later on that handler's looper thread.
                session.handler.post(new DelayedTask2(24, session));
                return unit;
            }
            case 1: {
                RequestHandle handle = (RequestHandle) obj;
                ConcurrentHashMap.KeySetView keySetView = RecordingService.recordingIds;
                handle.close();
                return unit;
            }
            case 2: {
                ClearableSearchField searchField = (ClearableSearchField) obj;
                EditText editText = searchField.input;
                // Focus moves to the input before the text is emptied, and onClear is invoked only
                // once the field is already empty.
                editText.requestFocus();
                editText.setText("");
                searchField.onClear.invoke();
                return unit;
            }
            // The LayerHost is fetched from the provider on each call, and the layer keyed
            // "search:sources" is removed from it.
            case 3:
                ((LayerHost) ((SessionSync) obj).provider.invoke()).removeLayer("search:sources");
                return unit;
            case 4:
                ((SearchScreen) obj).search("");
                return unit;
            case 5: {
                Context context = ((ApkUpdater) obj).context;
                Object result;
                // An exception from the package lookup is captured as a kotlin Result failure
                // instead of propagating out of call().
                try {
                    // 4096 is PackageManager.GET_PERMISSIONS
                    String[] requestedPermissions = context.getPackageManager().getPackageInfo(context.getPackageName(), 4096).requestedPermissions;
                    result = requestedPermissions != null
                            && ArraysKt.contains(requestedPermissions, "android.permission.REQUEST_INSTALL_PACKAGES");
                } catch (Throwable th) {
                    result = ResultKt.createFailure(th);
                }
                Boolean fallback = Boolean.FALSE;
                // A captured failure becomes false. For example, if getPackageInfo throws, result
                // holds a Failure and Boolean.FALSE is returned; a null requestedPermissions array
                // also yields false.
                return (Boolean) (result instanceof kotlin.Result.Failure ? fallback : result);
            }
            case 6:
                return obj;
            case 7: {
                AgentSettings settings = ((LibraryCoordinator) obj).settings;
                ViewerSettingsStore prefs = settings.prefs;
                Companion companion = Companion.INSTANCE;
                // Builds the bookmark list from a localized copy of the prefs context, passing
                // null as the second argument, and wraps it with the settings in an ActionHandler2
                // of kind 14.
                ListBuilder bookmarks = Companion.fromContext(AppUtils.createLocalizedContext(prefs.context, null));
                return new ActionHandler2(14, settings, bookmarks);
            }
            case 8:
                SourceWizardDialog sourceWizardDialog = (SourceWizardDialog) obj;
                // With no existing source, the wizard resets to a fresh form and stays open;
                // otherwise the dialog is dismissed.
                if (sourceWizardDialog.getExistingSource() == null) {
                    sourceWizardDialog.showFreshForm();
                    return unit;
                }
                sourceWizardDialog.dialog.dismiss();
                return unit;
            case 9:
                View view = (View) obj;
                // A null view is tolerated: nothing is clicked and Unit is still returned.
                if (view != null) {
                    view.performClick();
                    return unit;
                }
                return unit;
            case 10: {
                ChangeDispatcher dispatcher = (ChangeDispatcher) obj;
                List list = CollectionsKt.listOf(LibraryChangeKind.DEFAULT);
                Set empty = SetsKt.emptySet();
                // Dispatches a change with an empty set and a one-element list holding
                // LibraryChangeKind.DEFAULT; the three nulls and 14 are passed as given.
                dispatcher.dispatch(new LibraryChange(empty, null, null, null, list, 14));
                return unit;
            }
            case 11:
                ((DiagnosticsDialog) obj).dismiss();
                return unit;
            default: {
                UpdateChecker updateChecker = (UpdateChecker) obj;
                DocumentList entries = PlayTarget.getEntries();
                Installer installer = updateChecker.installer;
                String installerPackage = ((ApkUpdater) installer).installerPackage();
                boolean updateEnabled = (Boolean) ((ApkUpdater) installer).updateService.getValue();
                // Yields SITE only when the installer is not "com.android.vending" and
                // updateService reports true. For example, another installer with updates on gives
                // SITE, while a Play install or updates off gives PLAY.
                return !Intrinsics.areEqual(installerPackage, "com.android.vending") && updateEnabled ? PlayTarget.SITE : PlayTarget.PLAY;
            }
        }
    }
}
