/*
 * Gives each named string an int id through one public static field, with no methods and no
 * instance state, so callers only ever read these fields. The fields fall into a backup section
 * and a web section. Each section is an unbroken run of ids in which every field is exactly one
 * more than the field declared before it. Within each section the declarations follow alphabetical
 * order of name, so an id's position reflects spelling and not meaning or screen order. The two
 * runs do not touch, and a wide span of numbers lies between them.
 */
package app.core;

/**
 * String resource ids.
 */
public abstract class StringResourceIds {

    // -----------------------------------------------------------------------
    //  Backup-related string resources
    // -----------------------------------------------------------------------

    public static int backup_busy = 2131755103;

    /**
     * The backup run begins with backup_busy at 2131755103, which puts this field at 2131755104,
     * and it runs to backup_too_many_files at 2131755131: 29 ids with no gaps or repeats.
     */
    public static int backup_cancelled = 2131755104;

    /**
     * The fields are static but not final, so Java does not fold them into callers as compile-time
     * constants; each read fetches the field's current value at run time, and none of them can
     * serve as a case label in a switch.
     */
    public static int backup_category_channels = 2131755105;

    public static int backup_category_history = 2131755106;

    public static int backup_category_my_list = 2131755107;

    public static int backup_category_parental = 2131755108;

    public static int backup_category_playlists = 2131755109;

    public static int backup_category_settings = 2131755110;

    public static int backup_category_storage = 2131755111;

    /**
     * The backup_category_ entries run from channels at 2131755105 to tasks at 2131755112, eight
     * ids in a row, so the closed range between those two values covers every category field and
     * no other backup field.
     */
    public static int backup_category_tasks = 2131755112;

    public static int backup_create_title = 2131755113;

    public static int backup_destination_title = 2131755114;

    /**
     * backup_export_filename is 2131755115 and web_backup_filename is 2131756987; the names
     * overlap but the ids are unrelated, so code that needs both strings must read both fields.
     */
    public static int backup_export_filename = 2131755115;

    public static int backup_folder_only = 2131755116;

    public static int backup_network_error = 2131755117;

    /**
     * backup_next_page (2131755118) and web_backup_next_page (2131756989) are separate ids despite
     * the shared words, so changing one field leaves the other untouched; the same holds for
     * backup_parent and web_backup_parent, and for backup_save_here (2131755128) and
     * web_backup_save_here (2131756993).
     */
    public static int backup_next_page = 2131755118;

    public static int backup_no_files = 2131755119;

    public static int backup_operation_error = 2131755120;

    public static int backup_parent = 2131755121;

    public static int backup_progress_counts = 2131755122;

    public static int backup_progress_detail = 2131755123;

    /**
     * The three backup_restore_ ids run from 2131755124 to 2131755126 (confirm, here, title), and
     * backup_result_title follows at 2131755127 because restore sorts before result.
     */
    public static int backup_restore_confirm = 2131755124;

    public static int backup_restore_here = 2131755125;

    public static int backup_restore_title = 2131755126;

    public static int backup_result_title = 2131755127;

    public static int backup_save_here = 2131755128;

    public static int backup_select_detail = 2131755129;

    public static int backup_select_title = 2131755130;

    /**
     * This is the last backup id, 2131755131, and the web run does not start until 2131756960, a
     * span of 1829. A test for membership in the backup section therefore needs both 2131755103
     * and 2131755131 as bounds.
     */
    public static int backup_too_many_files = 2131755131;

    // -----------------------------------------------------------------------
    //  Web interface string resources
    // -----------------------------------------------------------------------

    public static int web_a_key_is_issued_a = 2131756960;

    /**
     * The web run starts at 2131756960 with web_a_key_is_issued_a, which puts this field at
     * 2131756961, and it ends at 2131757383 with web_your_playlists: 424 consecutive ids.
     */
    public static int web_a_recording_already_started_continues = 2131756961;

    public static int web_accessibility_ai_agent = 2131756962;

    public static int web_add_a_film_folder = 2131756963;

    public static int web_add_and_edit_providers_saving = 2131756964;

    public static int web_add_field = 2131756965;

    public static int web_add_playlist = 2131756966;

    public static int web_add_source = 2131756967;

    public static int web_add_the_first_playlist = 2131756968;

    public static int web_address_path = 2131756969;

    public static int web_advanced_settings = 2131756970;

