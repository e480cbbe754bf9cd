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
