/*
 * Iterates the entries of an SMB directory listing, fetching them page by page with
 * query-directory requests. The constructor sends the first request with the restart-scan flag and
 * reads one entry ahead into nextEntry. hasNext only checks that look-ahead, while next returns it
 * and fetches its successor, so a network request can happen inside next. currentBlock holds the
 * decoded entries of the latest response buffer and becomes null when the listing ends.
 */
package app.core;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class DirectoryEntryIterator implements Iterator {
    public final FileInfoDecoder sizeProvider;

    public final SmbDirectory session;
    public byte[] lastResponse;
    public FileInfoBlockIterator currentBlock;
    public DirectoryEntry nextEntry;

    public DirectoryEntryIterator(SmbDirectory directory) {
        session = directory;
        this.sizeProvider = FileInfoDecoders.decoderFor(FullDirectoryEntry.class);
        queryDirectory(true);
        DirectoryEntry firstEntry = null;
        // Empty blocks are skipped by querying again until an entry turns up or currentBlock
        // becomes null. A null currentBlock leaves nextEntry null and the iterator empty.
        do {
            FileInfoBlockIterator block = currentBlock;
            if (block == null) {
                break;
            }
            if (block.hasNext()) {
                firstEntry = (DirectoryEntry) currentBlock.next();
                break;
            }
            queryDirectory(false);
        } while (true);
        nextEntry = firstEntry;
    }

    /**
     * Builds the request from the share's dialect, session, tree, maximum buffer size and the
     * directory's file id, waits up to the share's timeout, and replaces currentBlock from the
     * reply.
     */
    public final void queryDirectory(boolean firstRequest) {
        SmbOpenEntry connection = this.session;
        SmbShare query = connection.share;
        EnumSet<SmbQueryFlag> enumSet = firstRequest ? EnumSet.of(SmbQueryFlag.SMB2_RESTART_SCANS) : EnumSet.noneOf(SmbQueryFlag.class);

        FileInfoDecoder sizeProvider2 = this.sizeProvider;
        int informationClass = sizeProvider2.informationClass();
        SmbFileId fileInfo = connection.fileId;

        QueryDirectoryRequest request = new QueryDirectoryRequest(
                query.dialect,
                query.sessionId,
                query.treeId,
                fileInfo,
                informationClass,
                enumSet,
                query.maxBufferSize);
        SmbStatusCheck statusCheck = SmbShare.statusCheck;
        long timeout = query.timeout;
        QueryDirectoryResponse response = (QueryDirectoryResponse) SmbShare.awaitResponse(query.send(request), "Query directory", fileInfo, statusCheck, timeout);
        long status = ((PacketHeader) response.header).statusCode;
        byte[] buffer = response.outputBuffer;
        // A buffer equal to the previous one also ends iteration, so a server that repeats its
        // last page cannot make the loops in the constructor and next run forever.
        if (status != 2147483654L && status != 3221225487L && (lastResponse == null || !Arrays.equals(lastResponse, buffer))) {
            lastResponse = buffer;
            HashMap decoders = FileInfoDecoders.decoders;
            currentBlock = new FileInfoBlockIterator(buffer, sizeProvider2);
        } else {
            // STATUS_NO_MORE_FILES or STATUS_NO_SUCH_FILE, or the same buffer as before: iteration ends.
            currentBlock = null;
            lastResponse = null;
        }
    }

    @Override
    public final boolean hasNext() {
        return nextEntry != null;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        DirectoryEntry current = nextEntry;
        DirectoryEntry nextEntry = null;
        do {
            FileInfoBlockIterator block = currentBlock;
            if (block == null) {
                break;
            }
            if (block.hasNext()) {
                nextEntry = (DirectoryEntry) currentBlock.next();
                break;
            }
            queryDirectory(false);
        } while (true);
        this.nextEntry = nextEntry;
        return current;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
