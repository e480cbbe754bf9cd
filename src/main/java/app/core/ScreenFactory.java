/*
 * Kind-switched callback on a TvGuideView: kinds 0 and 1 rebind the visible rows when a string
 * arrives, and any other kind creates a row view for a given Context.
 */
package app.core;

import android.content.Context;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ScreenFactory implements Converter {

    public final int kind;
    public final TvGuideView owner;

    public ScreenFactory(TvGuideView tvGuideView, int i) {
        this.kind = i;
        this.owner = tvGuideView;
    }

    @Override
    public final Object convert(Object p0) {
        switch (this.kind) {
            case 0:
                // The string is only null-checked; its value does not affect the rebinding.
                Intrinsics.checkNotNullParameter((String) p0, "it");
                this.owner.bindVisibleRows();
                return Unit.INSTANCE;
            case 1:
                Intrinsics.checkNotNullParameter((String) p0, "it");
                this.owner.bindVisibleRows();
                return Unit.INSTANCE;
            default:
                Context ctx = (Context) p0;
                Intrinsics.checkNotNullParameter(ctx, "ctx");
                // Embedded guides get a ProgrammeView and others a ChannelRowView, and a new view
                // is created on every call.
                if (this.owner.embedded) {
                    return new ProgrammeView(ctx);
                }
                return new ChannelRowView(ctx);
        }
    }
}
