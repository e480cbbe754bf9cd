package app.core;

import android.content.Context;
import app.core.CD0;
import app.core.WL;

/**
 * One converter class whose behaviour depends on kind.
 */
public final class ScreenFactory implements Converter {

    public final int kind;
    public final GuideView2 owner;

    public ScreenFactory(GuideView2 guideView2, int i) {
        this.kind = i;
        this.owner = guideView2;
    }

    @Override
    public final Object convert(Object p0) {
        switch (this.kind) {
            // Kinds 0 and 1 behave identically: the argument must be a String, and the visible
            // rows are rebound.
            case 0:
                WL.p((String) p0, "it");
                this.owner.bindVisibleRows();
                return CD0.a;
            case 1:
                WL.p((String) p0, "it");
                this.owner.bindVisibleRows();
                return CD0.a;
            // Every other kind treats the argument as a Context and picks the row view from
            // owner.embedded.
            default:
                Context ctx = (Context) p0;
                WL.p(ctx, "ctx");
                if (this.owner.embedded) {
                    return new ProgrammeView(ctx);
                }
                return new ChannelRowView(ctx);
        }
    }
}
