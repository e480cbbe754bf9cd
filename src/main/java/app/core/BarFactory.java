package app.core;

import bg.orbit.tv.MainActivity;

/** Builds the layer host's bars on first use: 0 the back and forward buttons, 1 the section bar. */
public final class BarFactory implements ResultTask {
    public final MainActivity activity;
    public final LayerHost host;
    public final int kind;

    public BarFactory(MainActivity activity, LayerHost host, int kind) {
        this.activity = activity;
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        if (kind == 0) {
            return new NavigationButtons(activity, new LayerHostAction(host, 0), new LayerHostAction(host, 1));
        }
        return new SectionBar(activity, new LayerHostAction(host, 2));
    }
}
