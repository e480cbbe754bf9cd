/*
 * Builds the UI for a source's extra EPG feeds: a bottom sheet listing them and a form to add or
 * edit one. showExtraSheet looks up the source's config by id and makes one row per feed. It adds
 * a row to switch priority and, below a size limit, a row to add a source. Row actions keep this
 * menu and the source id, which reach showSourceForm.
 */
package app.core;

import android.content.Context;

import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class EpgSourceMenu {
    public final Context context;
    public final ScreenActionHandler sourceRepository;
    public final MainActivityAction formHelper;

    public EpgSourceMenu(Context context, ScreenActionHandler sourceRepository, MainActivityAction formHelper) {
        this.context = context;
        this.sourceRepository = sourceRepository;
        this.formHelper = formHelper;
    }

    public final void showExtraSheet(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        Config config = (Config) this.sourceRepository.convert(id);
        List<ExtraEpgFeed> list = ExtraEpgSettings.parseExtraEpg(config);
        boolean isExtraEpgFirst = ExtraEpgSettings.isExtraEpgFirst(config);
        String priorityLabel = isExtraEpgFirst ? getString(R.string.epg_priority_extra) : getString(R.string.epg_priority_provider);
        String title = getString(R.string.epg_extra_title, config.getName());
        // The list is presized to the feed count.
        ArrayList src = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator<ExtraEpgFeed> iterator = list.iterator();
        while (iterator.hasNext()) {
            ExtraEpgFeed item = iterator.next();
            StringBuilder sb = new StringBuilder();
            // An enabled feed named "News" shows as "✓ News"; a disabled one as "○ News".
            sb.append(item.isEnabled() ? "\u2713 " : "\u25cb ");
            sb.append(item.getName());
            src.add(new Pair(sb.toString(), new EpgFeedItemAction(this, id, item, 0)));
        }
        // The priority row comes after all feed rows and shows the current choice, extra or
        // provider.
        ArrayList items = (ArrayList) CollectionsKt.plus(src, CollectionsKt.listOf(new Pair(this.getString(R.string.epg_priority, priorityLabel), new DispatchTask6(29, this, config))));
        // Adding another source is only offered while fewer than 8 are configured
        List addItems;
        if (list.size() < 8) {
            addItems = CollectionsKt.listOf(new Pair(this.getString(R.string.epg_add_source), new TaskRunner3(0, this, id)));
        } else {
            addItems = kotlin.collections.EmptyList.INSTANCE;
        }
        items = (ArrayList) CollectionsKt.plus(items, addItems);
        String string = this.getString(R.string.epg_extra_help);
        // The sheet is shown under the key "sheet:epg_extra"; the remaining arguments are left at
        // fixed values.
        DeviceUtils.showSheet(this.context, title, items, string, 0, null, "sheet:epg_extra", null, null, null, null, null, null, 8152);
    }

    /**
     * A null feed gives an empty form for a new source. Otherwise the name and address are filled
     * in, and the submit action gets the feed and the source id.
     */
    public final void showSourceForm(String sourceId, ExtraEpgFeed feed) {
        String title = this.getString(R.string.epg_source_form);
        FormField[] fields = new FormField[2];
        String nameLabel = this.getString(R.string.form_name);
        String name;
        // A null feed or a null name both leave the field empty; the address below follows the
        // same rule.
        if (feed == null || (name = feed.getName()) == null) {
            name = "";
        }
        fields[0] = new FormField(124, nameLabel, name, null, false);
        String addressLabel = this.getString(R.string.epg_field_address);
        String address;
        if (feed == null || (address = feed.getAddress()) == null) {
            address = "";
        }
        fields[1] = new FormField(120, addressLabel, address, null, false);
        List list = CollectionsKt.listOf(fields);
        ActionDispatcher3 onSubmit = new ActionDispatcher3(5, feed, this, sourceId);
        ResultUtils.showForm(this.context, title, list, null, false, onSubmit, 28);
    }

    /**
     * Formats a resource string with the given arguments and checks the result is non-null,
     * throwing if Context returns null.
     */
    public final String getString(int resId, Object ... objects) {
        Object[] objectArray = Arrays.copyOf(objects, objects.length);
        String string = this.context.getString(resId, objectArray);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }
}
