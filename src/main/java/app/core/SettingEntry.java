/*
 * Value object for one settings row: a setting with its summary, enabled flag, control type and
 * group. The constructor rejects null for each reference field, so equals, hashCode and toString
 * can use them without null checks.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class SettingEntry {
    public final boolean enabled;
    public final String group;
    public final SettingType control;
    public final String summary;
    public final Setting setting;

    public SettingEntry(Setting setting, String summary, boolean enabled, SettingType control, String group) {
        Intrinsics.checkNotNullParameter(setting, "setting");
        Intrinsics.checkNotNullParameter(summary, "summary");
        Intrinsics.checkNotNullParameter(control, "control");
        Intrinsics.checkNotNullParameter(group, "group");
        this.setting = setting;
        this.summary = summary;
        this.enabled = enabled;
        this.control = control;
        this.group = group;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SettingEntry)) {
            return false;
        }
        SettingEntry settingEntry = (SettingEntry) obj;
        if (!Intrinsics.areEqual(this.setting, settingEntry.setting)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.summary, settingEntry.summary)) {
            return false;
        }
        if (this.enabled != settingEntry.enabled) {
            return false;
        }
        // The control is compared by identity, not with equals.
        if (this.control != settingEntry.control) {
            return false;
        }
        return Intrinsics.areEqual(this.group, settingEntry.group);
    }

    public final int hashCode() {
        // Combines the same five fields that equals compares, with multiplier 31; enabled
        // contributes 1231 or 1237. Equal entries therefore always hash alike.
        return this.group.hashCode() + ((this.control.hashCode() + ((StringBuilders.hashCombine(this.setting.hashCode() * 31, 31, this.summary) + (this.enabled ? 1231 : 1237)) * 31)) * 31);
    }

    public final String toString() {
        StringBuilder concat = new StringBuilder("Entry(setting=");
        concat.append(this.setting);
        concat.append(", summary=");
        concat.append(this.summary);
        concat.append(", enabled=");
        concat.append(this.enabled);
        concat.append(", control=");
        concat.append(this.control);
        concat.append(", group=");
        // The text begins with "Entry(" and lists each field as name=value.
        return StringBuilders.finish(concat, this.group, ")");
    }
}
