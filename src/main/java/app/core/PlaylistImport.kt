package app.core

/** What an uploaded playlist file is: a status that stops the import, a decrypted list, or a plain playlist. */
sealed interface ImportState {
    /** An encrypted .orbitlist file opened with its password. */
    class DecryptedPlaylist(val content: ParsedPayload) : ImportState

    /** A plain playlist file under its trimmed file name. */
    class RawPlaylist(val name: String, val bytes: ByteArray) : ImportState
}

/** Why an uploaded file is not imported. */
enum class ImportStatus : ImportState {
    NOT_PLAYLIST,
    TOO_LARGE,
    PASSWORD_NEEDED,
    WRONG_PASSWORD
}

/** Recognises a plain playlist by its first bytes. */
object PlaylistSniffer {
    /** True when the first size bytes, after a byte-order mark and blank space, start with #EXTM3U. */
    @JvmStatic
    fun isPlaylist(size: Int, bytes: ByteArray): Boolean {
        val head = String(bytes, 0, minOf(size, bytes.size, 512), Charsets.UTF_8)
        return head.trimStart().removePrefix("\ufeff").trimStart().startsWith("#EXTM3U")
    }
}
