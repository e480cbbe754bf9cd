/*
 * Drives the channel-group screens: sheets and dialogs built from the group list in
 * groups.groupPreferences, and saving of changes. Each menu item is a (label, action) pair whose
 * action object calls back into this class. For example, a channel's group list links to the
 * manage list, which opens a group's menu, which opens the channel picker or the name dialog.
 * Every save goes through saveGroups, which turns any failure into an explanatory sheet and a
 * false result. The picker shows 80 channels per page and carries the ticked set across page
 * changes.
 */
package app.core;

import android.app.AlertDialog;
import android.content.Context;

import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelGroups {
    public final Context context;
    public final ChannelAccess groups;
    public final Router sheetLauncher;
    public final Router dialogLauncher;

    public ChannelGroups(final Context context, final ChannelAccess groups, final Router sheetLauncher, final Router dialogLauncher) {
        // Only groups is checked for null.
        Intrinsics.checkNotNullParameter(groups, "groups");
        this.context = context;
        this.groups = groups;
        this.sheetLauncher = sheetLauncher;
        this.dialogLauncher = dialogLauncher;
    }

    /**
     * Looks up the group by id and saves through a JobTask(20) action with a ToastCallback that
     * carries the title, channels and page. An unknown id returns false without saving.
     */
    public static final boolean findAndRunGroupAction(final ChannelGroups channelGroups, final String groupId, final Set selectedIds, final String title, final List channels, final int page) {
        Iterator iterator = channelGroups.groups.groupPreferences.getGroups().iterator();
        Object found;
        do {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }
            found = iterator.next();
        } while (!Intrinsics.areEqual(((ChannelGroup) found).getId(), groupId));
        ChannelGroup group = (ChannelGroup) found;
        if (group != null) {
            return channelGroups.saveGroups(new JobTask(20, channelGroups, group, selectedIds), new ToastCallback(channelGroups, groupId, title, channels, page));
        }
        return false;
    }

    /** saveGroups, under the name the channel's group toggle uses. */
    public final boolean commit(ResultTask action, Converter callback) {
        return saveGroups(action, callback);
    }

    /** After a channel joined or left a group: the channel's group list again, with the new marks. */
    public final void onSelectionChanged(Channel channel) {
        showChannelGroups(channel);
    }

    /** saveGroups, under the name the group name dialog uses. */
    public final boolean runTask(ResultTask action, Converter callback) {
        return saveGroups(action, callback);
    }

    /**
     * Both a thrown exception and a failure returned by commitChange end up in box2, so one check
     * below handles both.
     */
    public final boolean saveGroups(ResultTask action, Converter callback) {
        Context appContext = this.context;
        Object box2;
        try {
            box2 = ResultUtils.commitChange(appContext, action, callback);
        } catch (Throwable t) {
            box2 = ResultKt.createFailure(t);
        }

        // On failure, a sheet with a close item is shown and false is returned. On success, the
        // value must be a Boolean, or the cast at the return throws.
        if (Outcome4.exceptionOf(box2) != null) {
            String string = this.getString4(R.string.groups_not_saved);
            String string2 = this.getString4(R.string.common_close);
            CacheFactory closeAction = new CacheFactory(1);
            DeviceUtils.showSheet(appContext, string, CollectionsKt.listOf(new Pair(string2, closeAction)), getString4(R.string.groups_limits), 0, null, "sheet:groups_not_saved", null, null, null, null, null, null, 8152);
            box2 = Boolean.FALSE;
        }
        return (Boolean) box2;
    }

    /**
     * Shows the menu for one group: pick channels, rename and remove. An unknown id shows nothing.
     */
    public final void showGroupMenu(final String key2) {
        Iterator iterator = this.groups.groupPreferences.getGroups().iterator();
        Object found;
        do {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }
            found = iterator.next();
        } while (!Intrinsics.areEqual(((ChannelGroup) found).getId(), key2));
        ChannelGroup group = (ChannelGroup) found;
        if (group == null) {
            return;
        }
        String title = group.getName();
        String pickChannels = this.getString4(R.string.groups_pick_channels);
        GroupMenuAction pickAction = new GroupMenuAction(this, key2, 1);
        Pair pickItem = new Pair(pickChannels, pickAction);
        String rename = getString4(R.string.groups_rename);
        GroupItemAction renameAction = new GroupItemAction(this, group, 2);
        Pair renameItem = new Pair(rename, renameAction);
        String remove = getString4(R.string.groups_remove);
        GroupMenuAction removeAction = new GroupMenuAction(this, key2, 2);
        List items = CollectionsKt.listOf(new Pair[]{pickItem, renameItem, new Pair(remove, removeAction)});
        Context context = this.context;
        // The channel count is used both to choose the plural form and as the format argument.
        // With 3 channels, the form for 3 is filled with "3".
        String countText = context.getResources().getQuantityString(R.plurals.groups_channel_count, group.getChannelIds().size(), Integer.valueOf(group.getChannelIds().size()));
        DeviceUtils.showSheet(context, title, items, countText, 0, null, "sheet:groups_edit", null, null, null, null, null, null, 8152);
    }

    /**
     * Lists every group, prefixing a check mark where the channel is already a member, and adds a
     * manage item last. Each entry's JobTask(21) toggles membership; onSelectionChanged then shows
     * this list again.
     */
    public final void showChannelGroups(final Channel channel) {
        Intrinsics.checkNotNullParameter(channel, "channel");
        Iterable groupsList = this.groups.groupPreferences.getGroups();

        String title = this.getString4(R.string.groups_for_channel, channel.getName());
        ArrayList manageItem = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(groupsList, 10));

        for (ChannelGroup group : (Iterable<ChannelGroup>) groupsList) {
            String string = (group.getChannelIds().contains(channel.getId()) ? "✓ " : "") + group.getName();
            JobTask toggle = new JobTask(21, group, channel, this);
            manageItem.add(new Pair(string, toggle));
        }

        String manage = getString4(R.string.groups_manage);
        ChannelGroupsManage manageAction = new ChannelGroupsManage(this, 0);

        ArrayList allItems = (ArrayList) CollectionsKt.plus(manageItem, CollectionsKt.listOf(new Pair(manage, manageAction)));
        DeviceUtils.showSheet(context, title, allItems, null, 0, null, "sheet:groups_for_channel", null, null, null, null, null, null, 8156);
    }

    public final void showGroupNameDialog(final ChannelGroup group) {
        // A null group means a new group: the title is the "new" string and the name field starts
        // empty. Otherwise the field is filled with the current name.
        String title = group == null ? getString4(R.string.groups_new) : this.getString4(R.string.groups_name_title);

        String currentName;
        FormField nameField = new FormField(124, this.getString4(R.string.form_name), (currentName = group != null ? group.getName() : null) == null ? "" : currentName, null, false);

        List fields = CollectionsKt.listOf(nameField);
        // The submit action carries the group, or null for a new one, so it can tell a rename from
        // a creation.
        ActionRouter onSubmit = new ActionRouter(18, this, group);
        ResultUtils.showForm(this.context, title, fields, null, false, onSubmit, 28);
    }

    /**
     * Shows one page of a multi-choice list for a group. An unknown id shows nothing. For example,
     * with 170 channels and pageIndex 2, it drops 160 and takes 10, and the title ends "3/3"
     * because (170+79)/80 = 3. Math.max keeps an empty list at "1/1".
     */
    public final void showChannelPicker(final String item, final String title, final List list, final int pageIndex) {
        Iterator iterator = this.groups.groupPreferences.getGroups().iterator();
        Object found;
        do {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }
            found = iterator.next();
        } while (!Intrinsics.areEqual(((ChannelGroup) found).getId(), item));
        ChannelGroup group = (ChannelGroup) found;
        if (group == null) {
            return;
        }
        // Channels are listed 80 per page.
        List pickerPage = CollectionsKt.take(CollectionsKt.drop(list, pageIndex * 80), 80);
        // This is a mutable copy shared by the item listener and all three buttons. Ticks are
        // collected here and reach the group only through the save button.
        Set checkedIds = CollectionsKt.toMutableSet(group.getChannelIds());

        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        int pageNumber = pageIndex + 1;
        AlertDialog.Builder titledBuilder = builder.setTitle(title + " \u00b7 " + pageNumber + "/" + Math.max(1, (list.size() + 79) / 80));
        ArrayList names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(pickerPage, 10));

        for (Object channel : pickerPage) {
            names.add(((Channel) channel).getName());
        }

        CharSequence[] labels = (CharSequence[]) names.toArray(new String[0]);
        ArrayList checkedFlags = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(pickerPage, 10));
        for (Object channel : pickerPage) {
            checkedFlags.add(Boolean.valueOf(checkedIds.contains(((Channel) channel).getId())));
        }
        boolean[] checked = new boolean[checkedFlags.size()];
        for (int index = 0; index < checkedFlags.size(); index++) {
            checked[index] = (Boolean) checkedFlags.get(index);
        }

        AlertDialog.Builder checkedItemArray2 = titledBuilder.setMultiChoiceItems(labels, checked, new MultiChoiceListener(pickerPage, checkedIds))
                .setPositiveButton(R.string.form_save, new ChannelPickerButton(this, item, checkedIds, title, list, pageIndex));

        // On the first page, the negative button cancels without saving. On later pages, it goes
        // back a page and keeps the ticked set.
        if (pageIndex > 0) {
            checkedItemArray2.setNegativeButton(R.string.groups_previous, new ChannelPickerButton(this, item, title, list, pageIndex, checkedIds, 1));
        }
        else {
            checkedItemArray2.setNegativeButton(R.string.form_cancel, null);
        }

        // Next appears only while more channels follow. With 170 channels, page 2 shows it (160 <
        // 170) and page 3 does not (240).
        if (pageNumber * 80 < list.size()) {
            checkedItemArray2.setNeutralButton(R.string.groups_next, new ChannelPickerButton(this, item, title, list, pageIndex, checkedIds, 2));
        }

        checkedItemArray2.show();
    }

    /**
     * Formats the resource with the given arguments and asserts that the result is not null.
     */
    public final String getString4(int resId, Object... paramses) {
        Object[] formatArgs = Arrays.copyOf(paramses, paramses.length);
        String formatted = this.context.getString(resId, formatArgs);
        Intrinsics.checkNotNullExpressionValue(formatted, "getString(...)");
        return formatted;
    }

    /**
     * Lists each group as "name · channel count", then an add item. Only the add item depends on
     * the group count.
     */
    public final void showGroupsList() {
        ChannelAccess groups = this.groups;
        Iterable groupsList = groups.groupPreferences.getGroups();
        ArrayList groupItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(groupsList, 10));
        for (ChannelGroup value : (Iterable<ChannelGroup>) groupsList) {
            String groupTitle = value.getName() + " \u00B7 " + value.getChannelIds().size();
            GroupItemAction groupAction = new GroupItemAction(this, value, 1);
            groupItems.add(new Pair(groupTitle, groupAction));
        }

        List actionItems;

        // New groups can be added only while there are fewer than 50, so 50 is the limit.
        if (groups.groupPreferences.getGroups().size() < 50) {
            final String addLabel = this.getString4(R.string.groups_new);
            ChannelGroupsManage addAction = new ChannelGroupsManage(this, 1);
            actionItems = CollectionsKt.listOf(new Pair(addLabel, addAction));
        } else {
            actionItems = EmptyList.INSTANCE;
        }

        ArrayList sheetItems = (ArrayList) CollectionsKt.plus(groupItems, actionItems);
        String helpTitle = this.getString4(R.string.groups_help);
        DeviceUtils.showSheetForResource(this.context, R.string.guide_custom_groups, sheetItems, helpTitle, null, null, null, 504);
    }

}