    public static int web_agent_connection = 2131756971;

    public static int web_agent_setup_and_follow_the = 2131756972;

    public static int web_all_settings = 2131756973;

    public static int web_allow_audio_for_analysis = 2131756974;

    public static int web_allow_control_of_the_video = 2131756975;

    public static int web_allow_settings_changes = 2131756976;

    public static int web_android_diagnostics_and_permissions_syst = 2131756977;

    public static int web_apply = 2131756978;

    public static int web_archive = 2131756979;

    public static int web_audio = 2131756980;

    public static int web_automatic_choice = 2131756981;

    public static int web_automatic_opening = 2131756982;

    public static int web_available = 2131756983;

    public static int web_back = 2131756984;

    public static int web_backup = 2131756985;

    /**
     * The eight web_backup_ fields take 2131756986 through 2131756993, from browse to save_here.
     * They sit between web_backup at 2131756985 and web_browse_the_folders at 2131756994.
     */
    public static int web_backup_browse = 2131756986;

    public static int web_backup_filename = 2131756987;

    public static int web_backup_network = 2131756988;

    public static int web_backup_next_page = 2131756989;

    public static int web_backup_no_space = 2131756990;

    public static int web_backup_parent = 2131756991;

    public static int web_backup_password_at_least_8 = 2131756992;

    public static int web_backup_save_here = 2131756993;

    public static int web_browse_the_folders = 2131756994;

    public static int web_cached_channels = 2131756995;

    public static int web_cancel = 2131756996;

    /**
     * A numeric suffix marks a second string with a similar name, not an offset. web_cancel_2 is
     * 2131756997 only because it sorts straight after web_cancel at 2131756996, and web_next_3 is
     * 2131757178 while web_next is 2131757176.
     */
    public static int web_cancel_2 = 2131756997;

    public static int web_change = 2131756998;

    public static int web_change_audio_and_subtitles_of = 2131756999;

    public static int web_change_days_and_time = 2131757000;

    public static int web_change_names_visibility_favorites_order = 2131757001;

    public static int web_change_pin = 2131757002;

    public static int web_channel = 2131757003;

    public static int web_channels = 2131757004;

    /**
     * web_channels_2 (2131757005) comes before web_channels_and_groups (2131757006) because the
     * character 2 sorts before the letter a; the same rule places web_proxy_2 before
     * web_proxy_address.
     */
    public static int web_channels_2 = 2131757005;

    public static int web_channels_and_groups = 2131757006;

    public static int web_channels_chosen = 2131757007;

    public static int web_check_and_save = 2131757008;

    public static int web_check_date = 2131757009;

    public static int web_check_the_start_and_end = 2131757010;

    public static int web_choose = 2131757011;

    public static int web_choose_a_channel_and_a = 2131757012;

    public static int web_choose_a_file = 2131757013;

    public static int web_choose_a_folder = 2131757014;

    public static int web_choose_a_json_file_up = 2131757015;

    public static int web_choose_a_start_date = 2131757016;

    public static int web_choose_a_valid_time = 2131757017;

    public static int web_choose_a_valid_time_zone = 2131757018;

    /**
     * web_choose_at_least_one_day follows every web_choose_a_ field because the underscore after
     * the a sorts before the letter t, so the web_choose_a_ entries form one run from 2131757012
     * to 2131757018.
     */
    public static int web_choose_at_least_one_day = 2131757019;

    public static int web_choose_this_folder = 2131757020;

    public static int web_clear = 2131757021;

    public static int web_clear_channels = 2131757022;

    public static int web_clear_films = 2131757023;

    public static int web_clear_this_history = 2131757024;

    public static int web_close = 2131757025;

    public static int web_code_from_the_tv = 2131757026;

    public static int web_collect_chosen_channels_from_several = 2131757027;

    public static int web_confirm_the_permission_on_the = 2131757028;

    public static int web_connect = 2131757029;

    public static int web_connect_my_ai_agent = 2131757030;

    public static int web_connect_to_my_orbittv_open = 2131757031;

    public static int web_connect_to_the_tv = 2131757032;

    public static int web_connect_your_agent_and_hand = 2131757033;

    public static int web_continue_editing = 2131757034;

    public static int web_copied_send_the_text_to = 2131757035;

    public static int web_copy_for_my_agent = 2131757036;

