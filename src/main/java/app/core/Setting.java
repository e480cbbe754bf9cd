/*
 * Describes one configurable setting as an immutable value: key, group, label, type, default
 * value, choices, optional bounds, help text, effect, value format, range hint and an optional
 * dependency. The full constructor stores values as given, the masked constructor fills chosen
 * fields with defaults, and copy builds a new setting that can change only the format, range hint
 * and dependency. equals and hashCode compare all thirteen fields.
 */
package app.core;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class Setting {
    private final Map<String, String> choices;
    /**
     * Must not be null; the full constructor checks it.
     */
    private final Object default_;
    /**
     * Optional; may be null and then adds 0 to the hash.
     */
    private final SettingDependency enabledWhen;
    private final String group;
    private final String help;
    private final String effect;
    private final String key;
    private final String label;
    /**
     * Bounds are optional; null leaves that bound unset and hashes as 0.
     */
    private final Integer max;
    private final Integer min;
    /**
     * The full constructor accepts null here, but copy rejects a null range hint.
     */
    private final String rangeHint;
    private final String type;
    private final String valueFormat;

    // Set mask bits keep the current value; without bit 0x400 the format becomes "language".
    public static Setting copy(Setting setting, String rangeHint, SettingDependency enabledWhen, int mask) {
        // Every field other than the format, range hint and dependency comes from the given
        // setting; with mask 0x1400 and range hint 1-10 only the range hint changes.
        String key = setting.key;
        String group = setting.group;
        String label = setting.label;
        String type = setting.type;
        Object default_ = setting.default_;
        Map<String, String> choices = setting.choices;
        Integer min = setting.min;
        Integer max = setting.max;
        String help = setting.help;
        String effect = setting.effect;
        String valueFormat;
        // Bit 0x400 here keeps the old format, while in the masked constructor the same bit
        // replaces the format with plain.
        if ((mask & 0x400) != 0) {
            valueFormat = setting.valueFormat;
        } else {
            valueFormat = "language";
        }
        String newRangeHint = (mask & 0x800) != 0 ? setting.rangeHint : rangeHint;
        SettingDependency newEnabledWhen = (mask & 0x1000) != 0 ? setting.enabledWhen : enabledWhen;
        // These checks also cover group, type and range hint, which the full constructor does not
        // check, so copy fails on a setting that stores null in any of them.
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(group, "group");
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(default_, "default");
        Intrinsics.checkNotNullParameter(choices, "choices");
        Intrinsics.checkNotNullParameter(help, "help");
        Intrinsics.checkNotNullParameter(effect, "effect");
        Intrinsics.checkNotNullParameter(valueFormat, "valueFormat");
        Intrinsics.checkNotNullParameter(newRangeHint, "rangeHint");
        return new Setting(key, group, label, type, default_, choices, min, max, help, effect, valueFormat, newRangeHint, newEnabledWhen);
    }

    /**
     * Returns the stored map itself, so callers share it with this setting.
     */
    public final Map getChoices() {
        return this.choices;
    }

    public final Object getDefault() {
        return this.default_;
    }

    public final SettingDependency getEnabledWhen() {
        return this.enabledWhen;
    }

    public final String getGroup() {
        return this.group;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Setting)) {
            return false;
        }
        Setting setting = (Setting) obj;
        // Uses Intrinsics.areEqual, so two null groups or bounds compare equal.
        return Intrinsics.areEqual(this.key, setting.key) && Intrinsics.areEqual(this.group, setting.group) && Intrinsics.areEqual(this.label, setting.label) && Intrinsics.areEqual(this.type, setting.type) && Intrinsics.areEqual(this.default_, setting.default_) && Intrinsics.areEqual(this.choices, setting.choices) && Intrinsics.areEqual(this.min, setting.min) && Intrinsics.areEqual(this.max, setting.max) && Intrinsics.areEqual(this.help, setting.help) && Intrinsics.areEqual(this.effect, setting.effect) && Intrinsics.areEqual(this.valueFormat, setting.valueFormat) && Intrinsics.areEqual(this.rangeHint, setting.rangeHint) && Intrinsics.areEqual(this.enabledWhen, setting.enabledWhen);
    }

    public final String getHelp() {
        return this.help;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getLabel() {
        return this.label;
    }

    @Override
    public final int hashCode() {
        // Hashes the same fields equals compares, in the same order, with a multiply-by-31 chain;
        // a null min, max or dependency adds 0.
        int hash = StringBuilders.combineHash(StringBuilders.combineHash(StringBuilders.combineHash(this.key.hashCode() * 31, 31, this.group), 31, this.label), 31, this.type);
        hash = (this.default_.hashCode() + hash) * 31;
        hash = (this.choices.hashCode() + hash) * 31;
        Integer num = this.min;
        hash = (hash + (num == null ? 0 : num.hashCode())) * 31;
        Integer num2 = this.max;
        hash = StringBuilders.combineHash(StringBuilders.combineHash(StringBuilders.combineHash(StringBuilders.combineHash((hash + (num2 == null ? 0 : num2.hashCode())) * 31, 31, this.help), 31, this.effect), 31, this.valueFormat), 31, this.rangeHint);
        SettingDependency dependency = this.enabledWhen;
        return hash + (dependency != null ? dependency.hashCode() : 0);
    }

    public final Integer getMax() {
        return this.max;
    }

    public final Integer getMin() {
        return this.min;
    }

    public final String getRangeHint() {
        return this.rangeHint;
    }

    public final String getType() {
        return this.type;
    }

    public final String getValueFormat() {
        return this.valueFormat;
    }

    @Override
    public final String toString() {
        // Lists all thirteen fields in constructor order; null values print as null.
        return "Setting(key=" + this.key + ", group=" + this.group + ", label=" + this.label + ", type=" + this.type + ", default=" + this.default_ + ", choices=" + this.choices + ", min=" + this.min + ", max=" + this.max + ", help=" + this.help + ", effect=" + this.effect + ", valueFormat=" + this.valueFormat + ", rangeHint=" + this.rangeHint + ", enabledWhen=" + this.enabledWhen + ")";
    }

    public Setting(String key, String group, String label, String type, Object default_, Map choices, Integer min, Integer max, String help, String effect, String valueFormat, int mask) {
        // Bit 32 empties choices, 64 and 128 clear min and max, 256 blanks help, 512 sets effect
        // live and 1024 sets the format plain; the range hint is always empty and the dependency
        // null. Mask 0x7E0 keeps only key, group, label, type and default.
        this(key, group, label, type, default_, (mask & 32) != 0 ? EmptyReadOnlyMap.EMPTY : choices, (mask & 64) != 0 ? null : min, (mask & 128) != 0 ? null : max, (mask & 256) != 0 ? "" : help, (mask & 512) != 0 ? "live" : effect, (mask & 1024) != 0 ? "plain" : valueFormat, "", null);
    }

    public Setting(String key, String group, String label, String type, Object default_, Map choices, Integer min, Integer max, String help, String effect, String valueFormat, String rangeHint, SettingDependency enabledWhen) {
        // Group, type, bounds, range hint and dependency are not checked, so they may be null
        // here.
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(default_, "default");
        Intrinsics.checkNotNullParameter(choices, "choices");
        Intrinsics.checkNotNullParameter(help, "help");
        Intrinsics.checkNotNullParameter(effect, "effect");
        Intrinsics.checkNotNullParameter(valueFormat, "valueFormat");
        this.key = key;
        this.group = group;
        this.label = label;
        this.type = type;
        this.default_ = default_;
        this.choices = choices;
        this.min = min;
        this.max = max;
        this.help = help;
        this.effect = effect;
        this.valueFormat = valueFormat;
        this.rangeHint = rangeHint;
        this.enabledWhen = enabledWhen;
    }
}
