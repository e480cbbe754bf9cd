/*
 * Answers record reflection on a runtime without records. isReflective is false for every class,
 * and each of the other three methods throws UnsupportedOperationException, so callers must test
 * isReflective before using them.
 */
package app.core;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Used where the JVM has no record support; only {@link #isReflective} is meant to be called.
 */
public final class RecordReflectionStub extends AppUtils {
    @Override
    public String[] getFieldNames(final Class<?> type) {
        throw new UnsupportedOperationException("Records are not supported on this JVM, this method should not be called");
    }

    /**
     * Answering false for any type is what keeps callers away from the throwing methods.
     */
    @Override
    public boolean isReflective(final Class<?> type) {
        return false;
    }

    @Override
    public Method findMethod(final Class<?> def, final Field field) {
        throw new UnsupportedOperationException("Records are not supported on this JVM, this method should not be called");
    }

    @Override
    public Constructor<?> findConstructor(final Class<?> type) {
        throw new UnsupportedOperationException("Records are not supported on this JVM, this method should not be called");
    }
}
