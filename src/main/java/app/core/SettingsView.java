/*
 * Builds a phone settings screen as a vertical column: a header with a back button and title, a
 * search bar, and a scrolling content column. updateHeader reloads the settings list and their
 * JSON state from the supplied sources, picks the title and hides search when a page is open, then
 * calls rebuildList. rebuildList reads the fields open, query, selectedKey, settings and
 * settingsState and fills the column with one of four layouts: an extra page's own view, the rows
 * of one group, search matches, or the list of groups. buildGroups merges the settings' groups
 * with the extra pages into one sorted list used both for that list and for resolving open.
 * Because settings and state are refreshed only in updateHeader, changes to open or the source
 * data show up with fresh data only through it.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

public final class SettingsView extends LinearLayout {
   /**
    * Id of the page being shown; null means the top-level group list. It is matched against extra
    * page ids first, then against group ids from buildGroups.
    */
   public String open;
   /**
    * Key of a setting whose row is marked selected and scrolled to when its group is open.
    */
   public String selectedKey;
   public final ActionTask2 settingsSource;
   public final SettingsNavigationTask stateSource;
   public final SettingValueSetter actionHandler;
   public final ActionTask2 extraSource;
   public final ScreenActionHandler actionRepository;
   public final BytesFunction navigator;
   public final SettingValueSetter pageSink;
   public final SettingsNavigationTask stateProvider;
   public final LinearLayout header;
   public final TextView titleView;
   public final EditText searchField;
   public final ClearableSearchField searchBar;
   public final LinearLayout contentLayout;
   public final ScrollView scrollView;
   /**
    * Current search text; a blank value shows the group list instead of matches.
    */
   public String query;
   /**
    * Settings as last returned by settingsSource in updateHeader.
    */
   public List settings;
   /**
    * Setting values keyed by setting key; switch rows read their checked state from it.
    */
   public JsonObject settingsState;

   public SettingsView(
      Context context,
      ActionTask2 settingsSource,
      SettingsNavigationTask stateSource,
      SettingValueSetter actionHandler,
      ActionTask2 extraSource,
      ScreenActionHandler actionRepository,
      BytesFunction navigator,
      SettingValueSetter pageSink,
      SettingsNavigationTask stateProvider
   ) {
      // The child views are built before updateHeader runs at the end, since it styles the header,
      // title, search bar and field.
      super(context);
      this.settingsSource = settingsSource;
      this.stateSource = stateSource;
      this.actionHandler = actionHandler;
      this.extraSource = extraSource;
      this.actionRepository = actionRepository;
      this.navigator = navigator;
      this.pageSink = pageSink;
      this.stateProvider = stateProvider;
      this.header = DeviceUtils.createHorizontalLayout(context);
      String backLabel = context.getString(bg.orbit.tv.R.string.form_back);
      // The back button is built with a SettingsBackAction bound to this view.
      View backButton = DeviceUtils.createSymbolButtonWithLabel(context, IconSymbol.BACK, backLabel, new SettingsBackAction(this));
      backButton.setTag("phoneSettings:back");
      TextView title = DeviceUtils.createTextViewFromResourceDefaults(context, bg.orbit.tv.R.string.nav_settings, 20.0F, 0, 4);
      title.setTag("phoneSettings:title");
      title.setMaxLines(1);
      title.setEllipsize(TextUtils.TruncateAt.END);
      this.titleView = title;
      EditText field = new EditText(context);
      field.setTag("phoneSettings:searchField");
      field.setHint(context.getString(bg.orbit.tv.R.string.settings_search_hint));
      field.setContentDescription(field.getHint());
      field.setSingleLine(true);
      field.setPadding(
         DeviceUtils.dpToPx(context, 14),
         DeviceUtils.dpToPx(context, 10),
         DeviceUtils.dpToPx(context, 14),
         DeviceUtils.dpToPx(context, 10)
      );
      field.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
      this.searchField = field;
      ClearableSearchField bar = new ClearableSearchField(context, this.searchField);
      bar.setTag("phoneSettings:search");
      this.searchBar = bar;
      this.contentLayout = DeviceUtils.createVerticalLayout(context);
      ScrollView scroll = new ScrollView(context);
      scroll.setId(bg.orbit.tv.R.id.navigation_scroll_surface);
      scroll.setTag("phoneSettings:scroll");
      scroll.addView(this.contentLayout);
      this.scrollView = scroll;
      this.query = "";
      // Empty until updateHeader loads the real list a few lines below.
      this.settings = (List) EmptyList.INSTANCE;
      this.settingsState = new JsonObject();
      this.setOrientation(LinearLayout.VERTICAL);
      this.setTag("phoneSettings:root");
      this.setBackgroundColor(ThemeDrawables.currentPalette.background);
      this.header.setGravity(Gravity.CENTER_VERTICAL);
      // Back button is a fixed 48dp square at the start of the header.
      this.header.addView(backButton, new LinearLayout.LayoutParams(DeviceUtils.dpToPx(context, 48), DeviceUtils.dpToPx(context, 48)));
      // Zero width with weight 1 lets the title take all header space left after the back button
      // and ellipsize at its end.
      ViewGroup.MarginLayoutParams titleParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
      titleParams.setMarginStart(DeviceUtils.dpToPx(context, 4));
      this.header.addView(this.titleView, titleParams);
      this.addView(this.header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(context, 56)));
      this.addView(this.searchBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(context, 48)));
      // Height 0 with weight 1 gives the scroll view whatever height remains under the 56dp header
      // and 48dp search bar.
      this.addView(this.scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
      // Text changes are delivered to a TextWatcherAdapter holding this view.
      this.searchField.addTextChangedListener(new TextWatcherAdapter(5, this));
      // Loads settings and state and builds the first content, so the view is populated as soon as
      // it is constructed.
      this.updateHeader();
   }

   /**
    * Built anew on each call and handed to AppUtils2.buildSetting as the summary converter.
    */
   private final Converter getReading() {
      return new SummaryReader(9, this);
   }

   /**
    * Builds one clickable row for a setting entry: a text column with label and optional summary,
    * plus a non-interactive switch when the entry's control is SWITCH. groupLabel is non-blank
    * only for search results.
    */
   public final LinearLayout buildSettingRow(SettingEntry entry, String groupLabel) {
      ScreenMetrics metrics = ViewHelper.currentUiLayout(this.getContext());
      Setting setting = entry.setting;
      String summary = entry.summary;
      boolean enabled = entry.enabled;
      // a non-blank group label is shown in front of the summary
      if (!StringsKt.isBlank(groupLabel)) {
         // Example: groupLabel "Playback" with summary "On" becomes settings_value_label formatted
         // with ("Playback", "On"); with a blank summary the summary becomes just "Playback".
         if (StringsKt.isBlank(summary)) {
            summary = groupLabel;
         } else {
            summary = this.getContext().getString(bg.orbit.tv.R.string.settings_value_label, groupLabel, summary);
         }
      }

      LinearLayout row = DeviceUtils.createHorizontalLayout(this.getContext());
      row.setTag("setting:" + setting.getKey());
      ColorPalette palette = ThemeDrawables.currentPalette;
      row.setBackground(ThemeDrawables.createStateDrawable(row.getContext(), 0));
      // Disabled rows take no clicks or focus and are drawn at half opacity.
      row.setEnabled(enabled);
      row.setClickable(enabled);
      row.setFocusable(enabled);
      row.setAlpha(enabled ? 1.0F : 0.5F);
      // Row height is never below 64dp, even when the layout metrics ask for less.
      row.setMinimumHeight(DeviceUtils.dpToPx(row.getContext(), Math.max(64, metrics.rowMinHeight)));
      row.setPadding(
         DeviceUtils.dpToPx(row.getContext(), 4),
         ViewDimens.dp(row, "getContext(...)", 12),
         ViewDimens.dp(row, "getContext(...)", 4),
         ViewDimens.dp(row, "getContext(...)", 12)
      );
      String description;
      // Accessibility text is the label alone, or the label combined with the summary via
      // settings_value_label.
      if (StringsKt.isBlank(summary)) {
         description = setting.getLabel();
      } else {
         description = row.getContext().getString(bg.orbit.tv.R.string.settings_value_label, setting.getLabel(), summary);
      }

      row.setContentDescription(description);
      // Only these four keys get fixed view ids; every other row is found by its "setting:<key>"
      // tag.
      switch (setting.getKey()) {
         case "record_before":
            row.setId(bg.orbit.tv.R.id.settings_record_before);
            break;
         case "afr_resolution":
            row.setId(bg.orbit.tv.R.id.settings_afr_resolution);
            break;
         case "afr":
            row.setId(bg.orbit.tv.R.id.settings_afr);
            break;
         case "afr_5060_only":
            row.setId(bg.orbit.tv.R.id.settings_afr_5060_only);
            break;
         default:
            break;
      }

      LinearLayout textColumn = DeviceUtils.createVerticalLayout(this.getContext());
      // Duplicating parent state lets the title colours follow the row's state selector.
      textColumn.setDuplicateParentStateEnabled(true);
      TextView titleText = DeviceUtils.createTextViewDefaultSize(this.getContext(), setting.getLabel(), metrics.bodyTextSize, 4);
      titleText.setDuplicateParentStateEnabled(true);
      titleText.setTextColor(ThemeDrawables.chipColors());
      titleText.setMaxLines(2);
      titleText.setEllipsize(TextUtils.TruncateAt.END);
      textColumn.addView(titleText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      if (!StringsKt.isBlank(summary)) {
         TextView summaryText = DeviceUtils.createStyledTextView(
            this.getContext(), summary, metrics.smallTextSize, ThemeDrawables.currentPalette.textSecondary
         );
         summaryText.setTag("setting:" + setting.getKey() + ":summary");
         summaryText.setMaxLines(2);
         summaryText.setEllipsize(TextUtils.TruncateAt.END);
         summaryText.setPadding(0, DeviceUtils.dpToPx(summaryText.getContext(), 3), 0, 0);
         textColumn.addView(summaryText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      }

      row.addView(textColumn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
      // Switch rows return early with their own click handler, which also receives the toggle;
      // other controls fall through to ClickHandler2.
      if (entry.control == SettingType.SWITCH) {
         Switch toggle = new Switch(this.getContext());
         toggle.setTag("setting:" + setting.getKey() + ":switch");
         JsonElement value = this.settingsState.get(setting.getKey());
         // A key missing from settingsState shows the switch unchecked.
         toggle.setChecked(value != null && value.asBoolean());
         toggle.setEnabled(enabled);
         // the whole row handles clicks, the switch only shows the state
         toggle.setClickable(false);
         toggle.setFocusable(false);
         toggle.setThumbTintList(ColorStateList.valueOf(ThemeDrawables.currentPalette.accent));
         toggle.setContentDescription(setting.getLabel());
         ViewGroup.MarginLayoutParams toggleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         toggleParams.setMarginStart(DeviceUtils.dpToPx(this.getContext(), 12));
         row.addView(toggle, toggleParams);
         row.setOnClickListener(new ClickHandler3(1, toggle, this, setting));
         return row;
      }

      row.setOnClickListener(new ClickHandler2(9, this, setting));
      return row;
   }

   /**
    * Clears and refills the content column for the current open, query and selectedKey, using the
    * cached settings and settingsState. The branches are checked in order: extra page, open group,
    * non-blank query, group list.
    */
   public final void rebuildList() {
      // Read before removeAllViews, because clearing the column resets the scroll offset.
      int previousScroll = this.scrollView.getScrollY();
      this.contentLayout.removeAllViews();
      // restores the scroll position after the content was rebuilt
      this.scrollView.post(new DispatchRunnable6(this, previousScroll, 11));
      ScreenMetrics metrics = ViewHelper.currentUiLayout(this.getContext());
      // Horizontal padding is the metrics side padding plus 8dp, e.g. 16 becomes 24dp on each
      // side.
      int side = DeviceUtils.dpToPx(this.getContext(), metrics.sidePadding + 8);
      int top = DeviceUtils.dpToPx(this.getContext(), 4);
      this.contentLayout.setPaddingRelative(side, top, side, DeviceUtils.dpToPx(this.getContext(), 24));
      SessionInfo extraPage = null;
      // An extra page whose id equals open replaces the whole list with the single view returned
      // by its clock function.
      for (Object item : (Iterable) this.extraSource.invoke()) {
         if (Intrinsics.areEqual(((SessionInfo) item).id, this.open)) {
            extraPage = (SessionInfo) item;
            break;
         }
      }

      if (extraPage != null) {
         this.contentLayout.addView((View) extraPage.clock.invoke(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
         return;
      }

      // open is set but is not an extra page, so it is looked up among the groups from
      // buildGroups.
      if (this.open != null) {
         ProgrammeGroup openGroup = null;
         for (Object item : this.buildGroups()) {
            if (Intrinsics.areEqual(((ProgrammeGroup) item).groupId, this.open)) {
               openGroup = (ProgrammeGroup) item;
               break;
            }
         }

         if (openGroup != null) {
            String group = openGroup.title;
            // A group without a title leaves the column empty apart from its padding.
            if (group == null) {
               return;
            }

            Iterable allSettings = this.settings;
            Converter summary = this.getReading();
            JsonObject state = this.settingsState;
            ArrayList inGroup = new ArrayList();
            // Settings are matched to the open group by group name, i.e. the ProgrammeGroup's
            // title, not its id.
            for (Object item : allSettings) {
               if (Intrinsics.areEqual(((Setting) item).getGroup(), group)) {
                  inGroup.add(item);
               }
            }

            ArrayList entries = new ArrayList(CollectionsKt.collectionSizeOrDefault(inGroup, 10));
            for (Object item : inGroup) {
               // An empty group label keeps rows inside a group from repeating the group name.
               entries.add(AppUtils2.buildSetting((Setting) item, summary, state, ""));
            }

            TextView help = DeviceUtils.createTextViewFromResource(
               this.getContext(),
               bg.orbit.tv.R.string.settings_category_help,
               ViewHelper.currentUiLayout(this.getContext()).smallTextSize,
               ThemeDrawables.currentPalette.textSecondary
            );
            help.setTag("phoneSettings:categoryHelp");
            help.setPadding(0, DeviceUtils.dpToPx(help.getContext(), 4), 0, CoreUtils.getThemeAttr(help, "getContext(...)", 12));
            this.contentLayout.addView(help, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Holds the last row whose key equals selectedKey; it stays null when selectedKey is
            // null or not in this group.
            View selected = null;
            for (Object item : entries) {
               SettingEntry entry = (SettingEntry) item;
               View row = this.buildSettingRow(entry, "");
               this.contentLayout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
               if (Intrinsics.areEqual(entry.setting.getKey(), this.selectedKey)) {
                  selected = row;
               }
            }

            // The keys of the rows shown are passed to actionRepository, and each action it
            // returns is added as a chip below the rows.
            ArrayList keys = new ArrayList(CollectionsKt.collectionSizeOrDefault(entries, 10));
            for (Object item : entries) {
               keys.add(((SettingEntry) item).setting.getKey());
            }

            Set settingKeys = CollectionsKt.toSet(keys);
            for (SettingsRow action : (List<SettingsRow>) this.actionRepository.actionsFor(settingKeys)) {
               String actionId = action.id;
               ActionButton button = DeviceUtils.createChip(
                  this.getContext(), action.label, ThemeDrawables.currentPalette.buttonColor, action.handler
               );
               button.setTag("action:" + actionId);
               // The notifications action gets a fixed view id; other actions are found by their
               // "action:<id>" tag.
               if (Intrinsics.areEqual(actionId, "permission.notifications")) {
                  button.setId(bg.orbit.tv.R.id.notification_settings);
               }

               button.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
               button.setTextSize(ViewHelper.currentUiLayout(button.getContext()).bodyTextSize);
               button.setMaxLines(3);
               button.setEllipsize(TextUtils.TruncateAt.END);
               button.setMinHeight(
                  DeviceUtils.dpToPx(button.getContext(), ViewHelper.currentUiLayout(button.getContext()).rowMinHeight)
               );
               LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
               lp.topMargin = DeviceUtils.dpToPx(this.getContext(), 8);
               this.contentLayout.addView(button, lp);
            }

            // The selected row is marked selected, and DelayedTask2 is posted so it runs after the
            // new rows are laid out.
            if (selected != null) {
               selected.setSelected(true);
               this.scrollView.post(new DelayedTask2(11, selected));
               return;
            }
         }

         // An open id matching neither an extra page nor a group leaves the column empty.
         return;
      }

      if (!StringsKt.isBlank(this.query)) {
         Iterable allSettings = this.settings;
         String currentQuery = this.query;
         Converter summary = this.getReading();
         JsonObject state = this.settingsState;
         ArrayList matches = new ArrayList();
         for (Object item : allSettings) {
            Setting setting = (Setting) item;
            // Matching is a case-insensitive substring test of the trimmed query against label,
            // help and group, e.g. query " wifi " matches a label "WiFi Network".
            String q = StringsKt.trim(currentQuery).toString();
            if (q.length() == 0
               || StringsKt.contains(setting.getLabel(), q, true)
               || StringsKt.contains(setting.getHelp(), q, true)
               || StringsKt.contains(setting.getGroup(), q, true)) {
               matches.add(item);
            }
         }

         ArrayList entries = new ArrayList(CollectionsKt.collectionSizeOrDefault(matches, 10));
         for (Object item : matches) {
            Setting setting = (Setting) item;
            // Each match carries its group name, so buildSettingRow shows the group in front of
            // its summary.
            entries.add(AppUtils2.buildSetting(setting, summary, state, setting.getGroup()));
         }

         // With no matches, a single message quoting the trimmed query is shown instead of rows.
         if (entries.isEmpty()) {
            Context context = this.getContext();
            String text = this.getContext()
               .getString(bg.orbit.tv.R.string.settings_search_empty, StringsKt.trim(this.query).toString());
            TextView emptyText = DeviceUtils.createStyledTextView(
               context, text, ViewHelper.currentUiLayout(this.getContext()).bodyTextSize, ThemeDrawables.currentPalette.textSecondary
            );
            emptyText.setTag("phoneSettings:empty");
            emptyText.setPadding(0, DeviceUtils.dpToPx(emptyText.getContext(), 24), 0, 0);
            emptyText.setGravity(Gravity.CENTER_HORIZONTAL);
            this.contentLayout.addView(emptyText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return;
         }

         for (Object item : entries) {
            SettingEntry entry = (SettingEntry) item;
            this.contentLayout.addView(this.buildSettingRow(entry, entry.group), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
         }
      } else {
         // Top level: one row per group from buildGroups, each with an icon, title and optional
         // summary.
         for (ProgrammeGroup group : (List<ProgrammeGroup>) this.buildGroups()) {
            String groupTitle = group.title;
            // Icons are looked up by group title; titles with no entry, including extra pages not
            // in the map, fall back to the SETTINGS icon.
            IconSymbol icon = (IconSymbol) Companion.groupIcons(this.getContext()).get(groupTitle);
            if (icon == null) {
               icon = IconSymbol.SETTINGS;
            }

            // Clicking a group row runs a DispatchTask bound to this view and the group, wrapped
            // in a GroupClickListener.
            DispatchTask openTask = new DispatchTask(14, this, group);
            ScreenMetrics groupMetrics = ViewHelper.currentUiLayout(this.getContext());
            LinearLayout row = DeviceUtils.createHorizontalLayout(this.getContext());
            // The row is tagged with the group id so it can be located later.
            row.setTag(group.groupId);
            String groupSummary = group.summary;
            String description;
            if (StringsKt.isBlank(groupSummary)) {
               description = groupTitle;
            } else {
               description = row.getContext().getString(bg.orbit.tv.R.string.settings_value_label, groupTitle, groupSummary);
            }

            row.setContentDescription(description);
            ColorPalette palette = ThemeDrawables.currentPalette;
            row.setBackground(ThemeDrawables.createStateDrawable(row.getContext(), 0));
            row.setClickable(true);
            row.setFocusable(true);
            // Group rows use a fixed 72dp minimum height rather than the metrics row height used
            // for setting rows.
            row.setMinimumHeight(DeviceUtils.dpToPx(row.getContext(), 72));
            row.setPadding(
               DeviceUtils.dpToPx(row.getContext(), 4),
               ViewDimens.dp(row, "getContext(...)", 12),
               ViewDimens.dp(row, "getContext(...)", 4),
               ViewDimens.dp(row, "getContext(...)", 12)
            );
            row.setOnClickListener(new GroupClickListener(5, openTask));
            View iconView = new GroupIcon(this.getContext(), icon);
            iconView.setDuplicateParentStateEnabled(true);
            int iconWidth = DeviceUtils.dpToPx(this.getContext(), 24);
            int iconHeight = DeviceUtils.dpToPx(this.getContext(), 24);
            row.addView(iconView, new LinearLayout.LayoutParams(iconWidth, iconHeight));
            LinearLayout textColumn = DeviceUtils.createVerticalLayout(this.getContext());
            textColumn.setDuplicateParentStateEnabled(true);
            TextView titleText = DeviceUtils.createTextViewDefaultSize(this.getContext(), groupTitle, groupMetrics.bodyTextSize, 4);
            titleText.setDuplicateParentStateEnabled(true);
            titleText.setTextColor(ThemeDrawables.chipColors());
            titleText.setMaxLines(1);
            titleText.setEllipsize(TextUtils.TruncateAt.END);
            textColumn.addView(titleText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (!StringsKt.isBlank(groupSummary)) {
               TextView summaryText = DeviceUtils.createStyledTextView(
                  this.getContext(), groupSummary, groupMetrics.smallTextSize, ThemeDrawables.currentPalette.textSecondary
               );
               summaryText.setMaxLines(1);
               summaryText.setEllipsize(TextUtils.TruncateAt.END);
               summaryText.setPadding(0, DeviceUtils.dpToPx(summaryText.getContext(), 3), 0, 0);
               textColumn.addView(summaryText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            ViewGroup.MarginLayoutParams columnParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
            columnParams.setMarginStart(DeviceUtils.dpToPx(this.getContext(), 20));
            row.addView(textColumn, columnParams);
            this.contentLayout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
         }
      }
   }

   /**
    * Returns every settings group plus one group per extra page, sorted by SortComparator2. Both
    * updateHeader and rebuildList resolve open against this list.
    */
   public final List buildGroups() {
      String separator = this.getContext().getString(bg.orbit.tv.R.string.settings_group_separator);
      // settings grouped by their group name, in order of first appearance
      LinkedHashMap map = new LinkedHashMap();
      for (Object item : (Iterable) this.settings) {
         String group = ((Setting) item).getGroup();
         Object bucket = map.get(group);
         if (bucket == null) {
            bucket = new ArrayList();
            map.put(group, bucket);
         }

         ((List) bucket).add(item);
      }

      // Each group's id is its first setting's key, and its title is the group name.
      ArrayList groups = new ArrayList(map.size());
      for (Object item : map.entrySet()) {
         Map.Entry entry = (Map.Entry) item;
         String key = (String) entry.getKey();
         List value = (List) entry.getValue();
         // Summary joins at most the first three settings, each turned into text by a
         // LabelFunction, with the separator string; e.g. five settings give three items joined by
         // two separators. The -1 limit means joinToString adds no "..." of its own.
         groups.add(new ProgrammeGroup(
            ((Setting) CollectionsKt.first(value)).getKey(),
            key,
            CollectionsKt.joinToString(CollectionsKt.take(value, 3), separator, "", "", -1, "...", new LabelFunction(15))
         ));
      }

      // Extra pages become groups whose id and title come from the page and whose summary is
      // empty, so their rows show no second line.
      Iterable extras = (Iterable) this.extraSource.invoke();
      ArrayList extraGroups = new ArrayList(CollectionsKt.collectionSizeOrDefault(extras, 10));
      for (Object item : extras) {
         SessionInfo info = (SessionInfo) item;
         extraGroups.add(new ProgrammeGroup(info.id, info.label, ""));
      }

      List combined = CollectionsKt.plus(groups, extraGroups);
      // The comparator receives the icon map's titles in their map order together with the
      // combined list.
      Set iconGroups = Companion.groupIcons(this.getContext()).keySet();
      List iconKeys = CollectionsKt.toList(iconGroups);
      return CollectionsKt.sortedWith(combined, new SortComparator2(0, iconKeys, combined));
   }

   /**
    * Refreshes settings and state from their sources, restyles the header and search bar for the
    * current metrics and palette, sets the title for the open page, and ends by rebuilding the
    * list.
    */
   public final void updateHeader() {
      // The only place settings and settingsState are refreshed; rebuildList alone reuses the
      // cached values.
      this.settings = (List) this.settingsSource.invoke();
      this.settingsState = (JsonObject) this.stateSource.invoke();
      ScreenMetrics metrics = ViewHelper.currentUiLayout(this.getContext());
      this.setBackgroundColor(ThemeDrawables.currentPalette.background);
      int start = DeviceUtils.dpToPx(this.getContext(), 4);
      int sidePadding = metrics.sidePadding;
      int end = DeviceUtils.dpToPx(this.getContext(), sidePadding);
      this.header.setPaddingRelative(start, 0, end, 0);
      float titleSize = metrics.titleTextSize;
      this.titleView.setTextSize(titleSize);
      this.titleView.setTextColor(ThemeDrawables.currentPalette.textPrimary);
      SessionInfo extraPage = null;
      for (Object item : (Iterable) this.extraSource.invoke()) {
         if (Intrinsics.areEqual(((SessionInfo) item).id, this.open)) {
            extraPage = (SessionInfo) item;
            break;
         }
      }

      // Title precedence: extra page label, then open group title, else nav_settings, also used
      // when open matches nothing or the group title is null.
      String title;
      if (extraPage != null) {
         title = extraPage.label;
      } else if (this.open != null) {
         ProgrammeGroup openGroup = null;
         for (Object item : this.buildGroups()) {
            if (Intrinsics.areEqual(((ProgrammeGroup) item).groupId, this.open)) {
               openGroup = (ProgrammeGroup) item;
               break;
            }
         }

         if (openGroup != null) {
            title = openGroup.title;
            if (title == null) {
               title = this.getContext().getString(bg.orbit.tv.R.string.nav_settings);
            }
         } else {
            title = this.getContext().getString(bg.orbit.tv.R.string.nav_settings);
         }
      } else {
         title = this.getContext().getString(bg.orbit.tv.R.string.nav_settings);
      }

      this.titleView.setText(title);
      // search is only offered on the top level
      this.searchBar.setVisibility(this.open != null ? View.GONE : View.VISIBLE);
      ViewGroup.LayoutParams layoutParams = this.searchBar.getLayoutParams();
      LinearLayout.LayoutParams params = null;
      if (layoutParams instanceof LinearLayout.LayoutParams) {
         params = (LinearLayout.LayoutParams) layoutParams;
      }

      // The search bar was added with LinearLayout params in the constructor, so margins are
      // normally applied here; for any other params type the margins are skipped.
      if (params != null) {
         // Example: a side padding of 16 gives 24dp start and end margins, matching the content
         // column's padding.
         int margin = sidePadding + 8;
         params.leftMargin = DeviceUtils.dpToPx(this.getContext(), margin);
         params.rightMargin = DeviceUtils.dpToPx(this.getContext(), margin);
         params.bottomMargin = DeviceUtils.dpToPx(this.getContext(), 8);
      }

      this.searchField.setTextSize(metrics.bodyTextSize);
      // Runs last so the list is built from the settings and state just loaded.
      this.rebuildList();
   }

   public final String getOpen() {
      return this.open;
   }
}
