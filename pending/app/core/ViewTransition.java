/*
 * Base class with an isEnabled flag and two hooks that subclasses implement: apply a
 * BackGesture-driven transition to a ViewGroup, and cancel it.
 */
package app.core;

import android.view.ViewGroup;

public abstract class ViewTransition {
    public boolean isEnabled;

    public abstract void applyTransition(BackGesture backGesture, ViewGroup viewGroup);

    public abstract void cancelTransition(ViewGroup viewGroup);
}
