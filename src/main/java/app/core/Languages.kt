package app.core

import android.content.Context

/** Language names for display, as the diagnostics and track lists show them. */
object Languages {
    /** The tag's language named in the device's locale; null, blank or "und" tags give null. */
    fun displayName(context: Context, languageTag: String?): String? = ProfileUtils.getDisplayLanguage(context, languageTag)
}
