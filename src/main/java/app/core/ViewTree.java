package app.core;

import java.util.List;

/** The scroll and focus state of a layer's views, keyed by their path, for going back to it. */
public final class ViewTree {
    public final List states;

    public ViewTree(List states) {
        this.states = states;
    }
}
