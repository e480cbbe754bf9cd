package app.core;

import kotlin.Pair;

/**
 * Re-keys the stored channels of an M3U source whose ids carry the "<source>:m:" form
 * (LibraryCoordinator.syncChannelCounts, after a restore): each channel gets the id the playlist
 * import gives it (the source id and the unique name of its tvg-id and name, else of its stream
 * address; repeats get "#n"), and its stored row is encoded again under that id. Gives the pair
 * (old id, (new id, encoded row)) for LibraryDatabase.writeChannels.
 */
public final class ChannelRowMapper implements Converter {
    public final LibraryDatabase database;
    public final String sourceId;
    /** Names already given in this pass, as the import counts them. */
    public final UniqueNameRegistry names = new UniqueNameRegistry();

    public ChannelRowMapper(LibraryDatabase database, String sourceId) {
        this.database = database;
        this.sourceId = sourceId;
    }

    @Override
    public final Object convert(Object value) {
        Channel channel = (Channel) value;
        String epgId = channel.getEpgId();
        String newId = this.sourceId + ":" + this.names.uniqueName(epgId != null ? epgId : "", channel.getName(), channel.getUrl());
        // Every field but the id is kept.
        Channel rekeyed = Channel.copy(channel, newId, null, null, null, null, null, null, null, null, null, null, null, 65534);
        byte[] row = MediaUtils.encodeChannel(this.database.channelCodec, this.sourceId, rekeyed);
        return new Pair(channel.getId(), new Pair(newId, row));
    }
}
