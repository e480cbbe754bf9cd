package app.core;

import java.io.Closeable;

public abstract class KeyedCloseable extends BaseDispatcher implements Closeable, AutoCloseable {

    static {
        // Runs once, at class initialisation, on BaseDispatcher.KEY under the name "baseKey".
        WL.p(BaseDispatcher.KEY, "baseKey");
    }

}
