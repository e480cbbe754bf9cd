package app.core

import android.content.Context

// The names the personal lists (recordings, my list) give the helpers they use.

/** The viewer's text for a recording's error. */
object RecordingErrors {
    /**
     * The text for the error key a recording failed with (such as "provider.record.missed_while_off"):
     * its localized text, or the key itself when there is none; null when the recording has no error.
     */
    fun describe(context: Context, error: String?): String? {
        if (error.isNullOrBlank()) return null
        return ErrorTexts.lookup(context, error) ?: error
    }
}