    public static int web_create_a_key_and_add = 2131757037;

    public static int web_create_a_new_key = 2131757038;

    public static int web_create_a_ready_text_and = 2131757039;

    public static int web_create_a_schedule_from_new = 2131757040;

    public static int web_current_pin = 2131757041;

    public static int web_current_video = 2131757042;

    public static int web_custom = 2131757043;

    public static int web_custom_group = 2131757044;

    public static int web_custom_group_2 = 2131757045;

    public static int web_custom_groups = 2131757046;

    public static int web_custom_name = 2131757047;

    public static int web_days = 2131757048;

    public static int web_days_2 = 2131757049;

    public static int web_delete = 2131757050;

    public static int web_delete_the_group = 2131757051;

    public static int web_device_and_access = 2131757052;

    public static int web_diagnostics = 2131757053;

    public static int web_disabled = 2131757054;

    public static int web_discard = 2131757055;

    public static int web_do_not_install_a_local = 2131757056;

    public static int web_download = 2131757057;

    public static int web_download_the_files = 2131757058;

    public static int web_duration_minutes = 2131757059;

    public static int web_edit = 2131757060;

    public static int web_edit_recording = 2131757061;

    public static int web_empty_folder = 2131757062;

    public static int web_enabled = 2131757063;

    /**
     * web_enabled_2 is 2131757064, one above web_enabled, while web_disabled sits lower at
     * 2131757054, so an enabled and disabled label pair is not two neighbouring ids.
     */
    public static int web_enabled_2 = 2131757064;

    public static int web_end = 2131757065;

    public static int web_enter_a_title_up_to = 2131757066;

    public static int web_epg_offset_minutes = 2131757067;

    public static int web_every_day = 2131757068;

    public static int web_exact_alarms = 2131757069;

    public static int web_extra_parameters = 2131757070;

    public static int web_extra_sources_take_priority = 2131757071;

    public static int web_favorite = 2131757072;

    public static int web_film_folder = 2131757073;

    public static int web_films_in_the_library = 2131757074;

    public static int web_find_channels = 2131757075;

    public static int web_folder = 2131757076;

    public static int web_for_a_phone_and_computer = 2131757077;

    public static int web_for_a_recurring_recording_choose = 2131757078;

    public static int web_for_example_language_buffer_history = 2131757079;

    public static int web_for_new_tasks = 2131757080;

    public static int web_friday = 2131757081;

    public static int web_from_date = 2131757082;

    public static int web_group = 2131757083;

    public static int web_group_name = 2131757084;

    public static int web_group_names_one_per_line = 2131757085;

    public static int web_group_order = 2131757086;

    public static int web_group_settings = 2131757087;

    public static int web_groups = 2131757088;

    public static int web_groups_outside_this_list_are = 2131757089;

    public static int web_hidden = 2131757090;

    /**
     * web_hidden (2131757090) comes just before this field (2131757091) because d sorts before e
     * in the fourth letter, and web_hide_the_key follows at 2131757092.
     */
    public static int web_hide_the_group = 2131757091;

    public static int web_hide_the_key = 2131757092;

    public static int web_history = 2131757093;

    public static int web_http_headers = 2131757094;

    public static int web_http_host_port_or_socks5 = 2131757095;

    public static int web_http_proxy_password = 2131757096;

    public static int web_http_proxy_username = 2131757097;

    public static int web_import = 2131757098;

    public static int web_import_file_hint = 2131757099;

    public static int web_import_from_file = 2131757100;

    public static int web_invalid_code = 2131757101;

    public static int web_invalid_data = 2131757102;

    public static int web_job_failed = 2131757103;

    public static int web_language = 2131757104;

    public static int web_library = 2131757105;

    public static int web_loading = 2131757106;

    public static int web_loading_failed = 2131757107;

    public static int web_local_network_only_port_8787 = 2131757108;

    public static int web_local_panel = 2131757109;

    public static int web_lock_now = 2131757110;

    public static int web_lock_the_group_with_pin = 2131757111;

    public static int web_locked_with_pin = 2131757112;

    public static int web_log_out = 2131757113;

    public static int web_logo_folder = 2131757114;

    public static int web_mac_stalker_identifier = 2131757115;

    public static int web_mag_empty_auto = 2131757116;

