package app.core;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;

/**
 * Accepts JSON null as well as what the wrapped rule accepts. A field with this rule is always an
 * optional one.
 */
public final class NullableValidator extends ValidatorBase {
    public final ValidatorBase rule;

    public NullableValidator(ValidatorBase rule) {
        this.rule = rule;
    }

    @Override
    public final boolean matches(String path, JsonElement value) {
        return value instanceof EmptyInstance || rule.matches(path, value);
    }

    @Override
    public final String getTypeName() {
        return rule.getTypeName() + " or null";
    }

    @Override
    public final String getDescription() {
        return rule.getDescription() + " or null";
    }

    @Override
    public final Map toMap() {
        LinkedHashMap map = new LinkedHashMap();
        List options = CollectionsKt.listOf(rule.toMap(), kotlin.collections.MapsKt.mapOf(new kotlin.Pair("type", "null")));
        map.put("anyOf", options);
        return map;
    }
}
