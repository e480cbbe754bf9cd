/*
 * Describes one configurable field by key, section, default value, length limit and a numeric
 * flag, with value equality and a readable toString. The mask constructor fills in defaults, and
 * allowedValues maps a few known keys to the values they accept.
 */
package app.core;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;


public final class FieldSpec {
    public final String key;
    public final String section;
    public final String defaultValue;
    public final int limit;
    public final boolean numeric;

    public final boolean equals(Object obj) {
        // Two specs are equal only when all five fields match; areEqual treats two null keys or
        // sections as equal.
        if (this != obj) {
            if (obj instanceof FieldSpec) {
                FieldSpec field = (FieldSpec) obj;
                if (Intrinsics.areEqual(this.key, field.key) && Intrinsics.areEqual(this.section, field.section) && Intrinsics.areEqual(this.defaultValue, field.defaultValue) && this.limit == field.limit && this.numeric == field.numeric) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds each field in with multiplier 31; numeric adds 1231 or 1237, the values
        // Boolean.hashCode uses, and a null key throws NullPointerException here.
        return (StringBuilders.addHash(
                                StringBuilders.addHash(this.key.hashCode() * 31, 31, this.section),
                                31,
                                this.defaultValue)
                        + this.limit)
                * 31
                + (this.numeric ? 1231 : 1237);
    }

    public final String toString() {
        StringBuilder sbBuildLabel =
                CommonUtils.buildLabel(
                        "Field(key=",
                        this.key,
                        ", section=",
                        this.section,
                        ", default=");
        sbBuildLabel.append(this.defaultValue);
        sbBuildLabel.append(", limit=");
        sbBuildLabel.append(this.limit);
        sbBuildLabel.append(", numeric=");
        return CommonUtils.appendBoolAndString(sbBuildLabel, this.numeric, ")");
    }

    public FieldSpec(int limit, String key, String section, String defaultValue, boolean numeric) {
        // Only the default value is null-checked; key and section may still be null after
        // construction.
        Intrinsics.checkNotNullParameter(defaultValue, "default");
        this.key = key;
        this.section = section;
        this.defaultValue = defaultValue;
        this.limit = limit;
        this.numeric = numeric;
    }

    // mask bit 8 selects the default limit, bit 4 the empty default value
    public FieldSpec(int limit, int mask, String key, String section, String defaultValue) {
        // For example mask 12 sets both bits and gives limit 128 and an empty default whatever was
        // passed; numeric is always false through this constructor.
        this((mask & 8) != 0 ? 128 : limit, key, section, (mask & 4) != 0 ? "" : defaultValue, false);
    }

    public final List allowedValues() {
        String str = this.key;
        // A string switch calls hashCode on the key, so a null key throws NullPointerException
        // here.
        switch (str) {
            case "notValidToken":
                // notValidToken, hd and authSecondStep break out to the shared "0"/"1" list after
                // the switch.
                break;
            case "hd":
                break;
            case "minimalGetProfile":
                return CollectionsKt.listOf(new String[]{"false", "true"});
            case "authSecondStep":
                break;
            case "requestMethod":
                {
                    List methods = MagProfiles.httpMethods;
                    // Returns the shared MagProfiles list itself, so callers see the same
                    // instance.
                    return MagProfiles.httpMethods;
                }
            default:
                // Any other key has no fixed choices and gets the empty list.
                return EmptyList.INSTANCE;
        }
        return CollectionsKt.listOf(new String[]{"0", "1"});
    }
}
