package app.core;

/**
 * smbj's File.writeAsync (com.hierynomus.smbj.share.File), as the app's copy had it inlined into
 * CommandHandler's file-write kind: one async SMB2 write request per chunk, the futures joined.
 * The app writes through the real smbj 0.13.0 (File.writeAsync); this copy is not built.
 */
final class SmbWriteAsyncCopy {
    static Object writeAsync(Object target, Object p1, Object p2, Object p3) {
        switch (0) {
            default: {
                // Any kind other than 0 to 6 lands here, so an unexpected kind runs as a chunked
                // write instead of being rejected.
                MediaFile aContinuation = (MediaFile) target;
                byte[] data2 = (byte[]) p1;
                long length = (Long) p2;
                int writeOffset = (Integer) p3;
                Intrinsics.checkNotNullParameter(data2, "bytes");
                SettingsHolder chunker = aContinuation.fileStore;
                ByteArrayStream iterableBytes = new ByteArrayStream(writeOffset, length, data2);
                // If remaining is already zero, no request is sent and the composite below wraps
                // an empty list.
                ArrayList futures = new ArrayList();
                // one write request per chunk until the stream is drained
                while (iterableBytes.remaining > 0) {
                    // Nothing in this loop changes remaining, so building or submitting the
                    // WriteRequest must consume from the stream or the loop never ends. The logged
                    // position is read before the request is built.
                    SettingsHolder.LOG.f("Sending async write request to {} from offset {}", chunker.token, iterableBytes.position);
                    WriteSettings aWriteSettings = chunker.settings;
                    FileInfo aFileInfo = chunker.sessionState;
                    Session4 aSession4 = aWriteSettings.session;
                    long keyA = aWriteSettings.sessionId;
                    long keyB = aWriteSettings.treeId;
                    int keyC = aWriteSettings.writeSize;
                    WriteRequest request = new WriteRequest(aSession4, aFileInfo, keyA, keyB, iterableBytes, keyC);
                    CancellableFuture remoteFuture = aWriteSettings.submit(request);
                    MappedFuture mappedFuture = new MappedFuture();
                    mappedFuture.source = remoteFuture;
                    PositionHolder positionHolder = new PositionHolder();
                    // consumed is copied into a fresh holder right after this request is built, so
                    // each future keeps the count from its own iteration and not a value read
                    // later.
                    positionHolder.value = iterableBytes.consumed;
                    mappedFuture.transform = positionHolder;
                    futures.add(mappedFuture);
                }
                CompositeFuture compositeFuture = new CompositeFuture(1);
                compositeFuture.futures = futures;
                MediaCodecHelper mediaCodecHelper = new MediaCodecHelper(17);
                MappedFuture mappedFuture = new MappedFuture();
                mappedFuture.source = compositeFuture;
                mappedFuture.transform = mediaCodecHelper;
                return mappedFuture;
            }
        }
    }
}
