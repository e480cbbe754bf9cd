package app.core

import android.content.Context
import androidx.media3.common.Format
import androidx.media3.common.Player
import bg.orbit.tv.R

/**
 * The pieces of the player diagnostics report (MainActionTask action 21): formatted strings, a
 * format's codec description and the number of tracks of one type.
 */
object PlayerInfo {
    /** The string [resId] formatted with [args]. */
    fun text(context: Context, resId: Int, vararg args: Any?): String = context.getString(resId, *args)

    /**
     * A format's codec as "mime (codecs)", e.g. "video/avc (avc1.64001f)"; the codecs part is left
     * out when absent or equal to the mime type. A null format or one with neither gives the
     * unspecified text.
     */
    fun describe(context: Context, format: Format?): String {
        val mime = format?.sampleMimeType ?: format?.containerMimeType
        val codecs = format?.codecs
        return when {
            mime.isNullOrBlank() && codecs.isNullOrBlank() -> context.getString(R.string.diagnostics_unspecified)
            mime.isNullOrBlank() -> codecs!!
            codecs.isNullOrBlank() || codecs == mime -> mime
            else -> "$mime ($codecs)"
        }
    }

    /** The number of tracks of [trackType] (a C.TRACK_TYPE_* value) in the player's current tracks. */
    fun trackCount(player: Player, trackType: Int): Int =
        player.currentTracks.groups.filter { it.type == trackType }.sumOf { it.length }
}
