/*
 * Finds installed apps that can play a video, lets the user pick one in a dialog, and starts the
 * chosen one with a view intent. queryTargets asks the package manager which activities answer a
 * view intent. It turns each into an ExternalApplication with a label and a header-support flag,
 * then drops duplicates and sorts the rest. showChooser lists those targets by label and hands
 * click, cancel and dismiss events to listeners that share one result holder and the callback.
 * launch builds the intent for the chosen target and returns false instead of throwing when it
 * cannot start.
 */
package app.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class ExternalPlayerChooser {
    public ExternalPlayerChooser(MainActivity activity) {
        // The check is made on the static set, which the static block fills before any instance
        // exists.
        Intrinsics.checkNotNullParameter(HEADER_CAPABLE_PACKAGES, "headerCapablePackages");
        this.activity = activity;
        this.headerCapablePackages = HEADER_CAPABLE_PACKAGES;
    }

    static {
        // Packages in this set get supportsHeaders true in queryTargets, so launch will pass them
        // headers.
        HEADER_CAPABLE_PACKAGES = ArraysKt.toSet(new String[]{"com.mxtech.videoplayer.ad", "com.mxtech.videoplayer.pro"});
    }

    public final TaskRouter showChooser(final PlaybackSource playable, final List<ExternalApplication> targets, final PlayerChooserCallback callback) {
        final BooleanHolder result = new BooleanHolder();
        Iterable<ExternalApplication> iterable = targets;
        // Labels keep the order of targets, so a dialog item index points at the same index in the
        // targets list given to the choice listener.
        ArrayList labels = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator<ExternalApplication> it = iterable.iterator();
        while (it.hasNext()) {
            labels.add(it.next().label);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(R.string.external_media_choose_application).setItems((CharSequence[]) labels.toArray(new String[0]), new ExternalPlayerChoiceListener(targets, result, callback)).setNegativeButton(android.R.string.cancel, new DialogClickAdapter(0, result, callback));
        Dialog dialog = builder.create();
        dialog.setOnCancelListener(new DialogCancelListener(result, callback));
        dialog.setOnDismissListener(new DismissListener(1, result, callback));
        dialog.show();
        // The returned router holds the same result holder and the dialog shown here.
        return new TaskRouter(0, result, dialog);
    }

    public final boolean launch(ExternalApplication target, Playable playable) {
        Intent intent;
        Intrinsics.checkNotNullParameter(target, "target");
        ComponentName component = ComponentName.unflattenFromString(target.id);
        // An id that does not parse as a flattened component name returns false before any intent
        // is built.
        if (component == null) {
            return false;
        }
        if (playable instanceof Trailer) {
            Trailer trailer = (Trailer) playable;
            // A Trailer gets a plain view intent with its URL and no MIME type.
            intent = new Intent("android.intent.action.VIEW", Uri.parse(trailer.url));
        } else {
            if (!(playable instanceof HeaderTrailer)) {
                // Any playable that is neither Trailer nor HeaderTrailer throws
                // FormattedException.
                throw new FormattedException(false);
            }
            HeaderTrailer header = (HeaderTrailer) playable;
            Map<String, String> headers = header.headers;
            // A target without header support is refused when there are headers to send; an empty
            // header map works with any target.
            if (!headers.isEmpty() && !target.supportsHeaders) {
                return false;
            }
            Intent intent2 = new Intent("android.intent.action.VIEW").setDataAndType(Uri.parse(header.url), "video/*");
            if (!headers.isEmpty()) {
                ArrayList headerValues = new ArrayList();
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    // Flattened into one array of alternating keys and values, in map iteration
                    // order: headers {A=1, B=2} become ["A","1","B","2"].
                    CollectionsKt.addAll(headerValues, ArraysKt.asList(new String[]{entry.getKey(), entry.getValue()}));
                }
                intent2.putExtra("headers", (String[]) headerValues.toArray(new String[0]));
            }
            intent = intent2;
        }
        // Setting the component makes the intent explicit, so only the chosen activity is started.
        Intent launchIntent = intent.setComponent(component);
        Intrinsics.checkNotNullExpressionValue(launchIntent, "setComponent(...)");
        Object outcome;
        try {
            this.activity.startActivity(launchIntent);
            outcome = Boolean.TRUE;
        } catch (Throwable error) {
            // Any Throwable from startActivity, such as ActivityNotFoundException, is turned into
            // a failure, and the method then returns false.
            outcome = ResultKt.createFailure(error);
        }
        Boolean fallback = Boolean.FALSE;
        return (Boolean) (outcome instanceof kotlin.Result.Failure ? fallback : outcome);
    }

    public final List<ExternalApplication> queryTargets(PlaybackSource playable) {
        List<Intent> listOf;
        if (playable.equals(GenericSource.INSTANCE)) {
            Iterable<String> schemes = ArraysKt.asList(new String[]{"http", "https"});
            ArrayList schemeIntents = new ArrayList(CollectionsKt.collectionSizeOrDefault(schemes, 10));
            Iterator<String> it = schemes.iterator();
            while (it.hasNext()) {
                schemeIntents.add(new Intent("android.intent.action.VIEW")
                        .setDataAndType(Uri.parse(it.next() + "://example.invalid/video"), "video/*"));
            }
            listOf = schemeIntents;
        } else {
            if (!(playable instanceof Trailer2)) {
                // Sources other than GenericSource and Trailer2 throw FormattedException.
                throw new FormattedException(false);
            }
            listOf = CollectionsKt.listOf(new Intent("android.intent.action.VIEW", Uri.parse(((Trailer2) playable).url)));
        }
        ArrayList resolved = new ArrayList();
        for (Intent intent : listOf) {
            // 65536 is PackageManager.MATCH_DEFAULT_ONLY, which limits matches to activities that
            // accept the default category.
            List<ResolveInfo> queryIntentActivities = this.activity.getPackageManager().queryIntentActivities(intent, 65536);
            Intrinsics.checkNotNullExpressionValue(queryIntentActivities, "queryIntentActivities(...)");
            CollectionsKt.addAll(resolved, queryIntentActivities);
        }
        ArrayList apps = new ArrayList();
        int size = resolved.size();
        int i = 0;
        while (i < size) {
            ResolveInfo info = (ResolveInfo) resolved.get(i);
            i++;
            ActivityInfo activityInfo = info.activityInfo;
            ExternalApplication externalApplication = null;
            // A result without activityInfo produces no entry.
            if (activityInfo != null) {
                ComponentName componentName = new ComponentName(activityInfo.packageName, activityInfo.name);
                String flattenToString = componentName.flattenToString();
                Intrinsics.checkNotNullExpressionValue(flattenToString, "flattenToString(...)");
                CharSequence label = info.loadLabel(this.activity.getPackageManager());
                String name = null;
                if (label != null) {
                    String text = label.toString();
                    if (text != null) {
                        // A null or blank label falls back to the package name.
                        name = !StringsKt.isBlank(text) ? text : null;
                        if (name == null) {
                            name = componentName.getPackageName();
                            Intrinsics.checkNotNullExpressionValue(name, "getPackageName(...)");
                        }
                    } else {
                        name = componentName.getPackageName();
                        Intrinsics.checkNotNullExpressionValue(name, "getPackageName(...)");
                    }
                } else {
                    name = componentName.getPackageName();
                    Intrinsics.checkNotNullExpressionValue(name, "getPackageName(...)");
                }
                // The id is the flattened component string that launch later parses back with
                // unflattenFromString.
                externalApplication = new ExternalApplication(flattenToString, name, this.headerCapablePackages.contains(componentName.getPackageName()));
            }
            if (externalApplication != null) {
                apps.add(externalApplication);
            }
        }
        // An activity matching both the http and https probes appears twice; only the first entry
        // for each id is kept.
        HashSet seenIds = new HashSet();
        ArrayList unique = new ArrayList();
        for (Object app : apps) {
            if (seenIds.add(((ExternalApplication) app).id)) {
                unique.add(app);
            }
        }
        Intrinsics.checkNotNullExpressionValue(String.CASE_INSENSITIVE_ORDER, "CASE_INSENSITIVE_ORDER");
        // The unique entries are sorted with SortComparator(0) and returned as a new list.
        return CollectionsKt.sortedWith(unique, new SortComparator(0));
    }

    public final MainActivity activity;
    /**
     * The same set object as HEADER_CAPABLE_PACKAGES, checked for every resolved app.
     */
    public final Set<String> headerCapablePackages;
    public static final Set<String> HEADER_CAPABLE_PACKAGES;
}
