/*
 * A serializable Countable3 whose count is the int fixed at construction. toString renders through
 * LambdaRenderer.renderLambdaToString and fails the non-null check if that returns null.
 */
package app.core;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public abstract class CountedValue implements Countable3, Serializable {
    public final int value;

    @Override
    public final int getCount() {
        return this.value;
    }

    @Override
    public final String toString() {
        String rendered = LambdaRenderer.renderLambdaToString(this);
        Intrinsics.checkNotNullExpressionValue(rendered, "renderLambdaToString(...)");
        return rendered;
    }

    public CountedValue(int value) {
        super();
        this.value = value;
    }
}
