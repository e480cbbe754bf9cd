/*
 * Converts failures into short error-code strings and looks up, for each code, help text addressed
 * to the calling agent. errorCodeOf maps a Throwable to a code. messageFor then fetches that
 * code's text from ERROR_MESSAGES. A code with an empty entry and a code missing from the table
 * both end up as an empty message. Any new code that errorCodeOf can return needs an entry in the
 * table before callers get guidance for it.
 */
package app.core;

import java.util.LinkedHashMap;
import kotlin.Pair;

public abstract class AgentErrorCodes {
    /**
     * A LinkedHashMap, so iteration follows the order written here. Keys are the code strings.
     * Values tell the agent how to recover: which tool or operation to run, how long to wait, what
     * limits apply, or that only the viewer can act. Entries such as invalid_arguments, revoked,
     * no_space and the recording_* conflicts map to an empty string, which messageFor treats
     * exactly like an unknown code.
     */
    public static final LinkedHashMap ERROR_MESSAGES = MapUtil.linkedMapOf(new Pair("parental_pin", "A lock comes off only with the viewer's parental PIN: ask the viewer and send it as pin; never guess."), new Pair("pin_first", "Locking needs a parental PIN of the viewer's own first. Ask the viewer to choose one on the TV, then try again."), new Pair("place_conflict", "Another place already keeps that share and login. Read storage.get and change that place instead."), new Pair("place_gone", "That place is no longer kept. Read storage.get again for the places there are."), new Pair("share_failure", "The share refused the login or did not answer. Check its address, user name and password, then try once."), new Pair("remove_refused", "A recording is writing to that place now. Try again when it has finished."), new Pair("invalid_arguments", ""), new Pair("timeout", "The TV did not answer within 0.75 s. The action may still have happened: read orbit_state before retrying."), new Pair("handle_expired", "This handle is unknown or older than 30 minutes. Use orbit_play_channel, or pass sourceId and channelId to channel.play."), new Pair("invalid_handle", "This handle is not valid. Use orbit_play_channel, or pass sourceId and channelId to channel.play."), new Pair("lease_required", "You do not hold playback control. Omit sessionId and epoch so the TV takes control itself. If you pass them, run orbit_call {tool:\"orbit_acquire\"} first."), new Pair("lease_busy", "Another client holds playback control. Wait a few seconds and try once."), new Pair("stale_timeline", "sessionId or epoch is out of date. Omit both, or read orbit_state again and use its values."), new Pair("stale_tracks", "The tracks changed. Read orbit_state again and use its trackRevision."), new Pair("stale_settings", "The settings changed. Run orbit_call {tool:\"orbit_settings\"} again and send fresh base values."), new Pair("stale_channel", "The channel's settings changed on the TV since you read them. Read them again (epg.map.get or channels.settings) and send those settings as base."), new Pair("base_required", "Send base with the values: what orbit_call {tool:\"orbit_settings\"} returned for the keys you change."), new Pair("stale_cursor", "The page cursor is no longer valid. Start again with an empty cursor."), new Pair("user_priority", "Someone is using the remote. Wait 3 seconds and try once; do not loop."), new Pair("rate_limited", "At most 5 commands per second are accepted. Wait a second before the next one."), new Pair("permission_denied", "The viewer has not allowed this in Settings on the TV: agent access, its control or settings, its viewing habits, or its audio, video or captions. An agent cannot change that: tell the viewer."), new Pair("revoked", ""), new Pair("disabled", "This feature is switched off on the TV."), new Pair("channel_not_cached", "The TV does not have this channel saved. Find it with orbit_channels."), new Pair("parental_locked", "The channel, group or media server is locked by parental control. Only the viewer can unlock it on the TV."), new Pair("source_disabled", "This playlist is switched off on the TV. Choose a channel from another playlist."), new Pair("no_player", "Nothing is playing. Start something with orbit_play_channel first."), new Pair("recording_holds_stream", "A recording holds the account's one stream. Cancel it with recordings.cancel, or wait until it ends."), new Pair("update_required", "This app version is too old: the TV shows an update window and plays nothing until the viewer updates it. Only the viewer can do that, on the TV."), new Pair("download_in_progress", "A download holds this playlist's stream. Wait until it ends, or start something from another playlist."), new Pair("unsupported_method", "The TV does not know this action. orbit_tools lists the advanced tools, orbit_call {tool:\"orbit_operations\"} the operations and playback actions."), new Pair("job_not_found", "No such job, or it expired after five minutes. Start the operation again."), new Pair("busy", "The TV is busy with other requests. Wait a moment and try once."), new Pair("request_conflict", "This requestId was already used for a different request. Use a fresh requestId."), new Pair("folder_too_large", "The folder holds more than 50000 entries. Browse a folder inside it."), new Pair("settings_not_saved", "The TV could not save the change: its storage refused the write. Try once more; if it fails again, tell the viewer."), new Pair("no_space", ""), new Pair("invalid_view", ""), new Pair("programme_closed", ""), new Pair("programme_not_available", ""), new Pair("multiview_active", "Multi-view is already open. Change its windows with multiview.add, multiview.channel or multiview.remove, or close it with multiview.close first."), new Pair("multiview_inactive", "Multi-view is not open. Open it with multiview.open first."), new Pair("multiview_slot_suspended", "Another window is full screen. Go back to the grid with multiview.grid, then make this one full screen."), new Pair("multiview_grid_required", "A window is full screen, and windows are added or removed only in the grid. Send multiview.grid first."), new Pair("multiview_limit", "Multi-view shows at most four windows. Remove one with multiview.remove first."), new Pair("pip_unavailable", "Picture in picture needs something playing on a TV that supports it. Start something with orbit_play_channel first; if it still fails, this TV has none."), new Pair("guide_busy", ""), new Pair("guide_job_not_found", "No such guide job, or it is older than five minutes. Start it again with orbit_guide_refresh."), new Pair("volume_fixed", "This TV's volume is fixed by the device and cannot be set. Use mute instead, or leave the volume to the viewer."), new Pair("recording_not_found", "No such recording, or it has no such part. List the recordings with the operation tasks.list, and their parts with recording.files."), new Pair("reminder_not_found", "No such reminder, or its channel is gone from the TV. List the reminders again."), new Pair("recording_conflict", ""), new Pair("recording_not_editable", ""), new Pair("recording_schedule_failed", ""), new Pair("recording_overlap", ""), new Pair("invalid_recording", ""), new Pair("captions_busy", "Another agent session sent captions in the last 10 s. Wait until 10 s after its last cues, or send them from that session."), new Pair("caption_batch", "Send 1 to 128 cues at a time."), new Pair("caption_size", "Each cue needs an id of 1 to 80 characters and a text of 1 to 1200 characters."), new Pair("caption_time", "Each cue must end after it starts, not start before the stream, and last at most 30 s. Split a longer cue."), new Pair("caption_window", "A cue must overlap the next two minutes of playback. Read the position in orbit_state and time the cues from there."), new Pair("caption_text", "A cue's text may hold no control characters but newline and tab."), new Pair("caption_capacity", "The TV keeps at most 128 cues that have not ended yet. Wait until some have ended, or reuse their ids."), new Pair("unsupported_live_control", ""), new Pair("unsupported_seek", "What plays cannot be skipped or sought in: a live channel has no position to move to, and going back to its start needs catch-up."), new Pair("unavailable", "The TV cannot do this now: the app is not open on its screen, or its server is closing. Ask the viewer to open the app on the TV, then try once."), new Pair("expired", ""), new Pair("pcm_unavailable", "The sound of what plays cannot be handed out: nothing plays, or its audio is not decoded PCM (16 or 32 bit, 8 to 192 kHz, 1 to 8 channels). Start something with sound, then try once."), new Pair("audio_busy", "An audio task is already running, and only one runs at a time. Poll its taskId at /agent/audio, or stop it with orbit_audio_stop first."), new Pair("audio_task_expired", "This taskId is not the running audio task, or it lapsed 15 s after its last poll. Start a new one with orbit_audio_start."), new Pair("video_unavailable", "There is no picture to hand out: nothing plays, or what plays shows no video. Start a channel with a picture, then try once."), new Pair("video_busy", "A video task is already running, and only one runs at a time. Poll its taskId at /agent/video, or stop it with orbit_video_stop first."), new Pair("video_task_expired", "This taskId is not the running video task. Start a new one with orbit_video_start or orbit_video_capture."), new Pair("unsupported_subtitle_file", ""), new Pair("invalid_or_unavailable", "The TV refused the call for a reason it does not name. Check the tool name and fields with orbit_tools, and read orbit_state."));

