package app.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

/**
 * Dialogs and small helpers the screens share: forms whose submit answers an error message (the
 * form stays) or null (it closes), link and menu dialogs, settings writes that may find the
 * settings busy, and error reports.
 */
public final class ResultUtils {

    /** The addresses an image is tried from when only its address is known: that address alone. */
    public static List candidatesFor(String address) {
        return address.trim().isEmpty() ? new ArrayList() : CollectionsKt.listOf(address);
    }
    private ResultUtils() {
    }

    /**
     * A form with one input per field. onSubmit gets the entered values in field order and answers
     * the message to show, or null to close the form. A null confirm text shows "OK". detailLayout
     * (the settings' detail view asks for it) keeps the same form.
     */
    public static Dialog showForm(Context context, String title, List fields, String confirm, boolean detailLayout,
            Converter onSubmit, int mask) {
        LinearLayout form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        int pad = DeviceUtils.dpToPx(context, 16);
        form.setPadding(pad, pad / 2, pad, 0);
        ArrayList inputs = new ArrayList();
        for (Object item : fields) {
            FormField field = (FormField) item;
            EditText input = new EditText(context);
            input.setHint(field.name);
            input.setText(field.value);
            int type = field.numeric ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT;
            if (field.secret) {
                type |= field.numeric ? InputType.TYPE_NUMBER_VARIATION_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
            if (field.wraps) {
                type |= InputType.TYPE_TEXT_FLAG_MULTI_LINE;
            }
            if (field.unsuggested) {
                type |= InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
            }
            input.setInputType(type);
            input.setSingleLine(!field.wraps);
            form.addView(input);
            inputs.add(input);
            if (field.help.length() > 0) {
                TextView help = new TextView(context);
                help.setText(field.help);
                form.addView(help);
            }
        }
        TextView error = new TextView(context);
        error.setTextColor(0xFFFF6B6B);
        error.setVisibility(View.GONE);
        form.addView(error);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(form)
                .setPositiveButton(confirm != null ? confirm : context.getString(android.R.string.ok), null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setOnShowListener(shown -> {
            Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            ok.setOnClickListener(view -> {
                ArrayList values = new ArrayList();
                for (Object input : inputs) {
                    values.add(((EditText) input).getText().toString());
                }
                Object message = onSubmit.convert(values);
                if (message instanceof String) {
                    error.setText((String) message);
                    error.setVisibility(View.VISIBLE);
                } else {
                    dialog.dismiss();
                }
            });
        });
        dialog.show();
        return dialog;
    }

    public static Dialog showFormDialog(Context context, String title, List fields, String confirm, boolean keepOpen,
            Converter onSubmit, int mask) {
        return showForm(context, title, fields, confirm, keepOpen, onSubmit, mask);
    }

    public static Dialog showFormDialog$default(Context context, String title, List fields, String confirm,
            boolean keepOpen, Converter onSubmit, int mask) {
        return showForm(context, title, fields, confirm, keepOpen, onSubmit, mask);
    }

    public static Dialog showInputDialog(Context context, String title, List fields, String confirm, boolean keepOpen,
            Converter onSubmit, int mask) {
        return showForm(context, title, fields, confirm, keepOpen, onSubmit, mask);
    }

    public static Dialog createDialog(Context context, String title, List fields, String confirm, boolean keepOpen,
            Converter onSubmit, int mask) {
        return showForm(context, title, fields, confirm, keepOpen, onSubmit, mask);
    }

    /** A message with an address to open elsewhere (on a phone or a computer). */
    public static Dialog showLinkDialog(Context context, String title, String message, String url) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message + "\n\n" + url)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.show();
        return dialog;
    }

