package app.core;

import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

public final class ReflectiveFieldSetter extends Qh0 {

    public final g40 factory;

    public ReflectiveFieldSetter(g40 factory, Sh0 fields) {
        super(fields);
        this.factory = factory;
    }

    @Override
    public final Object d() {
        return this.factory.h();
    }

    @Override
    public final Object e(Object obj) {
        return obj;
    }

    @Override
    public final void f(Object obj, nN reader, Ph0 binding) throws IllegalAccessException, MalformedURLException,
            UnknownHostException, tU {
        Field field = binding.b;
        Object value = binding.f.b(reader);
        // When binding.g is set, a null read is skipped and the field keeps its current value.
        if (value == null && binding.g) {
            return;
        }
        // A binding with h set is never written, even with a non-null value; it throws iN naming
        // the field.
        if (binding.h) {
            String description = Nh0.d(field, false);
            throw new iN(StringBuilders.concat("Cannot set value of 'static final' ", description));
        }
        field.set(obj, value);
    }
}
