package app.core

/**
 * One load of an HLS media playlist: the sequence number of its first segment, when it was loaded,
 * its segment names (with their byte ranges) and their total duration.
 */
class HlsPlaylistWindow(
    val mediaSequence: Long,
    val loadedAt: Long,
    val segments: List<String>,
    val durationSeconds: Double
)

/** Segment names seen so far, by sequence number. */
typealias SegmentCache = Map<Long, String>
