/*
 * Declares the operations of a media DRM backend: creating and closing sessions, building key
 * requests and applying key responses, removing and restoring key sets, reading metrics and key
 * status, and releasing the backend.
 */
package app.core;

import android.media.DeniedByServerException;
import android.media.MediaDrmException;
import android.media.NotProvisionedException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface DrmSessionApi {

    void setEventListener(DrmEventListener listener);

    /**
     * Like provideKeyResponse, this declares NotProvisionedException, so callers must handle an
     * unprovisioned device on both sides of a key exchange.
     */
    NamedBytes getKeyRequest(byte[] scope, List schemeDatas, int type, HashMap optionalParameters)
            throws NotProvisionedException;

    byte[] provideKeyResponse(byte[] scope, byte[] response)
            throws DeniedByServerException, NotProvisionedException;

    void removeKeys(byte[] keySetId) throws DeniedByServerException;

    void restoreKeys(byte[] sessionId, byte[] keySetId);

    byte[] createSessionId() throws MediaDrmException;

    void closeSession(byte[] sessionId);

    void attachCallback(byte[] sessionId, SessionOwnerTag writeCallback);

    boolean verifyResponse(String sessionKey, byte[] expectedResponse);

    ProvisionBytes getMetrics();

    Map queryKeyStatus(byte[] sessionId);

    DrmError getCryptoSession(byte[] sessionId);

    int getMaxSecurityLevel();

    void release();
}
