/*
 * Builds the settings overlay and keeps it in sync with stored settings. rebuildUi loads the
 * settings, groups them by group title, and fills root with one of two views: on tablets a
 * SettingsView detail view, otherwise a NavigationLayout list of pages. That list holds the extra
 * management entries, one page per setting group, and four fixed pages. edit() turns one setting
 * into a UI: an immediate toggle, a choice panel or sheet, a number slider panel, or a text form.
 * Saves go through applyChanges, which reposts layoutRunner on root when trySave returns false.
 * The constructor must call rebuildUi before it resolves the initial settingKey, because that step
 * reads detailView, pageGroups and the list's item views. pause() and dismiss() register and
 * unregister the prefs listener on the viewer and parental preferences.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import bg.orbit.tv.R;

import app.core.JsonPrimitive;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.collections.builders.ListBuilder;

public final class SettingsScreen implements OverlayView {
    public final Context context;
    public final AgentSettings settingsStore;
    public final ScreenActionHandler actions;
    public final ActionTask10 onPick;
    public final ActionTask10 onSave;
    public final ActionTask10 onHide;
    public final ScreenActionHandler onLoad;
    /**
     * ManagementEntry items; rebuildUi splits them by their leading flag into pages placed before
     * and after the setting groups, keeping their order.
     */
    public final ArrayList extraItems;
    /**
     * Set only as the last step of the constructor, so isReady returns false for the whole time
     * the initial key is being resolved.
     */
    public final boolean ready;
    /**
     * Holds either listView or detailView as its only child; each rebuild calls removeAllViews
     * before adding one.
     */
    public final FrameLayout root;
    /**
     * Replaced by a new NavigationLayout on every non-tablet rebuild, so references to an older
     * instance go stale after rebuildUi.
     */
    public NavigationLayout listView;
    /**
     * Non-null only after a tablet rebuild. Constructor, edit, getScreen, getData and setData all
     * branch on it to pick tablet or phone behaviour.
     */
    public SettingsView detailView;
    /**
     * Lists of Setting, one list per group title, in first-seen order. It is recomputed on every
     * rebuildUi call.
     */
    public List pageGroups;
    /**
     * Keys of all settings across pageGroups, rebuilt together with pageGroups.
     */
    public Set pageIds;
    public final SharedPreferences viewerPrefs;
    public final SharedPreferences parentalPrefs;
    /**
     * Posted on root by applyChanges when a save reports false. dismiss removes it again.
     */
    public final PostRunnable layoutRunner;
    /**
     * One listener object is registered on both preference files, so a change in either file
     * reaches the same handler.
     */
    public final PrefsChangeListener prefsListener;
    /**
     * Tag of the focused view, taken in show() and used then cleared by resume(). Views without a
     * tag cannot be refocused this way.
     */
    public Object savedFocusTag;
    /**
     * True only while rebuildUi re-applies the header or the earlier selection; try/finally resets
     * it even if that call throws.
     */
    public boolean restoring;
    /**
     * Guards registration so pause() adds the prefs listener at most once until dismiss() clears
     * it.
     */
    public boolean listening;

    public SettingsScreen(Context context, AgentSettings settingsStore, String settingKey, ScreenActionHandler actions, ActionTask10 onPick, ActionTask10 onSave, ActionTask10 onHide, ScreenActionHandler onLoad, ArrayList extraItems) {
        // A null settingsStore throws at once, with "settings" as the name in the error.
        Intrinsics.checkNotNullParameter(settingsStore, "settings");
        this.context = context;
        this.settingsStore = settingsStore;
        this.actions = actions;
        this.onPick = onPick;
        this.onSave = onSave;
        this.onHide = onHide;
        this.onLoad = onLoad;
        this.extraItems = extraItems;
        this.root = new FrameLayout(context);
        // This first list view is used only until rebuildUi runs. On tablets it is never added to
        // root.
        this.listView = new NavigationLayout(context, ViewHelper.currentUiLayout(context));
        this.pageGroups = EmptyList.INSTANCE;
        this.pageIds = EmptySet.INSTANCE;
        this.viewerPrefs = context.getSharedPreferences("viewer", Context.MODE_PRIVATE);
        this.parentalPrefs = context.getSharedPreferences("parental", Context.MODE_PRIVATE);
        this.layoutRunner = new PostRunnable(2, this);
        this.prefsListener = new PrefsChangeListener(2, this);
        // Must run before the settingKey lookup below: it creates detailView on tablets, and on
        // phones it fills pageGroups and the list items the lookup searches.
        rebuildUi();
        // A null settingKey keeps the default view. Otherwise the key is either a setting key or a
        // page or session id.
        if (settingKey != null) {
            SettingsView settingsView = this.detailView;
            if (settingsView != null) {
                Iterable settings = settingsView.settings;
                Intrinsics.checkNotNullParameter(settings, "settings");
                Setting setting = null;
                // Takes the first setting in the detail view whose key equals settingKey.
                for (Object item : settings) {
                    if (Intrinsics.areEqual(((Setting) item).getKey(), settingKey)) {
                        setting = (Setting) item;
                        break;
                    }
                }
                String group = setting != null ? setting.getGroup() : null;
                if (group != null) {
                    ProgrammeGroup programmeGroup = null;
                    // Matches the setting's group title to a ProgrammeGroup. If no title matches,
                    // open becomes null, but selectedKey is still set to the key.
                    for (Object item : settingsView.buildGroups()) {
                        if (Intrinsics.areEqual(((ProgrammeGroup) item).title, group)) {
                            programmeGroup = (ProgrammeGroup) item;
                            break;
                        }
                    }
                    settingsView.open = programmeGroup != null ? programmeGroup.groupId : null;
                    settingsView.selectedKey = settingKey;
                    settingsView.updateHeader();
                } else {
                    // No setting has this key, so it is tried as a session id from stateSource.
                    // For an empty collection the instanceof check skips the loop, and the view is
                    // left unchanged when nothing matches.
                    Iterable sessions = (Iterable) settingsView.stateSource.invoke();
                    boolean found = false;
                    if (!(sessions instanceof Collection) || !((Collection) sessions).isEmpty()) {
                        Iterator iterator = sessions.iterator();
                        while (iterator.hasNext()) {
                            if (Intrinsics.areEqual(((SessionInfo) iterator.next()).id, settingKey)) {
                                found = true;
                                break;
                            }
                        }
                    }
                    if (found) {
                        settingsView.open = settingKey;
                        settingsView.selectedKey = null;
                        settingsView.updateHeader();
                    }
                }
            } else {
                List matchedGroup = null;
                // Phone path: finds the first page group that contains the requested setting key.
                for (Object groupObject : this.pageGroups) {
                    List group = (List) groupObject;
                    boolean containsKey = false;
                    for (Object item : group) {
                        if (Intrinsics.areEqual(((Setting) item).getKey(), settingKey)) {
                            containsKey = true;
                            break;
                        }
                    }
                    if (containsKey) {
                        matchedGroup = group;
                        break;
                    }
                }
                Setting firstSetting;
                String firstKey;
                // Group pages use their first setting's key as the page id, so a key "b" in a
                // group [a, b, c] selects page "a".
                if (matchedGroup != null && (firstSetting = (Setting) CollectionsKt.firstOrNull(matchedGroup)) != null && (firstKey = firstSetting.getKey()) != null) {
                    settingKey = firstKey;
                } else {
                    // Keep the key only when the list already shows a page with that tag
                    ArrayList itemViews = this.listView.itemViews;
                    boolean hasView = false;
                    int size = itemViews.size();
                    for (int index = 0; index < size; index++) {
                        if (Intrinsics.areEqual(((View) itemViews.get(index)).getTag(), settingKey)) {
                            hasView = true;
                            break;
                        }
                    }
                    // A key that matches neither a group nor a tagged item view is dropped, so
                    // selectId is never called with an unknown id.
                    if (!hasView) {
                        settingKey = null;
                    }
                }
                if (settingKey != null) {
                    // Passes true for the same flag that rebuildUi later restores from
                    // getCanClimb.
                    this.listView.selectId(settingKey, true);
                }
            }
        }
        this.ready = true;
    }

    /**
     * Loads the settings through Companion.loadSettings. With touch input, every setting whose
     * group title equals the localized remote-control string is removed; with other input, the
     * loaded list is returned unchanged.
     */
    public final AbstractList filteredSettings() {
        Context context = this.context;
        ListBuilder settings = Companion.loadSettings(context);
        boolean touch = ViewHelper.currentUiLayout(context).inputSource == InputMode.TOUCH;
        String string = context.getString(R.string.settings_remote_control_5d98f9);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        Intrinsics.checkNotNullParameter(settings, "settings");
        if (touch) {
            ArrayList list = new ArrayList();
            ListIterator iterator = settings.listIterator(0);
            while (iterator.hasNext()) {
                Object next = iterator.next();
                Setting setting = (Setting) next;
                // The match is on the displayed group text, so a group is left out only when its
                // title equals that string exactly.
                if (!Intrinsics.areEqual(setting.getGroup(), string)) {
                    list.add(next);
                }
            }
            return list;
        }
        return settings;
    }

    /**
     * Recomputes pageGroups and pageIds, then rebuilds the view for the current layout. On phones
     * it carries the earlier selection, climb state and focus over to the new list.
     */
    public final void rebuildUi() {
        Context context = this.context;
        ScreenMetrics metrics = ViewHelper.currentUiLayout(context);
        Iterable settings = filteredSettings();
        // Groups settings by title in a LinkedHashMap so pages keep first-seen order. For example,
        // A(g1), B(g2), C(g1) gives the groups [[A, C], [B]].
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (Object item : settings) {
            String group = ((Setting) item).getGroup();
            Object obj = linkedHashMap.get(group);
            if (obj == null) {
                obj = new ArrayList();
                linkedHashMap.put(group, obj);
            }
            ((List) obj).add(item);
        }
        // pageGroups is assigned inside this expression; flattening it yields all settings in
        // grouped order.
        ArrayList allSettings = (ArrayList) CollectionsKt.flatten(this.pageGroups = CollectionsKt.toList(linkedHashMap.values()));
        ArrayList keys = new ArrayList(CollectionsKt.collectionSizeOrDefault(allSettings, 10));
        int size = allSettings.size();
        for (int index = 0; index < size; index++) {
            keys.add(((Setting) allSettings.get(index)).getKey());
        }
        this.pageIds = CollectionsKt.toSet(keys);
        boolean tablet = metrics.isTablet();
        FrameLayout frameLayout = this.root;
        if (tablet) {
            frameLayout.setBackgroundColor(ThemeDrawables.currentPalette.background);
            // An existing detail view is only refreshed, with restoring set, and is not recreated.
            // That keeps its open group and query.
            SettingsView settingsView = this.detailView;
            if (settingsView != null) {
                this.restoring = true;
                try {
                    settingsView.updateHeader();
                } finally {
                    this.restoring = false;
                }
                return;
            }
            // The first tablet build creates the SettingsView, handing it callback objects bound
            // to this screen. One of them is bound to edit(Setting).
            ActionTask2 catalog = new ActionTask2(0, this, SettingsScreen.class, "catalog", "catalog()Ljava/util/List;", 0, 0, 19);
            SettingsNavigationTask navigationTask = new SettingsNavigationTask(this, 0);
            SettingValueSetter eventListener = new SettingValueSetter(this, 0);
            ActionTask2 phonePages = new ActionTask2(0, this, SettingsScreen.class, "phonePages", "phonePages()Ljava/util/List;", 0, 0, 20);
            BytesFunction edit = new BytesFunction(1, this, SettingsScreen.class, "edit", "edit(Lbg/orbit/tv/settings/Setting;)V", 0, 0, 0);
            SettingValueSetter eventListener2 = new SettingValueSetter(this, 1);
            SettingsNavigationTask navigationTask2 = new SettingsNavigationTask(this, 1);
            SettingsView settingsView2 = this.detailView = new SettingsView(context, catalog, navigationTask, eventListener, phonePages, this.actions, edit, eventListener2, navigationTask2);
            frameLayout.setBackgroundColor(ThemeDrawables.currentPalette.background);
            frameLayout.removeAllViews();
            frameLayout.addView(settingsView2, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return;
        }
        // Captured from the old list before it is dropped: the selected id, the climb state, the
        // focused view's tag, and whether root held focus.
        String selectedId = this.listView.getSelectedId();
        boolean canClimb = this.listView.getCanClimb();
        View focusedView = frameLayout.findFocus();
        Object tag = focusedView != null ? focusedView.getTag() : null;
        boolean hasFocus = frameLayout.hasFocus();
        this.listView = new NavigationLayout(context, metrics);
        frameLayout.setBackgroundColor(ThemeDrawables.currentPalette.background);
        frameLayout.removeAllViews();
        frameLayout.addView(this.listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ArrayList leadingItems = new ArrayList();
        ArrayList trailingItems = new ArrayList();
        ArrayList items = this.extraItems;
        int itemCount = items.size();
        // Splits extraItems by their leading flag and keeps the relative order within each part.
        for (int index = 0; index < itemCount; index++) {
            Object item = items.get(index);
            if (((ManagementEntry) item).leading) {
                leadingItems.add(item);
                continue;
            }
            trailingItems.add(item);
        }
        ArrayList leadingPages = new ArrayList(CollectionsKt.collectionSizeOrDefault(leadingItems, 10));
        int leadingCount = leadingItems.size();
        for (int index = 0; index < leadingCount; index++) {
            ManagementEntry managementEntry = (ManagementEntry) leadingItems.get(index);
            leadingPages.add(new NavItem(managementEntry.key, managementEntry.title));
        }
        Iterable groups = this.pageGroups;
        ArrayList groupPages = new ArrayList(CollectionsKt.collectionSizeOrDefault(groups, 10));
        // Each group is non-empty, because a group list is created only when its first setting is
        // added, so firstOrNull always gives that group's first setting here.
        for (Object groupObject : groups) {
            List group = (List) groupObject;
            String key = ((Setting) CollectionsKt.firstOrNull(group)).getKey();
            String title = ((Setting) CollectionsKt.firstOrNull(group)).getGroup();
            groupPages.add(new NavItem(key, title));
        }
        ArrayList pages = (ArrayList) CollectionsKt.plus(leadingPages, groupPages);
        String string = context.getString(R.string.main_parental_control_36967b);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        NavItem parentalPage = new NavItem("parental", string);
        String string1 = context.getString(R.string.account_title);
        Intrinsics.checkNotNullExpressionValue(string1, "getString(...)");
        NavItem accountPage = new NavItem("account", string1);
        String string2 = context.getString(R.string.library_storage);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        NavItem storagePage = new NavItem("storage", string2);
        String string3 = context.getString(R.string.main_backup_5c5486);
        Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
        // Final page order: leading extras, setting groups, parental, account, storage, backup,
        // trailing extras. One leading extra and two groups give [extra, g1, g2, parental,
        // account, storage, backup, ...].
        ArrayList fixedPages = (ArrayList) CollectionsKt.plus(pages, CollectionsKt.listOfNotNull(new NavItem[]{parentalPage, accountPage, storagePage, new NavItem("backup", string3)}));
        ArrayList trailingPages = new ArrayList(CollectionsKt.collectionSizeOrDefault(trailingItems, 10));
        int trailingCount = trailingItems.size();
        for (int index = 0; index < trailingCount; index++) {
            ManagementEntry managementEntry = (ManagementEntry) trailingItems.get(index);
            trailingPages.add(new NavItem(managementEntry.key, managementEntry.title));
        }
        ArrayList allPages = (ArrayList) CollectionsKt.plus(fixedPages, trailingPages);
        this.listView.setItems(allPages, null, new ActionDispatcher4(21, this));
        // Re-selects the earlier page with restoring set. It is skipped on the first build, when
        // the previous list had no selection.
        if (selectedId != null) {
            this.restoring = true;
            try {
                this.listView.selectId(selectedId, canClimb);
            } finally {
                this.restoring = false;
            }
        }
        // Focus is moved back only if root had it before and the focused view carried a tag that
        // still exists in the new list.
        if (hasFocus && tag != null) {
            View taggedView = frameLayout.findViewWithTag(tag);
            if (taggedView != null) {
                taggedView.requestFocus();
            }
        }
    }

    /**
     * Reads the current stored value for the setting's key from Companion.readSettings, then picks
     * a UI by type and by the presence of a detail view. That UI saves either directly or through
     * the callback it is given.
     */
    public final void edit(Setting setting) {
        Context context = this.context;
        JsonElement value = Companion.readSettings(context).get(setting.getKey());
        // With a detail view, choices and numbers open an in-place panel; without one, choices use
        // a sheet and numbers use the form.
        boolean hasDetailView = this.detailView != null;
        // Booleans show no UI: the negated stored value is saved at once.
        if (Intrinsics.areEqual(setting.getType(), "boolean")) {
            String key = setting.getKey();
            Boolean toggled = !value.getAsBoolean();
            applyChanges(new Pair(key, toggled));
            return;
        }
        boolean empty = setting.getChoices().isEmpty();
        Number number = null;
        if (!empty) {
            Intrinsics.checkNotNull(value);
            Set allowed;
            // Only for ui_accent are choices limited, to the accents of the current theme in
            // viewer prefs ("graphite" when unset). For any other key, allowed stays null and
            // every choice is enabled.
            if (Intrinsics.areEqual(setting.getKey(), "ui_accent")) {
                String string = context.getSharedPreferences("viewer", Context.MODE_PRIVATE).getString("ui_theme", "graphite");
                String theme = string == null ? "" : string;
                Iterable accentColors = ThemeVariant.fromKey(theme).accents();
                ArrayList accentKeys = new ArrayList(CollectionsKt.collectionSizeOrDefault(accentColors, 10));
                for (Object accentColor : accentColors) {
                    accentKeys.add(((AccentColor) accentColor).getKey());
                }
                allowed = CollectionsKt.toSet(accentKeys);
            } else {
                allowed = null;
            }
            if (hasDetailView) {
                // Disabled keys are the choices that allowed does not contain; the set stays empty
                // when allowed is null.
                ArrayList disabledKeys = new ArrayList();
                for (Object choiceKey : setting.getChoices().keySet()) {
                    String key = (String) choiceKey;
                    if (allowed != null && !allowed.contains(key)) {
                        disabledKeys.add(choiceKey);
                    }
                }
                Set disabled = CollectionsKt.toSet(disabledKeys);
                Map map = setting.getChoices();
                // Keeps choice order and wraps each disabled label in the settings_accent_disabled
                // string.
                LinkedHashMap labels = new LinkedHashMap(MapsKt.mapCapacity(map.size()));
                for (Object entryObject : map.entrySet()) {
                    Map.Entry entry = (Map.Entry) entryObject;
                    Object key = entry.getKey();
                    String choiceKey = (String) entry.getKey();
                    String label = (String) entry.getValue();
                    if (disabled.contains(choiceKey)) {
                        label = context.getString(R.string.settings_accent_disabled, label);
                    }
                    labels.put(key, label);
                }
                String asString = value.getAsString();
                Intrinsics.checkNotNullExpressionValue(asString, "getAsString(...)");
                SettingsSaveAction saveAction = new SettingsSaveAction(this, setting, 0);
                // The panel id "setting:<key>" is shared by the panel, the row click actions and
                // the row tag prefix.
                String panelId = Texts.concat("setting:", setting.getKey());
                PanelCloseNoOp panelListener = new PanelCloseNoOp();
                Pair panel = SettingRows.createPanel(context, panelId, setting.getLabel(), setting.getHelp());
                View view = (View) panel.getFirst();
                ViewGroup linearLayout = (LinearLayout) panel.getSecond();
                CheckableLinearLayout firstEnabledRow = null;
                CheckableLinearLayout selectedRow = null;
                for (Object entryObject : labels.entrySet()) {
                    Map.Entry entry = (Map.Entry) entryObject;
                    String key = (String) entry.getKey();
                    String label = (String) entry.getValue();
                    boolean isDisabled = disabled.contains(key);
                    boolean enabled = !isDisabled;
                    // A row is marked selected when its choice key equals the stored value's
                    // string form.
                    boolean selected = Intrinsics.areEqual(key, asString);
                    DelaySaveAction clickAction = new DelaySaveAction(context, panelId, enabled, saveAction, key);
                    // An oval ring (shape 1) with a 2dp stroke, drawn in the accent colour when
                    // selected and in the border colour otherwise.
                    GradientDrawable ring = new GradientDrawable();
                    Drawable background = ring;
                    ring.setShape(1);
                    ring.setColor(0);
                    ring.setStroke(DeviceUtils.dpToPx(context, 2), selected ? ThemeDrawables.currentPalette.accent : ThemeDrawables.currentPalette.border);
                    GradientDrawable dot;
                    // Only the selected row gets a filled dot. It is inset 6dp on each side inside
                    // the 22dp indicator, which leaves a 10dp dot.
                    if (selected) {
                        dot = new GradientDrawable();
                        dot.setShape(1);
                        dot.setColor(ThemeDrawables.currentPalette.accent);
                    } else {
                        dot = null;
                    }
                    View indicator = new View(context);
                    if (dot != null) {
                        LayerDrawable layered = new LayerDrawable(new Drawable[]{ring, dot});
                        layered.setLayerInset(1, DeviceUtils.dpToPx(context, 6), DeviceUtils.dpToPx(context, 6), DeviceUtils.dpToPx(context, 6), DeviceUtils.dpToPx(context, 6));
                        background = layered;
                    }
                    indicator.setBackground(background);
                    TextView textView = new TextView(context);
                    textView.setText(label);
                    textView.setTextSize(ViewHelper.currentUiLayout(context).textSize);
                    textView.setTextColor(ThemeDrawables.chipColors());
                    textView.setDuplicateParentStateEnabled(true);
                    textView.setEnabled(enabled);
                    textView.setMaxLines(2);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    CheckableLinearLayout row = new CheckableLinearLayout(context, selected);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setGravity(Gravity.CENTER_VERTICAL);
                    row.setBackground(ThemeDrawables.createStateDrawable(context, 0));
                    // Disabled rows can neither be clicked nor focused, and they are drawn at 45%
                    // alpha.
                    row.setClickable(enabled);
                    row.setFocusable(enabled);
                    row.setSelected(selected);
                    row.setAlpha(!isDisabled ? 1.0f : 0.45f);
                    row.setMinimumHeight(DeviceUtils.dpToPx(context, 52));
                    row.setPadding(DeviceUtils.dpToPx(context, 4), DeviceUtils.dpToPx(context, 6), DeviceUtils.dpToPx(context, 4), DeviceUtils.dpToPx(context, 6));
                    row.setContentDescription(label);
                    // The row takes focus itself, so
                    // the indicator and text never receive D-pad focus.
                    row.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    row.setOnClickListener(new GroupClickListener(11, clickAction));
                    row.addView(indicator, new LinearLayout.LayoutParams(DeviceUtils.dpToPx(context, 22), DeviceUtils.dpToPx(context, 22)));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                    layoutParams.setMarginStart(DeviceUtils.dpToPx(context, 14));
                    row.addView(textView, layoutParams);
                    // Tags look like "setting:k:x" for key k and choice x, so each row can be
                    // found again with findViewWithTag.
                    row.setTag("setting:" + setting.getKey() + ":" + key);
                    linearLayout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // firstEnabledRow and selectedRow go to showPanel through MultiTask.
                    // selectedRow stays null when the stored value is a disabled or unknown
                    // choice.
                    if (!isDisabled && firstEnabledRow == null) {
                        firstEnabledRow = row;
                    }
                    if (!isDisabled && Intrinsics.areEqual(key, asString)) {
                        selectedRow = row;
                    }
                }
                SettingRows.showPanel(context, panelId, new MultiTask(view, firstEnabledRow, selectedRow), panelListener);
                return;
            }
            // Sheet path: each choice becomes a (label, EntryAction) pair, and disabled choices
            // are passed by position in disabledIndexes.
            LinkedHashSet disabledIndexes = new LinkedHashSet();
            Iterable entries = setting.getChoices().entrySet();
            ArrayList options = new ArrayList(CollectionsKt.collectionSizeOrDefault(entries, 10));
            int index = 0;
            for (Object obj : entries) {
                int nextIndex = index + 1;
                // The index overflow check throws before the counter could wrap past
                // Integer.MAX_VALUE.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                Map.Entry entry = (Map.Entry) obj;
                boolean enabled = allowed == null || allowed.contains(entry.getKey());
                if (!enabled) {
                    disabledIndexes.add(index);
                }
                Object entryValue = entry.getValue();
                String label;
                if (enabled) {
                    label = (String) entryValue;
                } else {
                    label = context.getString(R.string.settings_accent_disabled, entryValue);
                    Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
                }
                EntryAction entryAction = new EntryAction(enabled, entry, this, setting);
                options.add(new Pair(label, entryAction));
                index = nextIndex;
            }
            // The initial selection is the stored value's position among the choice keys, or -1
            // when it is not one of them.
            DeviceUtils.showSheet(context, setting.getLabel(), options, setting.getHelp(), 0, null, Texts.concat("setting:", setting.getKey()), disabledIndexes, null, CollectionsKt.indexOf(setting.getChoices().keySet(), value.getAsString()), null, null, null, 7832);
            return;
        }
        // Booleans and choice settings have already returned, so only NUMBER or TEXT can result
        // here, and TEXT falls through to the form below.
        if (hasDetailView) {
            SettingType settingType;
            if (Intrinsics.areEqual(setting.getType(), "boolean")) {
                settingType = SettingType.SWITCH;
            } else if (!setting.getChoices().isEmpty()) {
                settingType = SettingType.CHOICE;
            } else {
                settingType = Intrinsics.areEqual(setting.getType(), "integer") ? SettingType.NUMBER : SettingType.TEXT;
            }
            if (settingType == SettingType.NUMBER) {
                int asInt = value.getAsInt();
                SettingsSaveAction saveAction = new SettingsSaveAction(this, setting, 1);
                String panelId = Texts.concat("setting:", setting.getKey());
                Integer min = setting.getMin();
                // Without bounds the slider covers 0 to 100.
                int minValue = min != null ? min : 0;
                Integer max = setting.getMax();
                int maxValue = max != null ? max : 100;
                int range = maxValue - minValue;
                // Coarser slider steps for wider ranges
                int step = range <= 100 ? 1 : range <= 1000 ? 5 : range <= 20000 ? 50 : 100;
                PanelCloseNoOp panelListener = new PanelCloseNoOp();
                String label = setting.getLabel();
                String help = setting.getHelp();
                Pair panel = SettingRows.createPanel(context, panelId, label, StringsKt.isBlank(help) ? setting.getRangeHint() : help);
                View view = (View) panel.getFirst();
                ViewGroup linearLayout = (LinearLayout) panel.getSecond();
                IntBox ch = new IntBox();
                // The value is clamped into [min, max]. The IntBox is shared by the slider
                // listener, both step buttons, reset and save, so all of them read and write one
                // value.
                Integer current = ch.value = RangesKt.coerceIn(asInt, minValue, maxValue);
                TextView valueView = DeviceUtils.createTextViewDefaultSize(context, SettingFormat.formatSettingValue(context, setting, new JsonPrimitive(current)), ViewHelper.currentUiLayout(context).valueSize, 4);
                valueView.setTag("setting:" + setting.getKey() + ":value");
                valueView.setGravity(Gravity.CENTER);
                valueView.setPadding(0, DeviceUtils.dpToPx(context, 4), 0, DeviceUtils.dpToPx(context, 12));
                linearLayout.addView(valueView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                SeekBar seekBar = new SeekBar(context);
                seekBar.setTag("setting:" + setting.getKey() + ":slider");
                // Slider positions count whole steps. A value of 1234 with min 0 and step 50 gives
                // progress 24, using integer division.
                seekBar.setMax(range / step);
                seekBar.setProgress((ch.value - minValue) / step);
                seekBar.setContentDescription(setting.getLabel());
                seekBar.setProgressTintList(ColorStateList.valueOf(ThemeDrawables.currentPalette.accent));
                seekBar.setThumbTintList(ColorStateList.valueOf(ThemeDrawables.currentPalette.accent));
                seekBar.setOnSeekBarChangeListener(new SeekListener(minValue, step, ch, maxValue, valueView, context, setting, seekBar));
                LinearLayout stepRow = DeviceUtils.createHorizontalLayout(context);
                stepRow.setGravity(Gravity.CENTER_VERTICAL);
                IconSymbol backKey = IconSymbol.BACK;
                String string = context.getString(R.string.settings_decrease);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                // Decrease and increase use the same StepListener type, told apart by the
                // direction argument, 0 here and 1 for the increase button.
                View lessButton = DeviceUtils.createSymbolButtonWithLabel(context, backKey, string, new StepListener(step, minValue, maxValue, 0, context, seekBar, valueView, ch, setting));
                lessButton.setTag("setting:" + setting.getKey() + ":less");
                stepRow.addView(lessButton, new LinearLayout.LayoutParams(DeviceUtils.dpToPx(context, 48), DeviceUtils.dpToPx(context, 48)));
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                layoutParams2.setMarginStart(DeviceUtils.dpToPx(context, 8));
                layoutParams2.setMarginEnd(DeviceUtils.dpToPx(context, 8));
                stepRow.addView(seekBar, layoutParams2);
                IconSymbol forwardKey = IconSymbol.FORWARD;
                String string2 = context.getString(R.string.settings_increase);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                View moreButton = DeviceUtils.createSymbolButtonWithLabel(context, forwardKey, string2, new StepListener(step, minValue, maxValue, 1, context, seekBar, valueView, ch, setting));
                moreButton.setTag("setting:" + setting.getKey() + ":more");
                stepRow.addView(moreButton, new LinearLayout.LayoutParams(DeviceUtils.dpToPx(context, 48), DeviceUtils.dpToPx(context, 48)));
                linearLayout.addView(stepRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                LinearLayout buttonRow = DeviceUtils.createHorizontalLayout(context);
                buttonRow.setPadding(0, DeviceUtils.dpToPx(context, 16), 0, 0);
                // A reset chip is added only when the setting's default is a Number. Its label
                // shows that default formatted the same way as the current value.
                Object defaultValue = setting.getDefault();
                if (defaultValue instanceof Number) {
                    number = (Number) defaultValue;
                }
                if (number != null) {
                    int defaultInt = number.intValue();
                    Integer boxedDefault = defaultInt;
                    String resetLabel = context.getString(R.string.settings_reset_value, SettingFormat.formatSettingValue(context, setting, new JsonPrimitive(boxedDefault)));
                    Intrinsics.checkNotNullExpressionValue(resetLabel, "getString(...)");
                    ActionButton resetButton = DeviceUtils.createChip(context, resetLabel, 0, new SeekBarUpdateTask(defaultInt, minValue, maxValue, step, context, seekBar, valueView, ch, setting));
                    resetButton.setTag("setting:" + setting.getKey() + ":reset");
                    resetButton.setMaxLines(1);
                    resetButton.setEllipsize(TextUtils.TruncateAt.END);
                    buttonRow.addView(resetButton, new LinearLayout.LayoutParams(0, DeviceUtils.dpToPx(context, 48), 1.0f));
                }
                // The save chip passes the shared IntBox to its task, so it saves the value
                // currently shown rather than the value at open time.
                ActionButton saveButton = DeviceUtils.createChipFromResource(context, R.string.form_save, ThemeDrawables.currentPalette.accent, new TaskRunner6(context, panelId, saveAction, ch, 0));
                saveButton.setTag("setting:" + setting.getKey() + ":save");
                saveButton.setTextColor(ThemeDrawables.buttonColors());
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(0, DeviceUtils.dpToPx(context, 48), 1.0f);
                layoutParams3.setMarginStart(DeviceUtils.dpToPx(context, 8));
                buttonRow.addView(saveButton, layoutParams3);
                linearLayout.addView(buttonRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                SettingRows.showPanel(context, panelId, new MultiTask(view, seekBar, saveButton), panelListener);
                return;
            }
        }
        // Text settings use this form, and so do integer settings without a detail view. The
        // numeric flag follows the "integer" type.
        String title = setting.getLabel();
        String label = setting.getLabel();
        String asString = value.getAsString();
        Intrinsics.checkNotNullExpressionValue(asString, "getAsString(...)");
        boolean numeric = Intrinsics.areEqual(setting.getType(), "integer");
        String rangeHint = setting.getRangeHint();
        ResultUtils.showForm(context, title, CollectionsKt.listOf(new FormField(100, label, asString, rangeHint, numeric)), null, hasDetailView, new SettingsSaveAction(this, setting, 2), 4);
    }

    /**
     * Copies the vararg array and hands it to ResultUtils.trySave. When that returns false, root
     * gets layoutRunner re-posted, and any pending run is removed first so only one stays queued.
     */
    public final void applyChanges(Pair... changes) {
        Pair[] copy = Arrays.copyOf(changes, changes.length);
        if (!ResultUtils.trySave(this.context, this.settingsStore, copy)) {
            View root = this.root;
            PostRunnable layoutRunner = this.layoutRunner;
            root.removeCallbacks(layoutRunner);
            root.post(layoutRunner);
        }
    }

    @Override
    public final void show() {
        // Keeps the focused view's tag for resume(), then calls dismiss(), which unregisters the
        // prefs listener and cancels a pending layoutRunner.
        View focusedView = this.root.findFocus();
        this.savedFocusTag = focusedView != null ? focusedView.getTag() : null;
        dismiss();
    }

    @Override
    public final void hide() {
    }

    /** Pushed: it listens to the viewer and parental settings from now on, so a change shows at once. */
    @Override
    public final void onPushed() {
        pause();
    }

    @Override
    public final String getId() {
        return "settings";
    }

    @Override
    public final View getView() {
        return this.root;
    }

    @Override
    public final FrameLayout.LayoutParams createLayoutParams(Context context) {
        return CoreUtils.createFullSizeParams(context);
    }

    @Override
    public final boolean isShowing() {
        return true;
    }

    @Override
    public final void attach(Context context) {
    }

    @Override
    public final void resume() {
        // pause() registers the listener if needed and focuses root. The rebuild follows, and the
        // saved tag is looked up only after it, in the new views.
        pause();
        rebuildUi();
        Object obj = this.savedFocusTag;
        if (obj != null) {
            View taggedView = this.root.findViewWithTag(obj);
            if (taggedView != null) {
                taggedView.requestFocus();
            }
        }
        this.savedFocusTag = null;
    }

    @Override
    public final void pause() {
        // Registration runs only when not already listening; the focus request on root happens on
        // every call.
        if (!this.listening) {
            this.listening = true;
            this.viewerPrefs.registerOnSharedPreferenceChangeListener(this.prefsListener);
            this.parentalPrefs.registerOnSharedPreferenceChangeListener(this.prefsListener);
        }
        this.root.requestFocus();
    }

    @Override
    public final boolean onKeyEvent(KeyEvent keyEvent) {
        return false;
    }

    @Override
    public final boolean isFocusable() {
        return true;
    }

    @Override
    public final void dismiss() {
        // Runs without a check and clears listening, so a later pause() registers again.
        // Unregistering a listener that is not registered does nothing in SharedPreferences.
        this.listening = false;
        this.viewerPrefs.unregisterOnSharedPreferenceChangeListener(this.prefsListener);
        this.parentalPrefs.unregisterOnSharedPreferenceChangeListener(this.prefsListener);
        this.root.removeCallbacks(this.layoutRunner);
    }

    @Override
    public final boolean isDismissable() {
        return true;
    }

    @Override
    public final boolean isVisible() {
        return false;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final boolean isReady() {
        return this.ready;
    }

    @Override
    public final void release() {
        // Rebuilds the whole UI from the current settings and layout.
        rebuildUi();
    }

    @Override
    public final BackResult getScreen() {
        // Back handling. In the detail view, an open group is closed and reported HANDLED, and
        // with nothing open it returns POP. On the phone list, the result of expandAndFocus
        // decides.
        SettingsView settingsView = this.detailView;
        boolean handled = true;
        if (settingsView != null) {
            String open = settingsView.open;
            if (open == null) {
                handled = false;
            } else if (open == null) {
                settingsView.stateProvider.invoke();
            } else {
                settingsView.open = null;
                settingsView.selectedKey = null;
                settingsView.updateHeader();
            }
        } else {
            handled = this.listView.expandAndFocus();
        }
        return handled ? BackResult.HANDLED : BackResult.POP;
    }

    @Override
    public final Object getData() {
        SettingsView settingsView = this.detailView;
        // The snapshot type depends on mode: open group plus query for the detail view, otherwise
        // the selected id plus the expanded flag.
        return settingsView != null ? new NavigationState2(settingsView.open, settingsView.query) : new SettingsListState(this.listView.selectedId, this.listView.expanded);
    }

    @Override
    public final boolean isSelected() {
        return CoreUtils.isReady(this);
    }

    @Override
    public final void setData(Object obj) {
        // Restores the open group and query. The search field is rewritten only when its text
        // differs, so equal text is not set again.
        if (obj instanceof NavigationState2) {
            SettingsView settingsView = this.detailView;
            if (settingsView != null) {
                NavigationState2 navigationState = (NavigationState2) obj;
                settingsView.open = navigationState.open;
                settingsView.query = navigationState.query;
                EditText searchField = settingsView.searchField;
                if (!Intrinsics.areEqual(searchField.getText().toString(), settingsView.query)) {
                    searchField.setText(settingsView.query);
                }
                settingsView.updateHeader();
                return;
            }
            return;
        }
        // List state is applied only in phone mode. A null selectedId clears the selection, and
        // expanded is set after that.
        if (obj instanceof SettingsListState) {
            if (this.detailView == null) {
                NavigationLayout navigationLayout = this.listView;
                SettingsListState savedState = (SettingsListState) obj;
                boolean expanded = savedState.expanded;
                String selectedId = savedState.selectedId;
                if (selectedId != null) {
                    navigationLayout.selectId(selectedId, expanded);
                } else {
                    navigationLayout.selectedId = null;
                    navigationLayout.updateSelectionState();
                }
                navigationLayout.expanded = expanded;
                navigationLayout.updateVisibility();
            }
        }
    }

    /**
     * Integer settings parse the text with Integer.parseInt, which throws NumberFormatException on
     * non-numeric text. Other types store the text as is.
     */
    public static final void update(SettingsScreen settingsScreen, Setting setting, String text) {
        String key = setting.getKey();
        Object newValue = Intrinsics.areEqual(setting.getType(), "integer") ? Integer.valueOf(Integer.parseInt(text)) : text;
        settingsScreen.applyChanges(new Pair(key, newValue));
    }
}
