package app.core

/**
 * The backup folder sessions of BackupService: pages of a folder tree with their cursors, and
 * work done inside one backup folder.
 */
internal class BackupFolders(@JvmField val owner: BackupSessionManager) {

    /** Runs block on the folder at path in destination; the folders opened are closed after. */
    fun download(destination: RecordingDestination, path: List<String>, block: Converter): Any? =
        owner.useDirectories(destination, path) { block.convert(it) }

    /** One page of the folder at path: a null cursor starts a listing, allow picks the files shown. */
    fun readPage(destination: RecordingDestination, path: List<String>, cursor: String?, allow: Converter): PageData =
        owner.readPage(destination, path, cursor) { allow.convert(it) as Boolean }
}