    /**
     * All 27 web_mag_field_ entries sit in one run from 2131757117 to 2131757143. The run is
     * bounded by web_mag_empty_auto at 2131757116 and web_mag_firmware at 2131757144, so a range
     * test on those two ends selects exactly this group.
     */
    public static int web_mag_field_api_signature = 2131757117;

    public static int web_mag_field_auth_second_step = 2131757118;

    public static int web_mag_field_client_type = 2131757119;

    public static int web_mag_field_debug_key = 2131757120;

    public static int web_mag_field_handshake_prehash = 2131757121;

    public static int web_mag_field_hardware_version = 2131757122;

    /**
     * This field has no underscore before its digit, yet it still sorts right after
     * web_mag_field_hardware_version and takes 2131757123, because a name that is a prefix of
     * another comes first.
     */
    public static int web_mag_field_hardware_version2 = 2131757123;

    public static int web_mag_field_hd = 2131757124;

    public static int web_mag_field_image_date = 2131757125;

    public static int web_mag_field_image_description = 2131757126;

    public static int web_mag_field_image_version = 2131757127;

    public static int web_mag_field_js_api_version = 2131757128;

    public static int web_mag_field_link_type = 2131757129;

    public static int web_mag_field_minimal_get_profile = 2131757130;

    public static int web_mag_field_model = 2131757131;

    public static int web_mag_field_not_valid_token = 2131757132;

    public static int web_mag_field_num_banks = 2131757133;

    public static int web_mag_field_player_engine_version = 2131757134;

    public static int web_mag_field_portal_version = 2131757135;

    public static int web_mag_field_prehash = 2131757136;

    public static int web_mag_field_profile_t = 2131757137;

    public static int web_mag_field_request_method = 2131757138;

    public static int web_mag_field_signature = 2131757139;

    public static int web_mag_field_stb_api_version = 2131757140;

    public static int web_mag_field_user_agent = 2131757141;

    public static int web_mag_field_version = 2131757142;

    public static int web_mag_field_video_out = 2131757143;

    public static int web_mag_firmware = 2131757144;

    public static int web_mag_hardware = 2131757145;

    public static int web_mag_identity = 2131757146;

    public static int web_mag_intro = 2131757147;

    public static int web_mag_invalid = 2131757148;

    public static int web_mag_keep_current = 2131757149;

    public static int web_mag_number_limit = 2131757150;

    public static int web_mag_preset = 2131757151;

    public static int web_mag_preset_help = 2131757152;

    public static int web_mag_preview = 2131757153;

    public static int web_mag_preview_button = 2131757154;

    public static int web_mag_profile_in_use = 2131757155;

    public static int web_mag_request_method_hint = 2131757156;

    public static int web_mag_saved = 2131757157;

    public static int web_mag_saving = 2131757158;

    public static int web_mag_session = 2131757159;

    public static int web_mag_session_help = 2131757160;

    public static int web_mag_stalker_only = 2131757161;

    public static int web_mag_title = 2131757162;

    public static int web_mag_value_limit = 2131757163;

    /**
     * web_mag_version_help at 2131757164 closes the web_mag_ names, which span 2131757116 to
     * 2131757164 and include the field block; web_manual_connection_advanced follows at
     * 2131757165.
     */
    public static int web_mag_version_help = 2131757164;

    public static int web_manual_connection_advanced = 2131757165;

    public static int web_media_server_managed = 2131757166;

    public static int web_minimal_stb_profile = 2131757167;

    public static int web_model = 2131757168;

    /**
     * Weekday names are scattered by spelling. web_monday is 2131757169 and web_tuesday is
     * 2131757355, 186 apart, with web_friday at 2131757081 below both. The id for a given day has
     * to be picked by name, because adding a day index to a base id lands on an unrelated string.
     */
    public static int web_monday = 2131757169;

    public static int web_name = 2131757170;

    public static int web_new_group = 2131757171;

    public static int web_new_pin = 2131757172;

    public static int web_new_pin_4_8_digits = 2131757173;

    public static int web_new_playlist = 2131757174;

    public static int web_new_recording = 2131757175;

    public static int web_next = 2131757176;

    public static int web_next_2 = 2131757177;

    public static int web_next_3 = 2131757178;

    public static int web_nfs_nfs_server_export_smb = 2131757179;

    public static int web_no_accessible_recordings_on_this = 2131757180;

    public static int web_no_cached_channels_for_this = 2131757181;

