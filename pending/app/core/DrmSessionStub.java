/*
 * A DrmSession that does nothing: acquire and release ignore their listener, getError returns
 * null, getState returns 1, the scheme is ClearKeyScheme's UUID, and isSupported and
 * requiresSecureDecoder return false.
 */
package app.core;

import java.util.UUID;

public final class DrmSessionStub implements DrmSession {

    public final DrmCallback callback;

    /**
     * Keeps the callback only so getCallbackTarget can return it.
     */
    public DrmSessionStub(DrmCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void acquire(DrmEventListener eventDispatcher2) {
    }

    @Override
    public final DrmCallback getCallbackTarget() {
        return callback;
    }

    @Override
    public final DrmError getError() {
        return null;
    }

    @Override
    public final UUID getSchemeUuid() {
        return ClearKeyScheme.SCHEME_UUID;
    }

    @Override
    public final int getState() {
        return 1;
    }

    @Override
    public final boolean isSupported(String str) {
        return false;
    }

    @Override
    public final void release(DrmEventListener eventDispatcher) {
    }

    @Override
    public final boolean requiresSecureDecoder() {
        return false;
    }
}