    /**
     * Checks in a fixed order: UnavailableException first, then an ErrorException that carries a
     * kind, then a StateCheckException's own message, then the throwable's message. For example,
     * an ErrorException whose kind equals ErrorCauseKind.SOURCE_DISABLED gives "source_disabled".
     * An ErrorException with a null kind falls through to getMessage instead. The result can be
     * null when no message is found.
     */
    public static final String errorCodeOf(Throwable throwable) {
        // This test comes before the kind checks, so an UnavailableException always yields
        // "unavailable" whatever else it carries.
        if (throwable instanceof UnavailableException) {
            return "unavailable";
        }
        ErrorException errorException;
        // Any other throwable leaves errorException null, so kind stays null and the code is taken
        // from a message below.
        if (throwable instanceof ErrorException) {
            errorException = (ErrorException) throwable;
        } else {
            errorException = null;
        }
        KeyedItem2 kind = null;
        if (errorException != null) {
            kind = errorException.kind;
        }
        // A null kind covers both a non-ErrorException and an ErrorException without a kind;
        // either way no kind-based code applies.
        if (kind == null) {
            StateCheckException stateCheckException = null;
            if (throwable instanceof StateCheckException) {
                stateCheckException = (StateCheckException) throwable;
            }
            // A StateCheckException's message field wins over getMessage. When that field is null,
            // the method falls through to the generic message.
            if (stateCheckException != null) {
                String message = stateCheckException.message;
                if (message != null) {
                    return message;
                }
            }
            // Throwable.getMessage may return null, so callers passing this to messageFor get the
            // empty string rather than help text.
            return throwable.getMessage();
        } else if (kind.equals(ErrorCauseKind.CHANNEL_NOT_CACHED)) {
            return "channel_not_cached";
        } else if (kind.equals(ErrorCauseKind.SOURCE_DISABLED)) {
            return "source_disabled";
        } else if (kind.equals(ErrorCauseKind.PARENTAL_LOCKED)) {
            return "parental_locked";
        } else {
            // Any other non-null kind throws FormattedException instead of returning a code. A new
            // kind therefore needs its own branch here as well as a table entry.
            throw new FormattedException(false);
        }
    }

    /**
     * Never returns null. For example, messageFor("busy") returns its wait-and-retry text, while
     * messageFor("no_space") and a code not in the table, or null, both return "". A caller can
     * test for an empty result to see whether help text exists.
     */
    public static final String messageFor(String code) {
        String defaultMessageProvider = (String) ERROR_MESSAGES.get(code);
        if (defaultMessageProvider == null) {
            defaultMessageProvider = "";
        }
        return defaultMessageProvider;
    }
}