    public static int web_no_cached_channels_found_load = 2131757182;

    public static int web_no_changes = 2131757183;

    public static int web_no_custom_groups = 2131757184;

    public static int web_no_folder_chosen = 2131757185;

    public static int web_no_folders_added = 2131757186;

    public static int web_no_playlists = 2131757187;

    public static int web_no_reminders_they_are_added = 2131757188;

    public static int web_no_tracks_available = 2131757189;

    public static int web_not_supported_by_the_device = 2131757190;

    public static int web_notifications = 2131757191;

    public static int web_off = 2131757192;

    public static int web_on_the_next_on_demand = 2131757193;

    public static int web_on_the_next_video_start = 2131757194;

    public static int web_one_time_code_10_minutes = 2131757195;

    /**
     * The two web_on_the_next_ fields sort before web_one_time_code_10_minutes and web_only_once
     * because the underscore after on precedes e and l, which places these four at 2131757193 to
     * 2131757196.
     */
    public static int web_only_once = 2131757196;

    public static int web_open_settings_web_panel_in = 2131757197;

    public static int web_operation_failed = 2131757198;

    public static int web_orbit_tv_control = 2131757199;

    public static int web_page_title = 2131757200;

    public static int web_pair_first = 2131757201;

    public static int web_parent_folder = 2131757202;

    public static int web_parental_control = 2131757203;

    public static int web_password = 2131757204;

    public static int web_permissions = 2131757205;

    public static int web_permit_a_usb_folder_on = 2131757206;

    public static int web_picture_in_picture = 2131757207;

    public static int web_pin_first = 2131757208;

    public static int web_pin_protection_is_on_locking = 2131757209;

    public static int web_playlist = 2131757210;

    /**
     * web_playlist_file and the six web_playlist_file_ fields after it take 2131757211 to
     * 2131757217, and the group ends just before web_playlist_portal_address.
     */
    public static int web_playlist_file = 2131757211;

    public static int web_playlist_file_hint = 2131757212;

    public static int web_playlist_file_not_playlist = 2131757213;

    public static int web_playlist_file_password = 2131757214;

    public static int web_playlist_file_password_needed = 2131757215;

    public static int web_playlist_file_sent = 2131757216;

    public static int web_playlist_file_too_large = 2131757217;

    public static int web_playlist_portal_address = 2131757218;

    public static int web_playlist_settings = 2131757219;

    public static int web_playlists_and_epg = 2131757220;

    public static int web_playlists_are_not_loaded_automatically = 2131757221;

    public static int web_position_priority = 2131757222;

    public static int web_prepare_the_connection = 2131757223;

    public static int web_previous = 2131757224;

    public static int web_previous_2 = 2131757225;

    /**
     * The ten web_programme_ fields run without a break from 2131757226 to web_programme_view at
     * 2131757235, in alphabetical order, so web_programme_now (2131757233) sorts ahead of
     * web_programme_now_next (2131757234).
     */
    public static int web_programme_browser = 2131757226;

    public static int web_programme_changed = 2131757227;

    public static int web_programme_channel = 2131757228;

    public static int web_programme_choose_date = 2131757229;

    public static int web_programme_close = 2131757230;

    public static int web_programme_date = 2131757231;

    public static int web_programme_grid = 2131757232;

    public static int web_programme_now = 2131757233;

    public static int web_programme_now_next = 2131757234;

    public static int web_programme_view = 2131757235;

    public static int web_proxy = 2131757236;

    public static int web_proxy_2 = 2131757237;

    public static int web_proxy_address = 2131757238;

    public static int web_proxy_and_extra_epg_are = 2131757239;

    public static int web_quick_day_choice = 2131757240;

    public static int web_recently_watched = 2131757241;

    public static int web_recordings = 2131757242;

    public static int web_recordings_and_reminders = 2131757243;

    public static int web_recurring_recording = 2131757244;

    public static int web_recurring_schedules = 2131757245;

    public static int web_refresh = 2131757246;

    public static int web_reminders = 2131757247;

    public static int web_remove = 2131757248;

    public static int web_remove_the_folder_from_the = 2131757249;

    public static int web_remove_the_playlist = 2131757250;

    public static int web_remove_the_whole_schedule = 2131757251;

    /**
     * This field is 2131757252, one above the same name without the suffix, and both sort ahead of
     * web_repeat at 2131757253.
     */
    public static int web_remove_the_whole_schedule_2 = 2131757252;

