/*
 * A value class for a settings dependency that holds the key "afr" and the excluded value "off".
 * It is satisfied unless that key's value in a JsonObject is exactly "off". Equality, hashing and
 * toString use both fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class SettingDependency {
    private final String excludedValue;
    private final String key;

    public SettingDependency() {
        this.key = "afr";
        this.excludedValue = "off";
    }

    /**
     * A missing key passes null to areEqual, which differs from "off", so absence counts as
     * satisfied.
     */
    public final boolean isSatisfied(JsonObject values) {
        Intrinsics.checkNotNullParameter(values, "values");
        JsonElement jsonElement = values.get(this.key);
        // For example, {"afr":"off"} gives false, while {"afr":"on"} or {} gives true.
        return !Intrinsics.areEqual(jsonElement != null ? jsonElement.getAsString() : null, this.excludedValue);
    }

    /**
     * Same result as isSatisfied, as is isMet below.
     */
    public final boolean isSatisfiedBy(JsonObject values) {
        return isSatisfied(values);
    }

    public final boolean isMet(JsonObject values) {
        return isSatisfied(values);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SettingDependency)) {
            return false;
        }
        SettingDependency settingDependency = (SettingDependency) other;
        return Intrinsics.areEqual(this.key, settingDependency.key) && Intrinsics.areEqual(this.excludedValue, settingDependency.excludedValue);
    }

    @Override
    public final int hashCode() {
        // Combines key times 31 plus excludedValue, both fields that equals compares, so equal
        // instances hash alike.
        return this.excludedValue.hashCode() + (this.key.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return CommonUtils.concatStrings("SettingDependency(key=", this.key, ", excludedValue=", this.excludedValue, ")");
    }
}
