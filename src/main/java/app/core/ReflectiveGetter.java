/*
 * Property reference with no bound receiver, so convert reads the property from whatever object it
 * is given, through PropertyReference1.get.
 */
package app.core;

import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.PropertyReference1;

public abstract class ReflectiveGetter
extends PropertyReference1 implements KeyedGetter {
    public ReflectiveGetter(Class<?> owner, String name, String signature) {
        super(CallableReference.NO_RECEIVER, owner, name, signature, 0);
    }
    @Override
    public final Object convert(Object object) {
        return this.get(object);
    }
}
