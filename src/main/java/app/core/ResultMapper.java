/*
 * Adapts an ActionDispatcher4 to Function. apply passes its argument to convert and casts the
 * result to LazyValue2, which throws ClassCastException for any other type; andThen and compose
 * use the interface defaults.
 */
package app.core;


import java.util.function.Function;

public final class ResultMapper implements Function {
    public final ActionDispatcher4 delegate;

    public ResultMapper(ActionDispatcher4 delegate) {
        this.delegate = delegate;
    }

    public Function andThen(Function function) {
        return Function.super.andThen(function);
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return (LazyValue2) this.delegate.convert(obj);
    }

    public Function compose(Function function) {
        return Function.super.compose(function);
    }
}
