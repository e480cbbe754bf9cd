package app.core;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

/**
 * ConstantState that forwards theme and configuration queries to a wrapped platform state. Each
 * newDrawable variant wraps the delegate's new drawable in a CompatVectorDrawable, so drawables
 * recreated from this state come back as the compat wrapper.
 */
public final class VectorStateWrapper extends Drawable.ConstantState {
    public final Drawable.ConstantState delegate;

    public VectorStateWrapper(Drawable.ConstantState delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean canApplyTheme() {
        return delegate.canApplyTheme();
    }

    @Override
    public int getChangingConfigurations() {
        return delegate.getChangingConfigurations();
    }

    @Override
    public final Drawable newDrawable() {
        CompatDrawableBase wrapper = new CompatVectorDrawable();
        // The cast requires the delegate to produce a VectorDrawable; any other Drawable raises
        // ClassCastException here.
        wrapper.platformDrawable = (VectorDrawable) delegate.newDrawable();
        return wrapper;
    }

    @Override
    public final Drawable newDrawable(Resources res) {
        CompatDrawableBase wrapper = new CompatVectorDrawable();
        // Same wrapping as above, with the resources passed through to the delegate.
        wrapper.platformDrawable = (VectorDrawable) delegate.newDrawable(res);
        return wrapper;
    }

    @Override
    public final Drawable newDrawable(Resources res, Resources.Theme theme) {
        CompatDrawableBase wrapper = new CompatVectorDrawable();
        // Same wrapping again, passing both resources and theme to the delegate.
        wrapper.platformDrawable = (VectorDrawable) delegate.newDrawable(res, theme);
        return wrapper;
    }
}
