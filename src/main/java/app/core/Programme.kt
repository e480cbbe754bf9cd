package app.core

/**
 * One EPG programme of a channel. The guide stores it as JSON, so the field names are the stored
 * keys. Providers give the id of the airing (the archive link of a Stalker programme, the stream
 * id of an Xtream one, empty in XMLTV).
 */
data class Programme(
    val channelId: String,
    val title: String,
    val description: String?,
    val startMillis: Long,
    val endMillis: Long,
    val channelName: String?,
    val id: String
) {
    constructor(start: Long, end: Long, channelId: String, title: String, description: String?, id: String) :
        this(channelId, title, description, start, end, null, id)

    fun getStart(): Long = startMillis
    fun getStartTime(): Long = startMillis
    fun getStartMs(): Long = startMillis
    fun getTime(): Long = startMillis
    fun getOffsetMs(): Long = startMillis
    fun start(): Long = startMillis
    fun startMs(): Long = startMillis
    fun startTime(): Long = startMillis
    fun sortKey(): Long = startMillis

    fun getEnd(): Long = endMillis
    fun getEndTime(): Long = endMillis
    fun getEndMs(): Long = endMillis
    fun getStop(): Long = endMillis
    fun end(): Long = endMillis
    fun endMs(): Long = endMillis
    fun endTime(): Long = endMillis
    fun endTimeMillis(): Long = endMillis

    fun getStreamId(): String = id
    fun getArchiveId(): String = id
    fun getArchiveLink(): String = id
    fun getEpisodeId(): String = id
    /** The airing's id; an XMLTV programme, which has none, is told apart by its start. */
    fun getUid(): String = id.ifEmpty { startMillis.toString() }

    fun title(): String = title
    fun getDetails(): String? = description

    companion object {
        /**
         * Copies [programme]; a set bit of [mask] keeps the old value: 0x1 channelId, 0x2 title,
         * 0x4 description (a clear bit drops it), 0x8 start, 0x10 end, 0x20 channelName.
         */
        @JvmStatic
        fun copy(programme: Programme, channelId: String?, start: Long, end: Long, channelName: String?, mask: Int): Programme =
            Programme(
                if (mask and 1 != 0) programme.channelId else channelId!!,
                programme.title,
                if (mask and 4 != 0) programme.description else null,
                if (mask and 8 != 0) programme.startMillis else start,
                if (mask and 0x10 != 0) programme.endMillis else end,
                if (mask and 0x20 != 0) programme.channelName else channelName,
                programme.id
            )

        @JvmStatic
        @JvmName("copy\$default")
        fun copyDefault(programme: Programme, channelId: String?, start: Long, end: Long, channelName: String?, mask: Int): Programme =
            copy(programme, channelId, start, end, channelName, mask)
    }
}
