/*
 * An immutable value pairing an Android Context with an optional supplier of hermetic file
 * overrides. Equality, hash and string form are built from both fields.
 */
package app.core;

import android.content.Context;
import com.google.common.base.Supplier;

public final class FlagsContext {

	public final Context context;
	
	public final Supplier hermeticFileOverrides;
	
	public FlagsContext(Context context, Supplier hermeticFileOverrides) {
		this.context = context;
		this.hermeticFileOverrides = hermeticFileOverrides;
	}
	
	@Override
	public final boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof FlagsContext))
			return false;
		FlagsContext that = (FlagsContext) o;
		// The context must be non-null because it is dereferenced here, in hashCode and in
		// toString. Only the supplier is compared null-safely.
		return this.context.equals(that.context) && (this.hermeticFileOverrides == null ? that.hermeticFileOverrides == null : this.hermeticFileOverrides.equals(that.hermeticFileOverrides));
	}
	
	@Override
	public final int hashCode() {
		// Computes ((1·1000003) ^ contextHash)·1000003 ^ supplierHash with int overflow. A null
		// supplier adds 0, so equal objects get equal hashes.
		int h = 1;
		h *= 1000003;
		h ^= context.hashCode();
		h *= 1000003;
		h ^= (hermeticFileOverrides == null ? 0 : hermeticFileOverrides.hashCode());
		return h;
	}
	
	@Override
	public final String toString() {
		StringBuilder b = new StringBuilder();
		StringBuilders.appendAll(b, "FlagsContext{context=", context.toString(), ", hermeticFileOverrides=", String.valueOf(hermeticFileOverrides));
		b.append('}');
		return b.toString();
	}
}
