/*
 * Declares the operations of a remote session reachable through Binder. Most calls carry a
 * ParcelRecordB packet, and lifecycle calls such as start, stop, pause, resume, release,
 * disconnect and unsubscribe take only that packet; others add a command, listener, options,
 * bundle, callback or query strings.
 */
package app.core;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

// Binder interface
public interface IRemoteSession extends IInterface {

    FetchResult fetchState(ParcelRecordB packet);

    void        sendCommand(CommandRequest reqId, ParcelRecordB packet);

    void        disconnect(ParcelRecordB packet);

    void        subscribe(ParcelRecordB packet, IntListParcelable tokenCategories, ResultCallback2 credentialOption);

    void        pause(ParcelRecordB packet);

    void        resume(ParcelRecordB packet);

    void        attachListener(ParcelRecordA listener, ParcelRecordB packet);

    void        unsubscribe(ParcelRecordB packet);

    /**
     * Like searchItems, reportEvent and findMatches, this call takes no ParcelRecordB packet; it
     * returns raw bytes for a string and a CommandRequest.
     */
    byte[]      fetchPayload(String secretToken, CommandRequest reqId);

    /**
     * Returns an untyped List, as searchItems, listChildren and findMatches also do.
     */
    List        queryItems(String clientId, String startDate, boolean envelopeId, ParcelRecordB packet);

    List        searchItems(String buildRequest, String allowPlaintextMode, String schedule, boolean encoding);

    void        start(ParcelRecordB packet);

    void        stop(ParcelRecordB packet);

    String      getToken(ParcelRecordB packet);

    void        reportEvent(long origin, String dataBytes, String wrappedSecret, String entrySummary);

    List        listChildren(String buildRequest, String contactConfig, ParcelRecordB packet);

    void        setOptions(SessionOptions start, ParcelRecordB packet);

    void        release(ParcelRecordB packet);

    List        findMatches(String requestBundle, String asset, String entityName);

    void        configure(ParcelRecordB packet, IntervalParcel sessionKey);

    void        restoreState(Bundle warmupToken, ParcelRecordB packet);

    void        bindSession(ParcelRecordB packet, Bundle requiredDependencies, ItemService remoteSession);
}
