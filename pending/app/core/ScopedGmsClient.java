/*
 * Base for service clients that carry a set of scopes taken from a Request. The constructor passes
 * the context, looper, client id and client name on to BaseServiceClient, wraps both callbacks,
 * and keeps the request's scope set. The getters hand that set out, with connection scopes gated
 * on sign-in, while getAccount always returns null.
 */
package app.core;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Set;
import java.util.Objects;


public abstract class ScopedGmsClient extends BaseServiceClient implements ConnectableClient {
    public final Set scopes;

    public ScopedGmsClient(Context context, Looper looper, int clientId, Request request, StateCallback stateCallback, ConnectionFailedListener failedListener) {
        // requireNonNull runs while the super arguments are built, so a null stateCallback or
        // failedListener throws NullPointerException before BaseServiceClient is set up.
        super(context, looper, ServiceSupervisor.getInstance(context), ApiAvailability.INSTANCE, clientId, new Holder3(9, Objects.requireNonNull(stateCallback)), new MultiWrapper2(14, Objects.requireNonNull(failedListener)), (String) request.clientName);
        Set<Scope> set = (Set) request.scopes;
        for (Scope scope : set) {
            if (!set.contains(scope)) {
                throw new IllegalStateException("Expanding scopes is not permitted, use implied scopes instead");
            }
        }
        // The request's set is stored as the same object, so later changes to it show through
        // getScopes.
        this.scopes = set;
    }

    @Override
    public final Set getConnectionScopes() {
        // Subclasses decide through requiresSignIn; without sign-in the connection asks for no
        // scopes and gets the immutable empty set.
        if (requiresSignIn()) {
            return this.scopes;
        }
        return Collections.EMPTY_SET;
    }

    @Override
    public final Account getAccount() {
        return null;
    }

    @Override
    public final Set getScopes() {
        return this.scopes;
    }
}
