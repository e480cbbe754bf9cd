package app.core;

import javax.el.BeanELResolver;
import javax.el.ELContext;

public final class ElContextImpl extends ELContext {
    public final Object base;

    public ElContextImpl(Object obj) {
        this.base = obj;
        new ExpressionFunctionMapper();
        new ExpressionResolver(this);
        // The true argument makes this BeanELResolver read-only, so it never sets bean properties.
        new BeanELResolver(true);
    }
}
