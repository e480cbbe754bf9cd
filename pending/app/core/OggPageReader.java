/*
 * Rebuilds packets from Ogg pages read through a PeekingInput. readPage reads a page header
 * whenever currentPage is negative. It then appends each lacing-sized run of segments to payload
 * until a run ends with a lacing value below 255. currentPage holds the next segment index in the
 * current page, and -1 means a new header is needed. pendingPacket marks a finished packet in
 * payload, which the next call clears before it starts.
 */
package app.core;

import java.io.EOFException;
import com.google.common.base.Preconditions;

public final class OggPageReader {
    public final PageHeader pageHeader;
    public final ByteBuffer2 payload;
    public boolean pendingPacket;
    public int segmentBytes;
    public int currentPage;

    public OggPageReader() {
        this.pageHeader = new PageHeader();
        // 65025 is 255 × 255, which is 255 segments of at most 255 bytes each.
        this.payload = new ByteBuffer2(0, new byte[65025]);
        this.currentPage = -1;
    }

    // Sums lacing values from the given segment until one is below 255.
    public final int readLacingValue(final int start) {
        // Sets segmentBytes to the number of lacing entries consumed. For example, values [255,
        // 255, 10] from index 0 give 520 and segmentBytes 3. If the page ends while the values are
        // still 255, the partial sum is returned.
        int size = 0;
        this.segmentBytes = 0;
        int value;
        do {
            final int index = start + this.segmentBytes;
            if (index >= this.pageHeader.segmentCount) {
                return size;
            }
            this.segmentBytes++;
            value = this.pageHeader.laceValues[index];
            size += value;
        } while (value == 255);
        return size;
    }

    public final boolean readPage(final PeekingInput peekingInput) throws EOFException, ParseFailureException {
        Preconditions.checkArgument(peekingInput != null);
        // Drops the packet handed out by the previous call before collecting the next one.
        if (this.pendingPacket) {
            this.pendingPacket = false;
            this.payload.reset(0);
        }
        while (!this.pendingPacket) {
            if (this.currentPage < 0) {
                if (!this.pageHeader.skipToNextPage(peekingInput, -1L) || !this.pageHeader.populate(peekingInput, true)) {
                    return false;
                }
                int skip = this.pageHeader.headerSize;
                int firstSegment;
                // When the continuation flag is set but no partial packet is buffered, the
                // continued data is skipped together with the header, and reading starts after its
                // segments.
                if ((this.pageHeader.type & 0x1) == 0x1 && this.payload.limit == 0) {
                    skip += this.readLacingValue(0);
                    firstSegment = this.segmentBytes;
                }
                else {
                    firstSegment = 0;
                }
                try {
                    peekingInput.skipFully(skip);
                }
                catch (EOFException ex) {
                    // End of input, whether here or in the payload read below, returns false and
                    // leaves any partial payload in place.
                    return false;
                }
                this.currentPage = firstSegment;
            }
            final int lacingValue = this.readLacingValue(this.currentPage);
            int next = this.currentPage + this.segmentBytes;
            if (lacingValue > 0) {
                this.payload.ensureCapacity(this.payload.limit + lacingValue);
                final ByteBuffer2 payload = this.payload;
                final byte[] data = payload.data;
                final int limit = payload.limit;
                try {
                    peekingInput.readFully(data, limit, lacingValue);
                }
                catch (EOFException ex2) {
                    return false;
                }
                this.payload.setLimit(this.payload.limit + lacingValue);
                // A last lacing value of 255 means the packet goes on into later segments or into
                // the next page.
                this.pendingPacket = (this.pageHeader.laceValues[next - 1] != 255);
            }
            // Reaching segmentCount sets currentPage to -1 so that the next pass reads a fresh
            // page header.
            if (next == this.pageHeader.segmentCount) {
                next = -1;
            }
            this.currentPage = next;
        }
        return true;
    }
}
