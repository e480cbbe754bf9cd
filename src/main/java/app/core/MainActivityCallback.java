/*
 * Dispatches MainActivity callbacks through one Converter: index, fixed at construction, selects
 * which handler convert runs on the input, so one class serves many call sites. Most handlers cast
 * the input to the type their index expects, reject null, and show a toast or dialog on the
 * activity's screen; others start storage connection, catalogue or guide loads, replace the key
 * buffer, or return a lookup result. Handlers that use screen throw if it has not been assigned
 * yet. post, show, showMessage and showStatus all just call convert.
 */
package app.core;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MainActivityCallback implements Converter {
    /**
     * Chooses the handler in convert; indexes 0 to 28 have cases except 20, and any index without
     * a case, 20 included, falls into the default text-toast handler.
     */
    public final int index;
    public final MainActivity activity;
    /** convert under the name PriorityLoader's callers use (Router): hands the chosen callback on. */
    public final Object post(Converter chosen) {
        // The result is whatever the handler picked by index returns; only indexes 3 and 17 cast
        // the input to Converter, and the cast in other cases can throw ClassCastException.
        return convert(chosen);
    }

    public MainActivityCallback(int index, MainActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object convert(Object input) {
        // Each case casts input to its own type, so a wrong input type throws ClassCastException;
        // checkNotNullParameter throws on a null input before any work.
        switch (this.index) {
            case 0: {
                Unit result = (Unit) input;
                LinkedHashSet keys = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(result, "it");
                ChannelGuideView screen = this.activity.screen;
                // screen is read as a Kotlin lateinit property: if it is still null the Intrinsics
                // call throws UninitializedPropertyAccessException, and the throw null after it is
                // never reached. Every case that uses screen follows this pattern.
                if (screen != null) {
                    // Cases 0 and 11 are identical, as are cases 1 and 12.
                    CoreUtils.showResourceToast(this.activity, R.string.main_recording_exported_2d9b4c, "getString(...)", screen);
                    return Unit.INSTANCE;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                    throw null;
                }
            }
            case 1: {
                Throwable error = (Throwable) input;
                LinkedHashSet keys = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(error, "it");
                ChannelGuideView screen = this.activity.screen;
                if (screen != null) {
                    CoreUtils.showResourceToast(this.activity, R.string.main_export_failed_check_access_and_free_space_6217c3, "getString(...)", screen);
                    return Unit.INSTANCE;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                    throw null;
                }
            }
            case 2: {
                String name = (String) input;
                LinkedHashSet keys = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(name, "name");
                // The playlist name is formatted into the string resource; unlike the toast cases
                // this goes through activity.showMessage and does not read screen.
                String message = this.activity.getString(R.string.playlist_exported, name);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                this.activity.showMessage(message);
                return Unit.INSTANCE;
            }
            case 3: {
                Converter chosen = (Converter) input;
                LinkedHashSet keys = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(chosen, "chosen");
                StorageController options = this.activity.getOptions();
                String title = this.activity.getString(R.string.logos_folder_title);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                StorageTarget target = StorageTarget.LOGOS;
                // The chosen converter is wrapped in FolderCallback kind 1 and handed to
                // connectStorage for the LOGOS target with the logos folder title, passing null as
                // the third argument.
                FolderCallback callback = new FolderCallback(chosen, 1);
                ArrayList roles = StorageController.roles;
                options.connectStorage(title, target, null, callback);
                return Unit.INSTANCE;
            }
            case 4: {
                Throwable error = (Throwable) input;
                LinkedHashSet keys = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(error, "error");
                ChannelGuideView screen = this.activity.screen;
                if (screen != null) {
                    // The toast text comes from ErrorMessages for this activity and error, rather
                    // than from a fixed resource as in cases 1, 10 and 12.
                    screen.showToast(ErrorMessages.getErrorMessage(this.activity, error));
                    return Unit.INSTANCE;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                    throw null;
                }
            }
            case 5: {
                CatalogItem entry = (CatalogItem) input;
                LinkedHashSet keys = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(entry, "entry");
                CatalogueService catalogue = this.activity.getSettings().catalogue();
                // storedEntries is asked for a single id so its result can be indexed by that same
                // id.
                List ids = CollectionsKt.listOf(entry.getId());
                // Looks the entry up again by id among the entries the app holds and returns that
                // entry, not the input.
                return catalogue.storedEntries(ids).get(entry.getId());
            }
            case 6: {
                String text = (String) input;
                LinkedHashSet keys = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(text, "it");
                ChannelGuideView screen = this.activity.screen;
                if (screen != null) {
                    MessageState messageState = screen.messageState;
                    // getClass() is only a null check: it throws if messageState is null before
                    // text is written.
                    messageState.getClass();
                    messageState.text = text;
                    screen.showToast(text);
                    return Unit.INSTANCE;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                    throw null;
                }
            }
            case 7: {
                char[] password = (char[]) input;
                LinkedHashSet keys = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(password, "password");
                // The previous password buffer, if any, is wiped before the reference is replaced,
                // so only the newest array is held; the input array itself is stored, not copied,
                // and is wiped when a later password replaces it.
                char[] previous = this.activity.keyBuffer;
                if (previous != null) {
                    SecureArrays.wipe(previous);
                }
                this.activity.keyBuffer = password;
                // keyBuffer is assigned before MainActionTask kind 14 is submitted with epgState,
                // so the new array is in place when the task is queued.
                this.activity.getSettingsState().submit(this.activity.epgState, new MainActionTask(14, this.activity));
                return Unit.INSTANCE;
            }
            case 8: {
                String text = (String) input;
                LinkedHashSet keys = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(text, "it");
                ChannelGuideView screen = this.activity.screen;
                if (screen != null) {
                    screen.showToast(text);
                    return Unit.INSTANCE;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                    throw null;
                }
            }
            case 9: {
                Unit result = (Unit) input;
                LinkedHashSet keys = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(result, "it");
                ChannelGuideView screen = this.activity.screen;
                if (screen != null) {
                    CoreUtils.showResourceToast(this.activity, R.string.main_new_recordings_will_be_saved_directly_to_6f430b, "getString(...)", screen);
                    return Unit.INSTANCE;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                    throw null;
                }
            }
            case 10: {
                Throwable error = (Throwable) input;
                LinkedHashSet keys = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(error, "it");
                ChannelGuideView screen = this.activity.screen;
                if (screen != null) {
                    CoreUtils.showResourceToast(this.activity, R.string.main_the_folder_is_unavailable_for_persistent_recording_f6c346, "getString(...)", screen);
                    return Unit.INSTANCE;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                    throw null;
                }
            }
            case 11: {
                Unit result = (Unit) input;
                LinkedHashSet keys = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(result, "it");
                ChannelGuideView screen = this.activity.screen;
                if (screen != null) {
                    CoreUtils.showResourceToast(this.activity, R.string.main_recording_exported_2d9b4c, "getString(...)", screen);
                    return Unit.INSTANCE;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                    throw null;
                }
            }
            case 12: {
                Throwable error = (Throwable) input;
                LinkedHashSet keys = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(error, "it");
                ChannelGuideView screen = this.activity.screen;
                if (screen != null) {
                    CoreUtils.showResourceToast(this.activity, R.string.main_export_failed_check_access_and_free_space_6217c3, "getString(...)", screen);
                    return Unit.INSTANCE;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                    throw null;
                }
            }
            case 13: {
                TvTask task = (TvTask) input;
                // No null check here: the task goes straight to showReminder and its result is
                // returned.
                return MainActivity.showReminder(this.activity, task);
            }
            case 14: {
                String text = (String) input;
                LinkedHashSet keys = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(text, "it");
                ChannelGuideView screen = this.activity.screen;
                if (screen != null) {
                    screen.showToast(text);
                    return Unit.INSTANCE;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                    throw null;
                }
            }
            case 15: {
                String text = (String) input;
                LinkedHashSet keys = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(text, "it");
                ChannelGuideView screen = this.activity.screen;
                if (screen != null) {
                    screen.showToast(text);
                    return Unit.INSTANCE;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                    throw null;
                }
            }
            case 16: {
                Pair pair = (Pair) input;
                LinkedHashSet keys = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(pair, "it");
                // The single pair becomes a one-element array for showMenu at the activity's
                // current menu target, and the menu call's result is returned.
                return ResultUtils.showMenu(this.activity, this.activity.menuTarget(), new Pair[]{pair});
            }
            case 17: {
                Converter chosen = (Converter) input;
                LinkedHashSet keys = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(chosen, "chosen");
                StorageController options = this.activity.getOptions();
                StorageTarget target = StorageTarget.FILMS;
                options.getClass();
                Intrinsics.checkNotNullParameter(target, "use");
                // Same flow as case 3 but for the FILMS target, with the title from options.text
                // and DispatchFunction2 kind 12 wrapping options and the chosen converter;
                // options.getClass() and the check on target act as null checks.
                options.connectStorage(options.text(R.string.movies_add_folder), target, null, new DispatchFunction2(12, options, chosen));
                return Unit.INSTANCE;
            }
            case 18: {
                CatalogScreen panel = (CatalogScreen) input;
                // Null is allowed: it clears overlayPanel without the memory check, while a
                // non-null panel triggers checkLowMemory before it is stored.
                if (panel != null) {
                    LinkedHashSet keys = MainActivity.preserveKeys;
                    this.activity.checkLowMemory();
                }
                this.activity.overlayPanel = panel;
                return Unit.INSTANCE;
            }
            case 19: {
                List ids = (List) input;
                LinkedHashSet keys = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(ids, "ids");
                return this.activity.getSettings().catalogue().loadByIds(ids);
            }
            case 21: {
                // Unboxing throws NullPointerException for a null Boolean, since this case has no
                // explicit null check.
                boolean enabled = ((Boolean) input).booleanValue();
                LinkedHashSet keys = MainActivity.preserveKeys;
                this.activity.getSettings().events.emit(new ToggleEvent(enabled));
                return Unit.INSTANCE;
            }
            case 22: {
                GuideQuery query = (GuideQuery) input;
                LinkedHashSet keys = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(query, "it");
                // The guide load is made for the VIEWER audience and its result is returned to the
                // caller.
                return this.activity.getSettings().guide().load(query, RequestAudience.VIEWER);
            }
            case 23: {
                ResultTask task = (ResultTask) input;
                LinkedHashSet keys = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(task, "it");
                // The task is posted through ActionRunner kind 2 to the UI thread, so this case
                // returns Unit without waiting for it to run.
                this.activity.runOnUiThread(new ActionRunner(2, task));
                return Unit.INSTANCE;
            }
            case 24: {
                String text = (String) input;
                LinkedHashSet keys = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(text, "it");
                ChannelGuideView screen = this.activity.screen;
                if (screen != null) {
                    screen.showToast(text);
                    return Unit.INSTANCE;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                    throw null;
                }
            }
            case 25: {
                NavSection origin = (NavSection) input;
                LinkedHashSet keys = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(origin, "origin");
                ChannelGuideView screen = this.activity.screen;
                if (screen != null) {
                    LayerHost layers = screen.getLayers();
                    // origin.isEnabled receives a function-reference object naming
                    // LayerHost.contains(String), bound to the screen's layers, and its result is
                    // returned.
                    return origin.isEnabled(new ScreenActionHandler(1, layers, LayerHost.class, "contains", "contains(Ljava/lang/String;)Z", 0, 0, 10));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                    throw null;
                }
            }
            case 26: {
                String text = (String) input;
                LinkedHashSet keys = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(text, "it");
                ChannelGuideView screen = this.activity.screen;
                if (screen != null) {
                    screen.showToast(text);
                    return Unit.INSTANCE;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                    throw null;
                }
            }
            case 27: {
                Throwable error = (Throwable) input;
                LinkedHashSet keys = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(error, "it");
                MainActivity context = this.activity;
                String title = context.getString(R.string.main_subtitles_were_not_loaded_e397b9);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                String closeLabel = context.getString(R.string.main_close_75efa5);
                Intrinsics.checkNotNullExpressionValue(closeLabel, "getString(...)");
                ValueSelector selector = new ValueSelector(1);
                // The dialog has a single close action bound to ValueSelector kind 1, with the
                // hint resource as its message; the remaining arguments are passed unchanged.
                DeviceUtils.showDialog(context, title, CollectionsKt.listOf(new Pair(closeLabel, selector)), context.getString(R.string.main_choose_an_accessible_srt_ass_ssa_or_1fa562), 0, null, null, null, null, null, null, null, null, 8184);
                return Unit.INSTANCE;
            }
            case 28: {
                PlaybackEnded ended = (PlaybackEnded) input;
                LinkedHashSet keys = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(ended, "it");
                // Identity comparison: true only for the very object stored as epgLoadTask, not an
                // equal one, and the Boolean is the result.
                return ended == this.activity.epgLoadTask;
            }
            default: {
                // Indexes 8, 14, 15, 24 and 26 do exactly this as well, and so does any index
                // without a case.
                String text = (String) input;
                LinkedHashSet keys = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(text, "it");
                ChannelGuideView screen = this.activity.screen;
                if (screen != null) {
                    screen.showToast(text);
                    return Unit.INSTANCE;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                    throw null;
                }
            }
        }
    }

    /** Shows a message through this callback, under the names the storage screens use. */
    public final void show(String text) {
        // The message goes through convert, so it becomes a toast only when index selects a String
        // case; with other indexes the cast inside convert can throw ClassCastException.
        convert(text);
    }

    public final void showMessage(String text) {
        // Identical to show: the text is passed to convert.
        convert(text);
    }

    public final void showStatus(String text) {
        convert(text);
    }
}
