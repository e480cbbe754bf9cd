/*
 * Immutable value with an id, a label and a supportsHeaders flag, which equals, hashCode and
 * toString all use.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ExternalApplication {
    public final String id;
    public final String label;
    public final boolean supportsHeaders;

    public ExternalApplication(String id, String label, boolean supportsHeaders) {
        this.id = id;
        this.label = label;
        this.supportsHeaders = supportsHeaders;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ExternalApplication)) {
            return false;
        }
        ExternalApplication externalApplication = (ExternalApplication) other;
        // Intrinsics.areEqual treats two nulls as equal, so equals accepts a null id or label.
        if (!Intrinsics.areEqual(this.id, externalApplication.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.label, externalApplication.label)) {
            return false;
        }
        return this.supportsHeaders == externalApplication.supportsHeaders;
    }

    @Override
    public final int hashCode() {
        // id.hashCode() is called directly, so hashCode needs a non-null id;
        // ChannelKeys.combineHash folds in the label, and the flag's hash is added last.
        return Boolean.hashCode(this.supportsHeaders) + ChannelKeys.combineHash(this.id.hashCode() * 31, 31, this.label);
    }

    @Override
    public final String toString() {
        return CommonUtils.appendBoolAndString(CommonUtils.buildLabel("ExternalApplication(id=", this.id, ", label=", this.label, ", supportsHeaders="), this.supportsHeaders, ")");
    }
}