    public static int web_repeat = 2131757253;

    public static int web_repeat_the_new_pin = 2131757254;

    public static int web_replace_all_saved_parameters_including = 2131757255;

    public static int web_replace_the_saved_http_headers = 2131757256;

    public static int web_revoke_the_key_and_access = 2131757257;

    public static int web_saturday = 2131757258;

    public static int web_saturday_and_sunday = 2131757259;

    public static int web_save = 2131757260;

    public static int web_save_changes = 2131757261;

    public static int web_save_pin = 2131757262;

    public static int web_save_the_group = 2131757263;

    public static int web_save_the_key_now_it = 2131757264;

    public static int web_save_the_permissions = 2131757265;

    public static int web_save_the_timer = 2131757266;

    public static int web_saved_android_may_delay_the = 2131757267;

    public static int web_saved_press_refresh_when_you = 2131757268;

    public static int web_saved_type_to_replace = 2131757269;

    public static int web_scan = 2131757270;

    public static int web_schedule_by_time_or_start = 2131757271;

    public static int web_schedule_changed = 2131757272;

    public static int web_search = 2131757273;

    /**
     * web_search (2131757273) and this field (2131757274) precede web_search_channel and
     * web_search_settings because the digit sorts before any letter.
     */
    public static int web_search_2 = 2131757274;

    public static int web_search_channel = 2131757275;

    public static int web_search_settings = 2131757276;

    public static int web_sections = 2131757277;

    public static int web_serial_number = 2131757278;

    public static int web_set_a_pin_to_lock = 2131757279;

    public static int web_setting_changed = 2131757280;

    public static int web_settings = 2131757281;

    public static int web_settings_changed = 2131757282;

    public static int web_settings_from_the_browser = 2131757283;

    public static int web_show_subtitles_from_the_agent = 2131757284;

    public static int web_skip_to_content = 2131757285;

    public static int web_sleep_timer = 2131757286;

    public static int web_smb_domain = 2131757287;

    public static int web_smb_password = 2131757288;

    public static int web_smb_username = 2131757289;

    public static int web_source = 2131757290;

    public static int web_source_mac_login_hint = 2131757291;

    public static int web_source_portal_address = 2131757292;

    public static int web_source_portal_path_hint = 2131757293;

    public static int web_speed = 2131757294;

    public static int web_start = 2131757295;

    public static int web_start_now = 2131757296;

    public static int web_stop = 2131757297;

    public static int web_stop_after_minutes_0_off = 2131757298;

    /**
     * web_storage at 2131757299 is followed by the eighteen web_storage_ fields, 2131757300 to
     * 2131757317, so web_storage_used_for closes the group right before
     * web_streamable_http_authorization_bearer_key at 2131757318.
     */
    public static int web_storage = 2131757299;

    public static int web_storage_add_place = 2131757300;

    public static int web_storage_add_place_first = 2131757301;

    public static int web_storage_add_place_more = 2131757302;

    public static int web_storage_check = 2131757303;

    public static int web_storage_film_folder = 2131757304;

    public static int web_storage_intro = 2131757305;

    public static int web_storage_kind_nfs = 2131757306;

    public static int web_storage_kind_smb = 2131757307;

    public static int web_storage_lost_folder = 2131757308;

    public static int web_storage_nfs_gid = 2131757309;

    public static int web_storage_nfs_uid = 2131757310;

    public static int web_storage_not_connected = 2131757311;

    public static int web_storage_place = 2131757312;

    public static int web_storage_places = 2131757313;

    public static int web_storage_remove_title = 2131757314;

    /**
     * This field (2131757315) sits after web_storage_remove_title (2131757314) because the
     * underscore sorts before the letter d.
     */
    public static int web_storage_removed = 2131757315;

    public static int web_storage_unfit_buffer = 2131757316;

    public static int web_storage_used_for = 2131757317;

    public static int web_streamable_http_authorization_bearer_key = 2131757318;

    public static int web_subtitles = 2131757319;

    public static int web_sunday = 2131757320;

    public static int web_text_for_your_agent = 2131757321;

    /**
     * The 25 web_the_ fields run from 2131757322 to web_the_web_panel_is_off at 2131757346.
     * web_there_are_unsaved_changes_discard (2131757347) shares the first letters but falls
     * outside the group, because its r sorts after the underscore that follows the in every
     * web_the_ name.
     */
    public static int web_the_changes_will_be_lost = 2131757322;

