/*
 * Produces a DefaultViewModel for a requested class only when one of its registered initializers
 * names that class. The plain provide path always throws, so callers must use provideWith with an
 * ExtrasBundle. The extras argument is never read; matching relies solely on Class.equals against
 * each initializer's clazz.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ViewModelInitializerFactory implements ComponentFactory3 {
    public final Initializer[] initializers;

    public ViewModelInitializerFactory(Initializer... initializers) {
        Intrinsics.checkNotNullParameter(initializers, "initializers");
        this.initializers = initializers;
    }

    @Override
    public final ResourceHolder2 provide(Class clazz) {
        throw new UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.");
    }

    @Override
    public final ResourceHolder2 provideWith(Class clazz, ExtrasBundle extras) {
        DefaultViewModel viewModel = null;
        Initializer[] initializers = this.initializers;
        int size = initializers.length;
        for (int i = 0; i < size; i++) {
            Initializer initializer = initializers[i];
            // Each match creates a fresh instance, so with duplicate initializers for one class
            // the last one's instance is returned.
            if (initializer.clazz.equals(clazz)) {
                viewModel = new DefaultViewModel();
            }
        }
        // Null here means nothing matched, which includes an empty initializer array.
        if (viewModel == null) {
            throw new IllegalArgumentException("No initializer set for given class ".concat(clazz.getName()));
        }
        return viewModel;
    }
}
