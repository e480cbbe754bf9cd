/*
 * Base type that binds a view into a given ViewGroup and carries a public attached flag.
 */
package app.core;

import android.view.ViewGroup;

public abstract class ViewUpdater {
    public boolean attached;

    public abstract void bindView(ViewGroup container);
}
