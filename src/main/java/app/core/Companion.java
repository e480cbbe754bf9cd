package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.builders.ListBuilder;

/**
 * The viewer settings' catalogue and values, kept beside ViewerSettingsStore: every setting the
 * viewer may change, in the order the settings screens show them, with its default, and the values
 * stored in the "viewer" preferences with the defaults filled in. Labels are read from the given
 * context, so a localized context gives localized labels. Writes of the settings lock on INSTANCE.
 */
public final class Companion {
    public static final Companion INSTANCE = new Companion();
    public static final Companion instance = INSTANCE;
    /** The lock every write of the viewer settings holds. */
    public static final Companion lock = INSTANCE;
    /** The agent permissions: set by the viewer, or granted with the agent's subtitles ("_auto"). */
    public static final List PERMISSION_KEYS = CollectionsKt.listOf("agent_control", "agent_settings", "agent_habits");
    public static final List permissionKeys = PERMISSION_KEYS;

    private Companion() {
    }

    /** The catalogue, labelled from context's resources. */
    public static ListBuilder loadBookmarks(Context context) {
        ListBuilder list = (ListBuilder) CollectionsKt.createListBuilder();
        String appearance = context.getString(R.string.settings_group_appearance);
        list.add(choice(context, "ui_theme", appearance, R.string.setting_ui_theme, "graphite", themes(context), 0));
        list.add(choice(context, "ui_accent", appearance, R.string.setting_ui_accent, "blue", accents(context), R.string.setting_ui_accent_help));
        list.add(number(context, "ui_font_percent", appearance, R.string.setting_ui_font_percent, 100, 80, 120, R.string.setting_ui_font_percent_help));
        list.add(number(context, "ui_row_height", appearance, R.string.setting_ui_row_height, 42, 42, 76, R.string.setting_ui_row_height_help));
        list.add(number(context, "ui_controls_seconds", appearance, R.string.setting_ui_controls_seconds, 6, 3, 30, R.string.setting_ui_controls_seconds_help));
        list.add(choice(context, "app_language", appearance, R.string.setting_app_language, "system", languages(context), 0));

        String playback = context.getString(R.string.settings_group_playback);
        list.add(toggle(context, "reconnect", playback, R.string.setting_reconnect, true, R.string.setting_reconnect_help, null));
        list.add(number(context, "stream_limit", playback, R.string.setting_stream_limit, 1, 1, 4, R.string.setting_stream_limit_help));
        list.add(choice(context, "player_engine", playback, R.string.setting_player_engine, AudioMode.EXO.getKey(), engines(context), 0));
        list.add(choice(context, "aspect", playback, R.string.setting_aspect, 0, aspects(context), 0));
        list.add(language(context, "audio_language", playback, R.string.setting_audio_language, "bg"));
        list.add(language(context, "subtitle_language", playback, R.string.setting_subtitle_language, "bg"));
        list.add(toggle(context, "subtitle_embedded", playback, R.string.setting_subtitle_embedded, true, 0, null));
        list.add(choice(context, "subtitle_encoding", playback, R.string.setting_subtitle_encoding, "auto", ViewHelper.encodingOptions(context), 0));
        list.add(choice(context, "afr", playback, R.string.setting_afr, "off", onOff(context), R.string.setting_afr_help));
        list.add(toggle(context, "afr_resolution", playback, R.string.setting_afr_resolution, false, 0, new SettingDependency()));
        list.add(toggle(context, "afr_5060_only", playback, R.string.setting_afr_5060_only, false, 0, new SettingDependency()));

        String pip = context.getString(R.string.settings_picture_in_picture_b9a45e);
        list.add(toggle(context, "pip_on_home", pip, R.string.setting_pip_on_home, false, R.string.setting_pip_on_home_help, null));

        String guide = context.getString(R.string.settings_group_guide);
        list.add(toggle(context, "epg_descriptions", guide, R.string.setting_epg_descriptions, true, R.string.setting_epg_descriptions_help, null));
        list.add(choice(context, "epg_refresh_hours", guide, R.string.setting_epg_refresh_hours, 12,
                counts(context, RefreshPolicy.policy, R.string.setting_epg_refresh_hours_value, 0), 0));
        list.add(number(context, "epg_history_days", guide, R.string.setting_epg_history_days, 14, 1, 30, 0));
        list.add(choice(context, "logo_priority", guide, R.string.setting_logo_priority, "playlist_first", logoOrders(context), 0));
        list.add(toggle(context, "logo_approximate", guide, R.string.setting_logo_approximate, false, 0, null));

        String history = context.getString(R.string.settings_group_history);
        list.add(choice(context, "history_limit", history, R.string.setting_history_limit, 200,
                counts(context, ViewerHistoryPrefs.HISTORY_LIMIT_OPTIONS, 0, 0), 0));
        list.add(choice(context, "history_days", history, R.string.setting_history_days, 0,
                counts(context, ViewerHistoryPrefs.HISTORY_DAYS_OPTIONS, R.plurals.setting_history_days_value, R.string.setting_history_days_forever), 0));

        String recordings = context.getString(R.string.settings_recordings_596144);
        list.add(number(context, "record_before", recordings, R.string.setting_record_before, 1, 0, 30, R.string.setting_record_before_help));
        list.add(number(context, "pause_buffer_minutes", recordings, R.string.setting_pause_buffer_minutes, 30, 5, 240, R.string.setting_pause_buffer_minutes_help));

        // A binding for each remote key's short and long press; its default is the built-in binding.
        String remote = context.getString(R.string.settings_remote_control_5d98f9);
        int[] keyLabels = {R.string.setting_key_ok, R.string.setting_key_menu, R.string.setting_key_red, R.string.setting_key_green,
                R.string.setting_key_yellow, R.string.setting_key_blue, R.string.setting_key_back};
        for (int index = 0; index < keyLabels.length; index++) {
            for (PressType press : PressType.values()) {
                String key = KeyBindings.buildKey((Integer) KeyBindings.getKeyCodes().get(index), press);
                Object builtIn = ((Map) KeyBindings.SPECIAL_KEYS).get(key);
                list.add(new Setting(key, remote, context.getString(press == PressType.SHORT ? R.string.setting_key_short : R.string.setting_key_long,
                        context.getString(keyLabels[index])), "string", builtIn != null ? builtIn : KeyBindings.VALUE_DEFAULT, keyActions(context),
                        null, null, "", "live", "plain", "", null));
            }
        }

        String startup = context.getString(R.string.settings_group_startup);
        list.add(toggle(context, "startup_boot", startup, R.string.setting_startup_boot, false, 0, null));

        String agent = context.getString(R.string.settings_accessibility_ai_agent_7e08ed);
        list.add(choice(context, "subtitle_mode", agent, R.string.setting_subtitle_mode, "auto", subtitleModes(context), 0));
        list.add(toggle(context, "agent_enabled", agent, R.string.setting_agent_enabled, false, 0, null));
        list.add(toggle(context, "agent_captions", agent, R.string.setting_agent_captions, true, 0, null));
        list.add(toggle(context, "agent_audio", agent, R.string.setting_agent_audio, false, 0, null));
        list.add(toggle(context, "agent_video", agent, R.string.setting_agent_video, false, 0, null));
        list.add(number(context, "subtitle_ai_min_ms", agent, R.string.setting_subtitle_ai_min_ms, 2000, 0, 5000, R.string.setting_subtitle_ai_min_ms_help));
        list.add(toggle(context, "agent_control", agent, R.string.setting_agent_control, false, 0, null));
        list.add(toggle(context, "agent_settings", agent, R.string.setting_agent_settings, false, 0, null));
        list.add(toggle(context, "agent_habits", agent, R.string.setting_agent_habits, false, 0, null));

        String privacy = context.getString(R.string.settings_group_privacy);
        list.add(toggle(context, "telemetry", privacy, R.string.setting_telemetry, false, 0, null));
        list.add(toggle(context, "crash_reports", privacy, R.string.setting_crash_reports, true, 0, null));
        list.build();
        return list;
    }

