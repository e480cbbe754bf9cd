package app.core;

import android.content.Context;

/**
 * Firebase datatransport's creation context of a backend (the application context with its
 * clocks), as it stood in MultiWrapper as role 11: a copy of the library's code that stays out of
 * the build with the other Firebase copies.
 */
public final class TransportContextFactory {
    public final int type;
    public Object target;

    public TransportContextFactory(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    public Object get() {
        switch (type) {
            case 11:
                {
                    Context context = (Context) ((MultiWrapper) target).target;
                    MeasurementFlag flag = new MeasurementFlag(1);
                    Options options = new Options(29);
                    return new ContextBundle(10, context, flag, options);
                }
        }
        return null;
    }
}
