package app.core

import android.net.Uri

/**
 * Trailer addresses as providers give them: a YouTube link in any of its usual forms, or a bare
 * video id. Each becomes one canonical watch address; anything else is no trailer.
 */
object YoutubeUrlNormalizer {
    private val VIDEO_ID = Regex("[A-Za-z0-9_-]{11}")

    /**
     * The canonical "https://www.youtube.com/watch?v=ID" for a bare id, a youtu.be link or a
     * youtube.com watch, embed, shorts, live or v link; null for a blank value or anything else.
     */
    @JvmStatic
    fun normalizeUrl(value: String?): String? {
        val text = value?.trim().orEmpty()
        if (text.isEmpty()) return null
        if (VIDEO_ID.matches(text)) return watchUrl(text)
        val uri = Uri.parse(if (text.contains("://")) text else "https://$text")
        val host = uri.host?.lowercase()?.removePrefix("www.")?.removePrefix("m.")?.removePrefix("music.") ?: return null
        val segments = uri.pathSegments
        val id = when (host) {
            "youtu.be" -> segments.firstOrNull()
            "youtube.com", "youtube-nocookie.com" -> when (segments.firstOrNull()) {
                "watch" -> uri.getQueryParameter("v")
                "embed", "shorts", "live", "v" -> segments.getOrNull(1)
                else -> null
            }
            else -> null
        }
        return if (id != null && VIDEO_ID.matches(id)) watchUrl(id) else null
    }

    private fun watchUrl(id: String): String = "https://www.youtube.com/watch?v=$id"
}