    /** Opens the address in a browser; where the device has none, shows it to open elsewhere. */
    public static void openUrl(Context context, String title, String message, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showLinkDialog(context, title, message, url);
        }
    }

    /** A menu at the view; each pair is a label and the task it runs. */
    public static PopupMenu showMenu(Context context, View anchor, Pair[] items) {
        PopupMenu menu = new PopupMenu(context, anchor);
        for (int i = 0; i < items.length; i++) {
            menu.getMenu().add(0, i, i, String.valueOf(items[i].getFirst()));
        }
        menu.setOnMenuItemClickListener(item -> {
            ((ResultTask) items[item.getItemId()].getSecond()).call();
            return true;
        });
        menu.show();
        return menu;
    }

    /**
     * Runs a settings write. When the settings could not be saved, or another edit holds them,
     * onMessage gets the text to show and the answer is false.
     */
    public static boolean attempt(Context context, ResultTask task, Converter onMessage) {
        try {
            task.call();
            return true;
        } catch (LogClearFailure failure) {
            onMessage.convert(context.getString(R.string.settings_not_saved));
        } catch (BusyException busy) {
            onMessage.convert(context.getString(busy.retryable ? R.string.edit_busy_backup : R.string.edit_busy));
        }
        return false;
    }

    /** Saves viewer settings as key and value pairs; false (with a toast) when they were not saved. */
    public static boolean trySave(Context context, AgentSettings settings, Pair[] values) {
        return attempt(context, () -> {
            AgentSettings.syncDefault(settings, values);
            return Unit.INSTANCE;
        }, message -> {
            Toast.makeText(context, (String) message, Toast.LENGTH_LONG).show();
            return Unit.INSTANCE;
        });
    }

    public static void putPreferences(Context context, AgentSettings settings, Pair[] values) {
        trySave(context, settings, values);
    }

    /**
     * Runs a library edit (the custom groups' saves) as attempt does: true once done; when another
     * edit holds the library, the callback gets the text to show and the answer is false.
     */
    public static Object commitChange(Context context, ResultTask action, Converter callback) {
        return attempt(context, action, callback);
    }

    public static Object commitChange(Context context, Action action, Converter callback) {
        Object result;
        try {
            result = action.call();
        } catch (BusyException busy) {
            result = ResultKt.createFailure(busy);
            Toast.makeText(context, context.getString(busy.retryable ? R.string.edit_busy_backup : R.string.edit_busy),
                    Toast.LENGTH_LONG).show();
        }
        return callback.convert(result);
    }

    /** A failure that is logged and otherwise ignored (a close that failed, a listener that threw). */
    /**
     * Finishes a list of labels built with CollectionsKt.createListBuilder and returns it read-only
     * (kotlin's build()).
     */
    public static List<String> copyBookmarks(List<?> builder) {
        return (List<String>) CollectionsKt.build(builder);
    }

    public static void reportError(Throwable error) {
        Log.w("Orbit", "ignored failure", error);
    }

    public static void logError(Throwable error) {
        reportError(error);
    }

    public static void logThrowable(Throwable error) {
        reportError(error);
    }

    public static void handleFailure(Throwable error) {
        reportError(error);
    }

    /** Throws the failure a result holds; any other result passes. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static Object createFailure(Throwable error) {
        return ResultKt.createFailure(error);
    }

    /** Map equality as java.util.Map defines it. */
    public static boolean mapsEqual(Map map, Object other) {
        if (!(other instanceof Map)) {
            return false;
        }
        Map that = (Map) other;
        return map.size() == that.size() && map.entrySet().containsAll(that.entrySet());
    }

    /**
     * The library:// address of a file below a film folder or storage place, which the film
     * library opens (MovieLibrary.openAddress): the folder's id, then the path's names.
     */
    public static Uri uri(String folderId, String path) {
        Uri.Builder builder = new Uri.Builder().scheme("library").authority(folderId);
        for (String name : path.split("/")) {
            if (!name.isEmpty()) {
                builder.appendPath(name);
            }
        }
        return builder.build();
    }

    /** The same as uri, under the film scan's name for it. */
    public static Uri joinPath(String folderId, String path) {
        return uri(folderId, path);
    }

    /** The same as uri, under the file browser's name for it. */
    public static Uri buildUri(String folderId, String path) {
        return uri(folderId, path);
    }

    /**
     * Whether a catalogue frame is one of the app's own lists (watchlist, history), which are read
     * from the local library directly instead of being loaded from the source.
     */
    public static boolean isDirectFrame(MediaFrame frame) {
        frame.getClass();
        return ProviderRegistry.providers.contains(frame);
    }

    /** The cancellable scope the current thread runs in, or null outside one. */
    public static CancellableScope currentScope() {
        return (CancellableScope) CancellableScope.current.get();
    }

    /**
     * The label of a backup category (storage, playlists, history, parental, channels, settings,
     * my-list); any other name is the recordings-and-reminders category, as its view id is.
     */
    public static int categoryLabel(String category) {
        switch (category) {
            case "storage":
                return R.string.backup_category_storage;
            case "playlists":
                return R.string.backup_category_playlists;
            case "history":
                return R.string.backup_category_history;
            case "parental":
                return R.string.backup_category_parental;
            case "channels":
                return R.string.backup_category_channels;
            case "settings":
                return R.string.backup_category_settings;
            case "my-list":
                return R.string.backup_category_my_list;
            default:
                return R.string.backup_category_tasks;
        }
    }

    /** categoryLabel, under the name the backup panel's progress line uses. */
    public static int labelFor(String category) {
        return categoryLabel(category);
    }

    /** The finished, read-only form of a list built with CollectionsKt.createListBuilder. */
    public static java.util.List frozen(java.util.List builder) {
        return kotlin.collections.CollectionsKt.build(builder);
    }
}
