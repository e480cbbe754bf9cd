package app.core;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import bg.orbit.tv.R;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * DispatchTask's kinds that no code in the app creates (no "new DispatchTask(KIND, ...)" with these kinds anywhere):
 * they name classes and members the app does not have, so they cannot compile and nothing could run
 * them. Kept here as written, out of the build; DispatchTask keeps the kinds that are created.
 */
final class DispatchTaskUnreached {
    Object arg1;
    Object arg2;

    final Object call(int kind) {
        switch (kind) {
            // Every kind outside 0 to 28 lands here and is treated as a converter removal.
            default:
                ConverterRegistry converterRegistry = (ConverterRegistry) this.arg1;
                Converter converter = (Converter) this.arg2;
                converterRegistry.converters.remove(converter);
                return Unit.INSTANCE;
            case 12:
                ParentalHost parentalHost3 = (ParentalHost) this.arg1;
                MainActivityTask onSaved = (MainActivityTask) this.arg2;
                Context context3 = parentalHost3.context;
                // onSaved runs only when scheduling and refresh both finish without either handled
                // exception. It is called outside the try, so an exception thrown by onSaved is
                // never reported as a failed save. Any other exception type propagates and skips
                // both the toast and onSaved.
                boolean saved = false;
                try {
                    ParentalGate parentalGate4 = parentalHost3.gate;
                    parentalGate4.exclusions.schedule(10000L, new GateAction(parentalGate4, 1));
                    parentalGate4.dispatchRefresh();
                    saved = true;
                } catch (LogClearFailure failure) {
                    String string4 = context3.getString(R.string.settings_not_saved);
                    Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                    Toast.makeText(context3, string4, 1).show();
                } catch (BusyException e) {
                    // Retryable busy failures get a different message from plain busy ones.
                    String string5 = context3.getString(e.retryable ? R.string.edit_busy_backup : R.string.edit_busy);
                    Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
                    Toast.makeText(context3, string5, 1).show();
                }
                if (saved) {
                    onSaved.call();
                }
                return Unit.INSTANCE;
            case 13:
                Handler handler = (Handler) this.arg1;
                Wrapper wrapper = (Wrapper) this.arg2;
                // The work is posted, so it runs later on the handler's thread, not in this call.
                handler.post(new PostedAction(10, wrapper));
                return Unit.INSTANCE;
      // (end of moved kinds)
        }
        return null;
    }
}
