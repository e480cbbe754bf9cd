/*
 * Builds an immutable set of DRM settings from a KW builder and compares it by value across all
 * eight fields. The eight static keys, one per field, are the base-36 strings "0" to "7".
 */
package app.core;

import android.net.Uri;

import java.util.Objects;

import java.util.Arrays;
import java.util.UUID;

import app.core.KW;
import app.core.UE0;
import app.core.ImmutableList;
import app.core.bL;
import com.google.common.base.Preconditions;

public final class DrmConfiguration {
	static {
		// Makes sure the shared utility class is initialized before the keys.
		String utilityTag = UE0.a;
	}

	public final boolean forceDefaultLicenseUri;
	public final byte[] keySetId;
	public final bL licenseConfig;
	public final Uri licenseUri;
	public final boolean multiSession;
	public final boolean playClearContent;
	public final ImmutableList sessionKeys;
	public final UUID uuid;
	/**
	 * Integer.toString(n, 36) gives a single character for each of these: 0 gives "0" and 7 gives
	 * "7".
	 */
	public static final String KEY_UUID = Integer.toString(0, 36);
	public static final String KEY_URI = Integer.toString(1, 36);
	public static final String KEY_LICENSE_CONFIG = Integer.toString(2, 36);
	public static final String KEY_MULTI_SESSION = Integer.toString(3, 36);
	public static final String KEY_FORCE_DEFAULT_LICENSE_URI = Integer.toString(4, 36);
	public static final String KEY_PLAY_CLEAR_CONTENT = Integer.toString(5, 36);
	public static final String KEY_SESSION_KEYS = Integer.toString(6, 36);
	public static final String KEY_KEY_SET_ID = Integer.toString(7, 36);

	public DrmConfiguration(KW builder) {
		// A forced default license URI needs a license URI. If forceDefaultLicenseUri is true and
		// licenseUri is null, this fails with IllegalStateException before any field is set.
		Preconditions.checkState(!builder.f || builder.b != null);
		UUID uuid = builder.a;
		// Rejects a missing UUID.
		uuid.getClass();
		this.uuid = uuid;
		this.licenseUri = builder.b;
		this.licenseConfig = builder.c;
		this.multiSession = builder.d;
		this.forceDefaultLicenseUri = builder.f;
		this.playClearContent = builder.e;
		this.sessionKeys = builder.g;
		byte[] bArr = builder.h;
		// The key set id is copied, so later writes to the builder's array do not reach this
		// object; a null id stays null.
		this.keySetId = bArr != null ? Arrays.copyOf(bArr, bArr.length) : null;
	}

	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof DrmConfiguration)) {
			return false;
		}
		DrmConfiguration that = (DrmConfiguration) obj;
		// uuid and sessionKeys are compared directly, the nullable URI and license config through
		// Objects.equals, and the key set id by contents, so two separately copied arrays with the
		// same bytes are equal.
		return this.uuid.equals(that.uuid) && Objects.equals(this.licenseUri, that.licenseUri) && Objects.equals(this.licenseConfig, that.licenseConfig) && this.multiSession == that.multiSession && this.forceDefaultLicenseUri == that.forceDefaultLicenseUri && this.playClearContent == that.playClearContent && this.sessionKeys.equals(that.sessionKeys) && Arrays.equals(this.keySetId, that.keySetId);
	}

	public final int hashCode() {
		// Folds the same fields with multiplier 31 in this order: uuid, URI (0 if null), license
		// config, the three flags as 1 or 0, session keys, then key set id. Arrays.hashCode gives
		// 0 for a null id, which fits Arrays.equals treating two null ids as equal.
		int result = (this.uuid.hashCode() * 31) + (this.licenseUri != null ? this.licenseUri.hashCode() : 0);
		return Arrays.hashCode(this.keySetId) + ((this.sessionKeys.hashCode() + (((((((((result * 31) + this.licenseConfig.hashCode()) * 31) + (this.multiSession ? 1 : 0)) * 31) + (this.forceDefaultLicenseUri ? 1 : 0)) * 31) + (this.playClearContent ? 1 : 0)) * 31)) * 31);
	}
}
