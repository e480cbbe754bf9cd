/*
 * A Handler on the given looper that runs requests posted as messages whose obj is a Jq. The what
 * value, 1 or 2, picks which session.k call is made. The result, or the exception that replaced
 * it, goes to session.n as a Pair of the request data and the response, under the same what. zW
 * failures may be re-posted with a delay by maybeRetry. release drops pending messages and sets
 * released, which blocks retries and result delivery. Both checks run under this handler's own
 * monitor.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Pair;

import java.io.IOException;

import app.core.Ak;
import app.core.Jq;
import app.core.Kq;
import app.core.Kx;
import app.core.Lx;
import app.core.ImmutableList.Builder;
import app.core.dR;
import app.core.ol;
import app.core.vU;
import app.core.yW;
import app.core.zW;

public final class DrmSessionHandler extends Handler {
    /**
     * Written only by release. It is read under this object's monitor, so a release is seen before
     * any retry or result is posted.
     */
    public boolean released;
    public final Kq session;


    public DrmSessionHandler(Kq streamSession, Looper looper) {
        super(looper);
        this.session = streamSession;
    }

    /**
     * Returns true only if a delayed copy of the message was posted. handleMessage then returns
     * without reporting a result.
     */
    public final boolean maybeRetry(Message message, zW loadException) {
        Jq requestTask = (Jq) message.obj;
        // A request whose b flag is false is never retried.
        if (!requestTask.b) {
            return false;
        }
        // For example, once e has been raised from 3 to 4, the request is not retried.
        int i = requestTask.e + 1;
        requestTask.e = i;
        // No more than three attempts per request
        if (i > 3) {
            return false;
        }
        // Records the failure details together with the current time and the time elapsed since
        // the request's start time c.
        dR source = new dR(loadException.A, loadException.B, loadException.C, SystemClock.elapsedRealtime(), SystemClock.elapsedRealtime() - requestTask.c, loadException.D);
        // A non-IOException cause is wrapped in Ak, so the delay policy always receives an
        // IOException.
        IOException cause = loadException.getCause() instanceof IOException ? (IOException) loadException.getCause() : new Ak(loadException.getCause());
        // session.i.x chooses the delay from the failure, the cause and the attempt count e.
        long retryDelayMs = this.session.i.x(new ol(source, cause, requestTask.e, 6));
        // A delay of "time unset" means the request must not be retried
        if (retryDelayMs == -9223372036854775807L) {
            return false;
        }
        // The listener is read and notified under session.o_3. When y is null the report is
        // skipped.
        synchronized (this.session.o_3) {
            vU listener = this.session.y;
            if (listener != null) {
                ((ImmutableList.Builder) listener.B).c(source);
            }
        }
        synchronized (this) {
            if (this.released) {
                return false;
            }
            // Message.obtain(message) posts a copy, because Android recycles the message being
            // handled once handleMessage returns.
            sendMessageDelayed(Message.obtain(message), retryDelayMs);
            return true;
        }
    }

    /**
     * Passing a null token removes every pending callback and message, including retries already
     * scheduled.
     */
    public final synchronized void release() {
        removeCallbacksAndMessages(null);
        this.released = true;
    }

    @Override
    public final void handleMessage(Message message) {
        Object response;
        Jq requestTask = (Jq) message.obj;
        try {
            int i = message.what;
            if (i == 1) {
                response = this.session.k.d((Lx) requestTask.d);
            } else {
                // Any what other than 1 or 2 throws here. The general catch below then logs it and
                // delivers it as the response.
                if (i != 2) {
                    throw new RuntimeException();
                }
                Kq defaultDrmSession = this.session;
                yW keyResponse = defaultDrmSession.k.b(defaultDrmSession.l, (Kx) requestTask.d);
                response = keyResponse;
                synchronized (this.session.o_3) {
                    vU listener = this.session.y;
                    if (listener != null) {
                        dR info = keyResponse.b;
                        if (info != null) {
                            // The reported elapsed time covers the whole request from c, including
                            // earlier attempts.
                            long elapsed = SystemClock.elapsedRealtime() - requestTask.c;
                            ((ImmutableList.Builder) listener.B).c(new dR(info.a, info.b, info.c, info.d, elapsed, info.f));
                        }
                    }
                }
            }
        } catch (zW e) {
            // The zW becomes the response only when maybeRetry declines. On a reschedule nothing
            // is posted yet.
            response = e;
            if (maybeRetry(message, e)) {
                return;
            }
        } catch (Exception e2) {
            // Other exceptions are logged and delivered at once, with no retry.
            CommonUtils3.logWarningWithThrowable("DefaultDrmSession", "Key/provisioning request produced an unexpected exception. Not retrying.", e2);
            response = e2;
        }
        long taskId = requestTask.a;
        // Holding this monitor stops release from running between the released check and the send.
        synchronized (this) {
            if (!this.released) {
                this.session.n.obtainMessage(message.what, Pair.create(requestTask.d, response)).sendToTarget();
            }
        }
    }
}
