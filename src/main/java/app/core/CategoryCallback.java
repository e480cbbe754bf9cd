/*
 * Chains a billing step into a result posted on the session's handler. Mode 0 takes a Boolean:
 * true asks the BillingManager to check the subscription with a mode 1 callback, and false posts a
 * task to the listener. Mode 1 posts the returned List to the listener.
 */
package app.core;

import java.util.List;
import kotlin.Unit;

public final class CategoryCallback implements Converter {
    public final int mode;
    public final Converter callback;
    public final BillingSession owner;

    public CategoryCallback(BillingSession session, Converter callback, int mode) {
        this.mode = mode;
        this.owner = session;
        this.callback = callback;
    }

    @Override
    public final Object convert(Object obj) {
        switch (this.mode) {
            case 0:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                BillingSession session = this.owner;
                Converter listener = this.callback;
                if (booleanValue) {
                    // The session's PurchaseRestorer must be a BillingManager, or the check call
                    // below throws ClassCastException.
                    PurchaseRestorer restorer = session.billing;
                    CategoryCallback nested = new CategoryCallback(session, listener, 1);
                    ((BillingManager) restorer).checkSubscription(nested);
                } else {
                    session.handler.post(new DelayedTask2(25, listener));
                }
                return Unit.INSTANCE;
            default:
                List list = (List) obj;
                this.owner.handler.post(new TaskRunnable(16, this.callback, list));
                return Unit.INSTANCE;
        }
    }
}
