/*
 * Prepares one window of a multiview grid and returns the stream it should play. For non-folder
 * content it first checks the source, acquires a stream slot and opens a session, storing that
 * session in a shared holder. It then resolves the playable stream from the window's channel, a
 * folder library entry, or a repository entry. Cancellation of the owning request is checked
 * before, between and after these stages, so a cancelled grid stops at the next checkpoint.
 * Failures are rethrown unchanged.
 */
package app.core;

import android.content.Context;
import kotlin.jvm.internal.Intrinsics;

public final class MultiviewWindowTask implements ResultTask {

    public final RequestHandle ownerRef;
    public final MultiviewChoice windowRef;
    public final MultiViewGridDialog viewRef;
    /**
     * Receives the opened session; it stays untouched for folder-backed windows.
     */
    public final Wrapper resultHolder;
    /**
     * Zero-based; the session label shows it plus one.
     */
    public final int windowIndex;
    public final int windowCount;

    public MultiviewWindowTask(
            final RequestHandle ownerRef,
            final MultiviewChoice windowRef,
            final MultiViewGridDialog viewRef,
            final Wrapper resultHolder,
            final int windowIndex,
            final int windowCount
    ) {
        this.ownerRef = ownerRef;
        this.windowRef = windowRef;
        this.viewRef = viewRef;
        this.resultHolder = resultHolder;
        this.windowIndex = windowIndex;
        this.windowCount = windowCount;
    }


    @Override
    public final Object call() {
        try {
            final SourceRepository repository = viewRef.repository;
            ownerRef.throwIfCancelled();
            final CatalogItem movie = windowRef.movie;
            final ResolvedStream resolved;
            boolean isManaged = false;
            if (movie != null) {
                String sourceId = movie.getSourceId();
                Intrinsics.checkNotNullParameter(sourceId, "sourceId");
                // The prefix test is case-sensitive, because ignoreCase is false.
                if (kotlin.text.StringsKt.startsWith(sourceId, "folder:", false)) {
                    isManaged = true;
                }
            }
            // Only non-folder windows acquire a stream and open a session.
            if (!isManaged) {
                Config src = repository.getSource(windowRef.resolveSubtitle());
                if (!src.isEnabled()) {
                    // A disabled source fails with IllegalStateException before any stream is
                    // acquired.
                    throw new IllegalStateException("Check failed.");
                }
                ServerType kind = src.getKind();
                Intrinsics.checkNotNullParameter(kind, "kind");
                // Media servers are refused up front for multiview grids.
                if (kind == ServerType.JELLYFIN || kind == ServerType.DLNA) {
                    // Both media-server kinds are rejected before any stream slot is taken.
                    throw new ProviderException(ErrorType.UNSUPPORTED, "provider.media_server.no_multiview");
                }
                // The stream is acquired on behalf of the owner request before the session is
                // opened.
                repository.acquireStream(windowRef.resolveSubtitle(), ownerRef);
                // The label counts windows from one, so windowIndex 0 gives "multiview window 1 of
                // …".
                resultHolder.value = StreamSessionManager.openStream$default(viewRef.turns, repository.requireSource(windowRef.resolveSubtitle()), "multiview window " + (windowIndex + 1) + " of " + windowRef.resolveImage(), StreamKind.MULTIVIEW, null, windowRef.resolveImage(), new DispatchTask3(viewRef, windowIndex, windowCount, windowRef), 8);
            }
            ownerRef.throwIfCancelled();
            // Channel wins if both are set.
            final Channel ch = windowRef.channel;
            if (ch != null) {
                final ResolvedStream resolved2 = repository.openChannelStream(ch, null);
                resolved = resolved2;
            } else if (isManaged) {
                // Folder-backed movies are resolved through a library built from the dialog's
                // context, not through the repository.
                Context context = viewRef.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                MovieLibrary library = new MovieLibrary(context);
                Intrinsics.checkNotNull(movie);
                final ResolvedStream resolved8 = library.getPlayerInfo(movie);
                resolved = resolved8;
            } else {
                Intrinsics.checkNotNull(movie);
                final ResolvedStream resolved9 = repository.openEntryStream(movie);
                resolved = resolved9;
            }
            // The final check stops a cancelled request from returning a resolved stream.
            ownerRef.throwIfCancelled();
            return resolved;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Lets checked exceptions pass through call without wrapping.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
