/*
 * Maps no EL functions, because every prefix and local name resolves to null.
 */
package app.core;

import java.lang.reflect.Method;

import javax.el.FunctionMapper;

public final class ExpressionFunctionMapper extends FunctionMapper {

    @Override
    public Method resolveFunction(String prefix, String localName) {
        return null;
    }
}
