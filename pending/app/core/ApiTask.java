/*
 * Runs one of two remote calls on a ClientSession, chosen by kind. Kind 0 invokes the
 * ConnectAction held in a ClientEntry's slot, then files the entry in session.entries under its
 * config's connection key. Kind 1 removes the entry for a SourceKey from that map and clears its
 * config's listener and connection. The two public constructors always set kind and key as a pair.
 * execute wraps dispatch and hands any failure to the completer, either wrapped in an ApiException
 * or as the raw exception.
 */
package app.core;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class ApiTask extends BaseRemoteCall {
    /**
     * Receives the task's outcome: failures through setException, and for kind 1 a Boolean.FALSE
     * result when no entry exists.
     */
    public final ResultCallback completer;
    /**
     * 0 means key is a ClientEntry used directly; any other value means key is a SourceKey looked
     * up in session.entries.
     */
    public int kind;
    public Object key;

    public ApiTask(int i, ResultCallback resultCallback) {
        super(i);
        this.completer = resultCallback;
    }

    private final void sendData(ExtractorState extractorState, boolean z) {
    }

    private final void sendHeaders(ExtractorState extractorState, boolean z) {
    }

    @Override // app.core.BaseRemoteCall
    public final boolean checkClient(ClientSession session) {
        switch (this.kind) {
            case 0:
                return ((ClientEntry) this.key).store.flag;
            default:
                // For kind 1, a key with no entry in the session map yields false instead of
                // failing.
                ClientEntry clientEntry = (ClientEntry) session.entries.get((SourceKey) this.key);
                if (clientEntry == null || !clientEntry.store.flag) {
                    return false;
                }
                return true;
        }
    }

    @Override // app.core.BaseRemoteCall
    public final Feature[] getRequiredFeatures(ClientSession session) {
        ClientEntry clientEntry;
        switch (this.kind) {
            case 0:
                return (Feature[]) ((ClientEntry) this.key).store.second;
            default:
                clientEntry = (ClientEntry) session.entries.get((SourceKey) this.key);
                // Without a registered entry there are no required features to report.
                if (clientEntry == null) {
                    return null;
                }
                return (Feature[]) clientEntry.store.second;
        }
    }

    @Override // app.core.BaseRemoteCall
    public final void onStatus(Status status) {
        this.completer.setException(new ApiException(status));
    }

    @Override // app.core.BaseRemoteCall
    public final void notifyResult(ExtractorState extractorState, boolean z) {
        switch (this.kind) {
        }
    }

    @Override // app.core.BaseRemoteCall
    public final void onException(Exception exc) {
        this.completer.setException(exc);
    }

    @Override // app.core.BaseRemoteCall
    public final void execute(ClientSession clientSession) throws DeadObjectException {
        // A DeadObjectException is reported and then rethrown so the caller learns the binder
        // died. Other RemoteExceptions are only reported. RuntimeExceptions reach the completer
        // unwrapped.
        try {
            dispatch(clientSession);
        } catch (DeadObjectException e) {
            onStatus(BaseRemoteCall.toStatus(e));
            throw e;
        } catch (RemoteException e2) {
            onStatus(BaseRemoteCall.toStatus(e2));
        } catch (RuntimeException e3) {
            this.completer.setException(e3);
        }
    }

    public final void dispatch(ClientSession session) {
        switch (this.kind) {
            case 0:
                ListenerRegistration sessionStore3 = ((ClientEntry) this.key).store;
                ClientContext context = session.context;
                ResultCallback resultCallback = this.completer;
                Slot slot = (Slot) sessionStore3.third;
                ConnectAction connectAction = (ConnectAction) slot.action;
                connectAction.accept(context, resultCallback);
                // Runs after the action so that a later kind-1 task can find this entry; a null
                // connection key skips the insert.
                SourceKey sourceKey = (SourceKey) ((BillingClientConfig) ((ClientEntry) this.key).store.first).connection;
                if (sourceKey != null) {
                    session.entries.put(sourceKey, (ClientEntry) this.key);
                    return;
                }
                return;
            default:
                // remove rather than get, so a second kind-1 task for the same key finds nothing
                // and completes with false.
                ClientEntry clientEntry = (ClientEntry) session.entries.remove((SourceKey) this.key);
                if (clientEntry != null) {
                    ListenerRegistration sessionStore32 = clientEntry.store;
                    ClientContext context2 = session.context;
                    ((ConfigConstants) ((Slot) clientEntry.slot.value).marker).getClass();
                    PhenotypeServiceClient phenotypeServiceClient2 = (PhenotypeServiceClient) context2;
                    int i2 = ServiceClient.defaultType;
                    BillingClientConfig billingClientConfig = (BillingClientConfig) sessionStore32.first;
                    // With connection now null, a later kind-0 dispatch of this entry would skip
                    // the map insert.
                    billingClientConfig.listener = null;
                    billingClientConfig.connection = null;
                    return;
                }
                // A missing entry completes normally with false rather than with an error.
                this.completer.setResult(Boolean.FALSE);
                return;
        }
    }

    /**
     * Kind 1 passes 4 to the base constructor and keys on a SourceKey.
     */
    public ApiTask(SourceKey sourceKey, ResultCallback resultCallback) {
        this(4, resultCallback);
        this.kind = 1;
        this.key = sourceKey;
    }

    /**
     * Kind 0 passes 3 to the base constructor and holds the ClientEntry itself.
     */
    public ApiTask(ClientEntry clientEntry, ResultCallback resultCallback) {
        this(3, resultCallback);
        this.kind = 0;
        this.key = clientEntry;
    }
}
