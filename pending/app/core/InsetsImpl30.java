/*
 * Window insets support for API level 30 that reads the insets for a type mask from the platform
 * WindowInsets and converts each edge into an Insets2. onApplyView does nothing. Once, at class
 * load, the static block sets INSETS_TYPE to 0 and passes WindowInsets.CONSUMED to
 * InsetsHolder.consumeInsets.
 */
package app.core;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

public final class InsetsImpl30 extends WindowInsetsCompatImpl {

    public static final int INSETS_TYPE;

    public InsetsImpl30(InsetsHolder holder, WindowInsets insets) {
        super(holder, insets);
    }

    @Override
    public final void onApplyView(View view) {
    }

    @Override
    public Insets2 insetsFor(int mask) {
        // TypeMapper translates the mask into a platform type before the lookup.
        Insets platform = this.platformInsets.getInsets(TypeMapper.toPlatformType(mask));
        return Insets2.of(MiscAdapters.insetsLeft(platform), MiscAdapters.insetsTop(platform),
                MiscAdapters.insetsRight(platform), MiscAdapters.insetsBottom(platform));
    }

    static {
        WindowInsets empty = WindowInsets.CONSUMED;
        INSETS_TYPE = 0;
        InsetsHolder.consumeInsets(empty, null);
    }
}
