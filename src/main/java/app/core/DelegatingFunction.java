/*
 * Adapts a four-argument call to one of two delegates, chosen by kind. Kind 0 treats the arguments
 * as a response: an input stream, the final URL, a status code and a header map. It forwards the
 * first three to a TriFunction and returns its result. Any other kind treats the arguments as a
 * menu request and opens an options menu on a MediaServerController.
 */
package app.core;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class DelegatingFunction implements QuadFunction {
    /**
     * 0 selects the TriFunction branch; every other value selects the menu branch.
     */
    public final int kind;
    /**
     * Cast to the type the chosen branch expects, so a mismatch with kind fails with
     * ClassCastException on the first call.
     */
    public final Object delegate;

    public DelegatingFunction(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final Object apply(Object p1, Object p2, Object p3, Object p4) {
        switch (this.kind) {
            case 0:
                TriFunction function3 = (TriFunction) this.delegate;
                InputStream input = (InputStream) p1;
                String finalUrl = (String) p2;
                Integer statusCode = (Integer) p3;
                // Unboxing throws NullPointerException on a null status before the delegate is
                // reached.
                statusCode.intValue();
                Map<String, String> map = (Map) p4;
                Intrinsics.checkNotNullParameter(input, "input");
                Intrinsics.checkNotNullParameter(finalUrl, "finalUrl");
                Intrinsics.checkNotNullParameter(map, "<unused var>");
                return function3.apply(input, finalUrl, statusCode);
            default:
                MediaServerController mediaServercontroller = (MediaServerController) this.delegate;
                String title = (String) p1;
                List items = (List) p2;
                // Unlike title, items and block, selectedIcon is not null-checked and may be null.
                String selectedIcon = (String) p3;
                ResultTask block = (ResultTask) p4;
                Intrinsics.checkNotNullParameter(title, "title");
                Intrinsics.checkNotNullParameter(items, "items");
                Intrinsics.checkNotNullParameter(block, "closed");
                return MediaServerController.showOptionsMenu(mediaServercontroller, title, items, selectedIcon, "media-server-discovery", null, block, 16);
        }
    }
}