    public static int web_the_channel_is_saved = 2131757323;

    public static int web_the_connection_to_the_tv = 2131757324;

    public static int web_the_duration_is_from_1 = 2131757325;

    public static int web_the_epg_sources_are_saved = 2131757326;

    public static int web_the_folder_is_saved = 2131757327;

    public static int web_the_groups_come_from_the = 2131757328;

    public static int web_the_history_is_empty = 2131757329;

    public static int web_the_next_time_that_screen = 2131757330;

    /**
     * This field (2131757331) and web_operation_failed (2131757198) are separate ids 133 apart;
     * alphabetical order alone decides where each sits, so neither can be reached from the other
     * by arithmetic.
     */
    public static int web_the_operation_failed = 2131757331;

    public static int web_the_pin_is_saved = 2131757332;

    public static int web_the_playlist_is_refreshed = 2131757333;

    public static int web_the_proxy_is_off = 2131757334;

    public static int web_the_proxy_is_saved = 2131757335;

    public static int web_the_recording_is_saved = 2131757336;

    public static int web_the_remote_has_priority_subtitles = 2131757337;

    public static int web_the_same_values_on_the = 2131757338;

    public static int web_the_saved_value_is_not = 2131757339;

    public static int web_the_schedule_was_already_removed = 2131757340;

    public static int web_the_schedule_was_changed_from = 2131757341;

    public static int web_the_settings_are_saved = 2131757342;

    public static int web_the_text_is_selected_copy = 2131757343;

    public static int web_the_timer_is_saved = 2131757344;

    public static int web_the_two_pin_codes_do = 2131757345;

    public static int web_the_web_panel_is_off = 2131757346;

    public static int web_there_are_unsaved_changes_discard = 2131757347;

    public static int web_thursday = 2131757348;

    public static int web_time = 2131757349;

    public static int web_time_zone = 2131757350;

    public static int web_times_are_in_the_browser = 2131757351;

    public static int web_title = 2131757352;

    public static int web_track = 2131757353;

    public static int web_try_again = 2131757354;

    public static int web_tuesday = 2131757355;

    /**
     * The six web_turn_ fields take 2131757356 to 2131757361, and web_turn_web_access_off_turning
     * comes last because w sorts after t.
     */
    public static int web_turn_pin_protection_off = 2131757356;

    public static int web_turn_protection_off = 2131757357;

    public static int web_turn_the_agent_off = 2131757358;

    public static int web_turn_the_proxy_off = 2131757359;

    public static int web_turn_the_web_panel_off = 2131757360;

    public static int web_turn_web_access_off_turning = 2131757361;

    public static int web_type = 2131757362;

    public static int web_unknown_action = 2131757363;

    public static int web_unknown_path = 2131757364;

    public static int web_unsaved_changes = 2131757365;

    /**
     * web_up (2131757366) comes directly before web_up_to_8_sources (2131757367), because a name
     * that is a prefix of another comes first.
     */
    public static int web_up = 2131757366;

    public static int web_up_to_8_sources = 2131757367;

    public static int web_use_4_8_digits = 2131757368;

    public static int web_use_the_trusted_local_network = 2131757369;

    public static int web_username = 2131757370;

    public static int web_value = 2131757371;

    public static int web_video_through_the_proxy_direct = 2131757372;

    public static int web_wait_minute = 2131757373;

    public static int web_watched_channels_and_films_the = 2131757374;

    public static int web_web_access = 2131757375;

    public static int web_wednesday = 2131757376;

    public static int web_weekdays = 2131757377;

    public static int web_will_be_deleted_on_save = 2131757378;

    /**
     * This field (2131757379) precedes the three web_xmltv_ fields because the underscore after x
     * sorts before m, and those three then take 2131757380 to 2131757382.
     */
    public static int web_x_forwarded_for_empty_proxy = 2131757379;

    public static int web_xmltv_address = 2131757380;

    public static int web_xmltv_id_empty_for_automatic = 2131757381;

    public static int web_xmltv_xmltv_gz_address = 2131757382;

    /**
     * 2131757383 is the highest id in the class and closes the web run; no field in either section
     * holds a larger value.
     */
    public static int web_your_playlists = 2131757383;
}
