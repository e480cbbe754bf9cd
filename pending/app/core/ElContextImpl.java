/*
 * Supplies an EL context whose function mapper, variable mapper and read-only bean resolver are
 * built once in the constructor and returned unchanged by the getters, with the given base object
 * held beside them.
 */
package app.core;

import javax.el.BeanELResolver;
import javax.el.ELContext;
import javax.el.ELResolver;
import javax.el.FunctionMapper;
import javax.el.VariableMapper;

public final class ElContextImpl extends ELContext {
    public final Object base;
    public final FunctionMapper functionMapper;
    public final VariableMapper variableMapper;
    public final ELResolver resolver;

    public ElContextImpl(Object obj) {
        this.base = obj;
        this.functionMapper = new ExpressionFunctionMapper();
        // The variable mapper receives this context before resolver is assigned, so a
        // getELResolver call made while it is being built would return null.
        this.variableMapper = new ExpressionResolver(this);
        // The true argument makes this BeanELResolver read-only, so it never sets bean properties.
        this.resolver = new BeanELResolver(true);
    }

    @Override
    public final ELResolver getELResolver() {
        // Every call returns the same read-only resolver instance.
        return this.resolver;
    }

    @Override
    public final FunctionMapper getFunctionMapper() {
        return this.functionMapper;
    }

    @Override
    public final VariableMapper getVariableMapper() {
        return this.variableMapper;
    }
}
