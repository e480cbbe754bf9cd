/*
 * Steps through two tables together. One stream gives a timestamp per sample, 32 or 64 bits wide
 * depending on wideTimestamps. The other table holds entries that each give the 1-based sample
 * index where a run starts, followed by an id and four further bytes. Each advance reads one
 * timestamp, and when sampleIndex reaches nextChunkStart it loads that entry's id and the start of
 * the following entry. timestamp and chunkId are only valid after advance has returned true.
 */
package app.core;

public final class SampleTableReader {
    public final ByteBuffer2 chunkStream;
    public int chunkId;
    public int chunksLeft;
    public final boolean wideTimestamps;
    public int nextChunkStart;
    public final int sampleCount;
    public int sampleIndex;
    public final ByteBuffer2 sampleStream;
    public long timestamp;

    public SampleTableReader(ByteBuffer2 boxView, ByteBuffer2 sampleTimestamps, boolean flag) throws ParserException {
        super();
        this.sampleStream = sampleTimestamps;
        this.chunkStream = boxView;
        this.wideTimestamps = flag;
        // Both tables keep their entry count at offset 12, so these reads leave each stream at its
        // first entry.
        sampleTimestamps.setPosition(12);
        this.sampleCount = sampleTimestamps.readUnsignedIntToInt();
        boxView.setPosition(12);
        this.chunksLeft = boxView.readUnsignedIntToInt();
        // The first run must start at sample 1, which matches nextChunkStart's initial value of 0
        // in 0-based terms.
        RoomTypeConverter.checkInput("first_chunk must be 1", boxView.readInt() == 1);
        // Starts at -1 so the first advance lands on sample 0.
        this.sampleIndex = -1;
    }

    // Moves to the next entry; returns false once every entry has been read.
    public final boolean advance() {
        this.sampleIndex += 1;
        boolean finished = this.sampleIndex == this.sampleCount;
        if(finished) {
            return false;
        }
        ByteBuffer2 stream;
        if(this.wideTimestamps) {
            this.timestamp = this.sampleStream.readUnsignedLongToLong();
        }
        else {
            this.timestamp = ((long)this.sampleStream.readUnsignedInt());
        }
        if(this.sampleIndex == this.nextChunkStart) {
            this.chunkId = this.chunkStream.readUnsignedIntToInt();
            // Skips the four bytes after the id, which leaves the stream at the next entry's start
            // field.
            this.chunkStream.skipBytes(4);
            int remaining = this.chunksLeft + -1;
            this.chunksLeft = remaining;
            stream = this.chunkStream;
            // Start fields are 1-based, so one is subtracted: a next entry starting at 5 fires at
            // sampleIndex 4. With no entries left, -1 never matches again.
            this.nextChunkStart = remaining > 0 ? stream.readUnsignedIntToInt() - 1 : -1;
        }

        return true;
    }
}