    /**
     * The icon of each settings group, by the group's title, in the order the settings screens list
     * the groups; the extra pages (parental, account, storage, backup) are named too.
     */
    public static Map groupIcons(Context context) {
        LinkedHashMap map = new LinkedHashMap();
        map.put(context.getString(R.string.settings_group_appearance), IconSymbol.STAR);
        map.put(context.getString(R.string.settings_group_playback), IconSymbol.PLAY);
        map.put(context.getString(R.string.settings_picture_in_picture_b9a45e), IconSymbol.PIP);
        map.put(context.getString(R.string.settings_group_guide), IconSymbol.CALENDAR);
        map.put(context.getString(R.string.settings_group_history), IconSymbol.HISTORY);
        map.put(context.getString(R.string.settings_recordings_596144), IconSymbol.RECORDINGS);
        map.put(context.getString(R.string.settings_remote_control_5d98f9), IconSymbol.TV);
        map.put(context.getString(R.string.settings_group_startup), IconSymbol.EXTERNAL);
        map.put(context.getString(R.string.settings_accessibility_ai_agent_7e08ed), IconSymbol.MIC);
        map.put(context.getString(R.string.main_parental_control_36967b), IconSymbol.LOCK);
        map.put(context.getString(R.string.account_title), IconSymbol.INFO);
        map.put(context.getString(R.string.library_storage), IconSymbol.FOLDER);
        map.put(context.getString(R.string.main_backup_5c5486), IconSymbol.REFRESH);
        map.put(context.getString(R.string.settings_group_privacy), IconSymbol.CHECK);
        return map;
    }

