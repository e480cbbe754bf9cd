/*
 * Abstract closeable dispatcher base whose class initializer checks that the inherited
 * BaseDispatcher.KEY is non-null.
 */
package app.core;

import java.io.Closeable;
import kotlin.jvm.internal.Intrinsics;

public abstract class KeyedCloseable extends BaseDispatcher implements Closeable, AutoCloseable {

    static {
        Intrinsics.checkNotNullParameter(BaseDispatcher.KEY, "baseKey");
    }

}
