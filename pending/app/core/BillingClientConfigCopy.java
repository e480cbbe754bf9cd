package app.core;

import android.os.Looper;

import app.core.EQ;
import app.core.cH;
import app.core.xs0;
import android.text.TextUtils;
import com.google.common.base.Preconditions;

/**
 * Play services' ListenerHolder constructor (a handler executor for the looper, the listener and
 * its key) that stood in BillingClientConfig, moved out unchanged; no code in the app calls it. A
 * copy of the library's code that stays out of the build with the other library copies.
 */
public final class BillingClientConfigCopy {
    public final Object context;
    public volatile Object listener;
    public volatile Object connection;

    public BillingClientConfigCopy(Looper looper, xs0 connection, String callback){
        this.context = new cH(looper);
        this.listener = connection;
        Preconditions.checkArgument(!TextUtils.isEmpty(callback));
        this.connection = new EQ(connection, callback);
    }

}