    public static ListBuilder fromContext(Context context) {
        return loadBookmarks(context);
    }

    /** The settings screen's rows: the AI agent's switches, and its captions mode, only past the AGENT gate, as the agent is premium. */
    public static ListBuilder loadSettings(Context context) {
        ListBuilder settings = loadBookmarks(context);
        if (context instanceof MainActivity && ((MainActivity) context).getPlaybackConfig().hasFeature(PremiumFeature.AGENT)) {
            return settings;
        }
        ListBuilder shown = (ListBuilder) CollectionsKt.createListBuilder();
        for (Object item : settings) {
            Setting setting = (Setting) item;
            String key = setting.getKey();
            if (key.equals("subtitle_mode")) {
                Map modes = subtitleModes(context);
                modes.remove("ai");
                shown.add(choice(context, key, setting.getGroup(), R.string.setting_subtitle_mode, "auto", modes, 0));
            } else if (!key.startsWith("agent_") && !key.equals("subtitle_ai_min_ms")) {
                shown.add(setting);
            }
        }
        shown.build();
        return shown;
    }

    public static List defaultSchema(Context context) {
        return loadBookmarks(context);
    }

    /** Every setting's stored value, or its default when nothing is stored, keyed by the setting's key. */
    public static JsonObject loadDefaults(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("viewer", Context.MODE_PRIVATE);
        JsonObject values = new JsonObject();
        for (Object item : loadBookmarks(context)) {
            Setting setting = (Setting) item;
            String key = setting.getKey();
            Object fallback = setting.getDefault();
            JsonPrimitive value;
            if (fallback instanceof Boolean) {
                value = new JsonPrimitive(Boolean.valueOf(prefs.getBoolean(key, (Boolean) fallback)));
            } else if (fallback instanceof Number) {
                value = new JsonPrimitive(Integer.valueOf(prefs.getInt(key, ((Number) fallback).intValue())));
            } else {
                String stored = prefs.getString(key, (String) fallback);
                value = new JsonPrimitive(stored == null ? (String) fallback : stored);
            }
            values.add(key, value);
        }
        return values;
    }

    public static JsonObject getSettings(Context context) {
        return loadDefaults(context);
    }

    public static JsonObject readSettings(Context context) {
        return loadDefaults(context);
    }

    public static JsonObject load(Context context) {
        return loadDefaults(context);
    }

    public static JsonObject obtain(Context context) {
        return loadDefaults(context);
    }

    private static Setting toggle(Context context, String key, String group, int label, boolean fallback, int help, SettingDependency when) {
        return new Setting(key, group, context.getString(label), "boolean", Boolean.valueOf(fallback), new LinkedHashMap(), null, null,
                help == 0 ? "" : context.getString(help), "live", "plain", "", when);
    }

    private static Setting number(Context context, String key, String group, int label, int fallback, int min, int max, int help) {
        return new Setting(key, group, context.getString(label), "integer", Integer.valueOf(fallback), new LinkedHashMap(),
                Integer.valueOf(min), Integer.valueOf(max), help == 0 ? "" : context.getString(help), "live", "plain",
                context.getString(R.string.setting_range_hint, min, max), null);
    }

    /** A choice among choices; a number default makes the stored value a number. */
    private static Setting choice(Context context, String key, String group, int label, Object fallback, Map choices, int help) {
        return new Setting(key, group, context.getString(label), fallback instanceof Number ? "integer" : "string", fallback, choices,
                null, null, help == 0 ? "" : context.getString(help), "live", "plain", "", null);
    }

    private static Setting language(Context context, String key, String group, int label, String fallback) {
        return new Setting(key, group, context.getString(label), "string", fallback, new LinkedHashMap(), null, null, "", "live",
                "language", "", null);
    }

