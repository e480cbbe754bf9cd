/*
 * Predicate that tests ComponentInfo values against one StreamFormat, returning 1 for a match and
 * 0 otherwise.
 */
package app.core;

import android.content.Context;

public final class ComponentMatcher implements Matcher2 {
    // 0 matches by id and capabilities, any other value by format only.
    public final int kind;
    public final Context context;
    public final StreamFormat spec;

    public ComponentMatcher(Context context, StreamFormat format, int i) {
        this.kind = i;
        this.context = context;
        this.spec = format;
    }

    @Override
    public final int matches(Object obj) {
        switch (this.kind) {
            case 0:
                ComponentInfo componentInfo = (ComponentInfo) obj;
                String str = componentInfo.id;
                // A match by id needs the id to equal either the format id or its canonical name,
                // and then both the compatibility check, called with its flag false, and the
                // support check must pass.
                if (str.equals(this.spec.formatId) || str.equals(NameValidator.canonicalName(this.spec))) {
                    return (componentInfo.isCompatible(this.context, this.spec, false) && componentInfo.isSupported(this.spec)) ? 1 : 0;
                }
                return 0;
            default:
                // Any non-zero kind leaves the decision to matchesFormat.
                return ((ComponentInfo) obj).matchesFormat(this.context, this.spec) ? 1 : 0;
        }
    }
}
