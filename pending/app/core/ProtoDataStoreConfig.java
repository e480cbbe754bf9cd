/*
 * Value object holding a Uri, a schema, a handler and a migrations list, plus the constant
 * ProviderUtils.TYPE_SIXTEEN and two fixed flags. hashCode calls hashCode on all four fields, so a
 * null field makes it throw a NullPointerException.
 */
package app.core;

import android.net.Uri;

import app.core.ImmutableList;
import app.core.ZV0;

public final class ProtoDataStoreConfig {
    public final ImmutableList migrations;
    public final OptionalValue handler;
    public final ZV0 schema;
    public final Uri uri;

    public ProtoDataStoreConfig(Uri uri, ZV0 schema, OptionalValue handler, ImmutableList migrations) {
        this.uri = uri;
        this.schema = schema;
        this.handler = handler;
        this.migrations = migrations;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof ProtoDataStoreConfig)) return false;
        ProtoDataStoreConfig config = (ProtoDataStoreConfig) obj;
        if (!this.uri.equals(config.uri)) return false;
        if (!this.schema.equals(config.schema)) return false;
        if (!this.handler.equals(config.handler)) return false;
        if (!this.migrations.equals(config.migrations)) return false;
        // The variant config is the same constant on both sides, so equality is decided by the
        // four fields above.
        ProviderUtils provider = ProviderUtils.TYPE_SIXTEEN;
        if (provider.equals(provider)) return true;
        return false;
    }

    @Override
    public final int hashCode() {
        ProviderUtils provider = ProviderUtils.TYPE_SIXTEEN;
        // Each step XORs in one hash and multiplies by 1000003; the trailing 1231 and 1237 are
        // Boolean.hashCode of true and false, matching the two flags toString prints.
        return (((((((((((this.uri.hashCode() ^ 1000003) * 1000003) ^ this.schema.hashCode()) * 1000003) ^ this.handler.hashCode()) * 1000003) ^ this.migrations.hashCode()) * 1000003) ^ provider.hashCode()) * 1000003) ^ 1231) * 1000003 ^ 1237;
    }

    @Override
    public final String toString() {
        String uriStr = this.uri.toString();
        int uriLen = uriStr.length();
        String schemaStr = this.schema.toString();
        int schemaLen = schemaStr.length();
        ProviderUtils variantConfig = ProviderUtils.TYPE_SIXTEEN;
        String variantStr = variantConfig.toString();
        int variantLen = variantStr.length();
        String valueOf = String.valueOf(this.handler);
        // Capacity is the summed field string lengths plus 131 more characters reserved for the
        // fixed labels.
        StringBuilder builder = new StringBuilder(valueOf.length() + variantLen + String.valueOf(this.migrations).length() + schemaLen + uriLen + 131);
        StringBuilders.appendFields(builder, "ProtoDataStoreConfig{uri=", uriStr, ", schema=", schemaStr);
        StringBuilders.appendFields(builder, ", handler=", valueOf, ", migrations=", String.valueOf(this.migrations));
        return CoreUtils.appendThree(builder, ", variantConfig=", variantStr, ", useGeneratedExtensionRegistry=true, enableTracing=false}");
    }
}