    private static Map themes(Context context) {
        LinkedHashMap map = new LinkedHashMap();
        map.put(ThemeVariant.GRAPHITE.getKey(), context.getString(R.string.setting_ui_theme_graphite));
        map.put(ThemeVariant.CONTRAST.getKey(), context.getString(R.string.setting_ui_theme_contrast));
        return map;
    }

    private static Map accents(Context context) {
        LinkedHashMap map = new LinkedHashMap();
        for (AccentColor accent : AccentColor.values()) {
            map.put(accent.getKey(), context.getString(accent.getLabel()));
        }
        return map;
    }

    /** "system", then each supported language by its own name. */
    private static Map languages(Context context) {
        LinkedHashMap map = new LinkedHashMap();
        map.put("system", context.getString(R.string.setting_app_language_system));
        for (Object code : LanguageCodes.supportedLanguages) {
            map.put(code, SettingFormat.languageName((String) code));
        }
        return map;
    }

    /** The playback engines by key, named as the playback diagnostics name them. */
    public static Map engines(Context context) {
        LinkedHashMap map = new LinkedHashMap();
        int[] labels = {R.string.player_engine_exo, R.string.player_engine_vlc, R.string.player_engine_system, R.string.main_external_player_9704b4};
        for (AudioMode mode : AudioMode.values()) {
            map.put(mode.getKey(), context.getString(labels[mode.ordinal()]));
        }
        return map;
    }

    /** The player view's resize modes by number: fit, fixed width, fixed height, fill and zoom. */
    private static Map aspects(Context context) {
        LinkedHashMap map = new LinkedHashMap();
        int[] labels = {R.string.setting_aspect_fit, R.string.setting_aspect_fixed_width, R.string.setting_aspect_fixed_height,
                R.string.setting_aspect_fill, R.string.setting_aspect_zoom};
        for (int mode = 0; mode < labels.length; mode++) {
            map.put(String.valueOf(mode), context.getString(labels[mode]));
        }
        return map;
    }

    /** The actions a remote key can run (ChannelGuideView.dispatch), "default" leaving the key to its usual use. */
    private static Map keyActions(Context context) {
        LinkedHashMap map = new LinkedHashMap();
        map.put(KeyBindings.VALUE_DEFAULT, context.getString(R.string.setting_key_action_default));
        map.put("guide", context.getString(R.string.nav_guide));
        map.put("guide_search", context.getString(R.string.remote_action_search_guide));
        map.put("channels", context.getString(R.string.player_channels));
        map.put("settings", context.getString(R.string.nav_settings));
        map.put("fullscreen", context.getString(R.string.guide_fullscreen));
        map.put("previous", context.getString(R.string.setting_key_action_previous));
        map.put("next", context.getString(R.string.setting_key_action_next));
        map.put("refresh", context.getString(R.string.main_refresh_239be3));
        map.put("exit", context.getString(R.string.main_exit_orbit_tv_ef9e37));
        return map;
    }

    private static Map onOff(Context context) {
        LinkedHashMap map = new LinkedHashMap();
        map.put("off", context.getString(R.string.main_off_4702de));
        map.put("on", context.getString(R.string.main_on_547612));
        return map;
    }

    private static Map logoOrders(Context context) {
        LinkedHashMap map = new LinkedHashMap();
        map.put("playlist_first", context.getString(R.string.setting_logo_priority_playlist_first));
        map.put("folder_first", context.getString(R.string.setting_logo_priority_folder_first));
        map.put("playlist_only", context.getString(R.string.setting_logo_priority_playlist_only));
        map.put("folder_only", context.getString(R.string.setting_logo_priority_folder_only));
        return map;
    }

    private static Map subtitleModes(Context context) {
        LinkedHashMap map = new LinkedHashMap();
        map.put("auto", context.getString(R.string.setting_subtitle_mode_auto));
        map.put("ai", context.getString(R.string.setting_subtitle_mode_ai));
        return map;
    }

    /** Numbered choices: each count labelled by format (or as itself without one), 0 by zeroLabel when given. */
    private static Map counts(Context context, List values, int format, int zeroLabel) {
        LinkedHashMap map = new LinkedHashMap();
        for (Object value : values) {
            int count = ((Number) value).intValue();
            String label;
            if (count == 0 && zeroLabel != 0) {
                label = context.getString(zeroLabel);
            } else {
                // A plurals format takes the count's plural form ("1 day", "3 days").
                label = format == 0 ? String.valueOf(count) : "plurals".equals(context.getResources().getResourceTypeName(format))
                        ? context.getResources().getQuantityString(format, count, count) : context.getString(format, count);
            }
            map.put(String.valueOf(count), label);
        }
        return map;
    }
}
