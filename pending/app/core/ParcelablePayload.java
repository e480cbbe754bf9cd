/*
 * Holds one payload record (a timestamp, a byte payload, a tag, an extras bundle, flags, a timeout
 * and a label) and writes it to a Parcel as a framed object. Each field goes under its own id, 1
 * to 7 in declaration order, between a begin and a finish call that share the start position.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelablePayload extends ParcelableBase {

	public static final Parcelable.Creator<ParcelablePayload> CREATOR = new ParcelableUtil(27);
	public final long timestampMs;
	public byte[] payload;
	public final String tag;
	public final Bundle extras;
	public final int flags;
	public final long timeoutMs;
	public String label;

	public ParcelablePayload(long timestampMs, byte[] payload, String tag, Bundle extras, int flags, long timeoutMs, String label) {
		this.timestampMs = timestampMs;
		this.payload = payload;
		this.tag = tag;
		this.extras = extras;
		this.flags = flags;
		this.timeoutMs = timeoutMs;
		this.label = label;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		// The returned start position must be handed to finishObjectHeader once the last field is
		// written, so the two calls bracket every field.
		int start = MiscUtils.beginObjectHeader(dest, 20293);
		// For primitive fields the header's second argument matches the width of the value written
		// next: 8 for each long here and 4 for the int at id 5.
		MiscUtils.writeHeader(dest, 1, 8);
		dest.writeLong(this.timestampMs);
		// Array, string and bundle fields are written by helpers that take only the field id, so
		// no width is passed for them.
		MiscUtils.writeByteArray(dest, 2, this.payload);
		MiscUtils.writeString(dest, 3, this.tag);
		MiscUtils.writeBundle(dest, 4, this.extras);
		MiscUtils.writeHeader(dest, 5, 4);
		dest.writeInt(this.flags);
		MiscUtils.writeHeader(dest, 6, 8);
		dest.writeLong(this.timeoutMs);
		MiscUtils.writeString(dest, 7, this.label);
		MiscUtils.finishObjectHeader(dest, start);
	}
}
