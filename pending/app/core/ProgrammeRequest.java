/*
 * Holds a request record with a name, start and end times, a count, a lead, a poll interval, a
 * size and a list of rS0 channels. Each optional scalar has a presence bit in bitField0; its
 * setter sets the bit and its has method reads it. The channel list starts as the shared sL0.E
 * list and is copied through TA0.m before it is changed. The s method answers numbered requests
 * for a default instance, a new instance, a builder, a lazily created parser and a tL0.
 */
package app.core;

import java.util.List;

import app.core.KK0;
import app.core.LK0;
import app.core.TA0;
import app.core.WK0;
import app.core.iS0;
import app.core.pL0;
import app.core.qK0;
import app.core.rK0;
import app.core.rS0;
import app.core.sL0;
import app.core.tL0;

public final class ProgrammeRequest extends LK0 {
	private static final ProgrammeRequest DEFAULT_INSTANCE;
	private static volatile pL0 PARSER;
	/**
	 * Presence bits are 1 name, 2 startTime, 4 endTime, 8 count, 0x10 leadMs, 0x20 pollIntervalMs
	 * and 0x40 sizeBytes. Getters return the field even when its bit is clear, so an unset value
	 * reads as zero.
	 */
	private int bitField0;
	private long endTime;
	private long startTime;
	private long leadMs;
	private long pollIntervalMs;
	private long sizeBytes;
	private String name = "";
	/**
	 * Starts as the shared sL0.E list. Every mutator calls ensureChannelsMutable first, which
	 * copies the list when its rK0.A flag is false.
	 */
	private WK0 channels = sL0.E;
	private int count;

	static {
		// The default instance is registered with LK0.o before it is stored in DEFAULT_INSTANCE,
		// which newBuilder and s both depend on.
		ProgrammeRequest message = new ProgrammeRequest();
		LK0.o(ProgrammeRequest.class, message);
		DEFAULT_INSTANCE = message;
	}

	public static iS0 newBuilder() {
		iS0 builder = (iS0) DEFAULT_INSTANCE.j();
		return builder;
	}

	public final long getStartTime() {
		return startTime;
	}

	public final boolean hasEndTime() {
		return (bitField0 & 4) != 0;
	}

	public final long getEndTime() {
		return endTime;
	}

	public final boolean hasCount() {
		return (bitField0 & 8) != 0;
	}

	public final int getCount() {
		return count;
	}

	public final boolean hasPollIntervalMs() {
		return (bitField0 & 0x20) != 0;
	}

	public final long getPollIntervalMs() {
		return pollIntervalMs;
	}

	public final boolean hasSizeBytes() {
		return (bitField0 & 0x40) != 0;
	}

	public final long getSizeBytes() {
		return sizeBytes;
	}

	public final void setChannels(int i, rS0 v) {
		this.ensureChannelsMutable();
		this.channels.set(i, v);
	}

	public final void addChannels(rS0 informant) {
		// getClass() throws NullPointerException for a null channel before the list is touched.
		informant.getClass();
		this.ensureChannelsMutable();
		this.channels.add(informant);
	}

	public final void addAllChannels(Iterable informant) {
		this.ensureChannelsMutable();
		qK0.d(informant, this.channels);
	}

	public final void clearChannels() {
		// Puts back the shared sL0.E list instead of clearing the current one, so earlier
		// references to the old list keep their contents.
		this.channels = sL0.E;
	}

	public final void removeChannels(int i) {
		this.ensureChannelsMutable();
		this.channels.remove(i);
	}

	public final void setName(String info) {
		// A null name throws here, before the presence bit is set.
		info.getClass();
		this.bitField0 |= 1;
		this.name = info;
	}

	public final void setStartTime(long value) {
		this.bitField0 |= 2;
		this.startTime = value;
	}

	public final void setEndTime(long value) {
		this.bitField0 |= 4;
		this.endTime = value;
	}

	public final void setLeadMs(long value) {
		this.bitField0 |= 0x10;
		this.leadMs = value;
	}

	public final void setPollIntervalMs(long value) {
		this.bitField0 |= 0x20;
		this.pollIntervalMs = value;
	}

	@Override
	public final Object s(int i) {
		// Codes are shifted down by one. 1 gives byte 1, 3 gives a tL0 built from the default
		// instance and a table that includes rS0.class, 4 a new instance, 5 a new iS0 builder, 6
		// the default instance and 7 the parser. Code 2 and any other value reach throw null and
		// raise NullPointerException.
		int i2 = i - 1;
		if (i2 != 0) {
			if (i2 != 2) {
				if (i2 != 3) {
					if (i2 != 4) {
						if (i2 != 5) {
							if (i2 != 6) {
								throw null;
							}
							// Double-checked locking. PARSER is volatile and is read again inside
							// the lock, so only one KK0 is created even when threads race.
							pL0 parser = PARSER;
							if (parser == null) {
								Class clazz = ProgrammeRequest.class;
								synchronized (clazz) {
									parser = PARSER;
									ProgrammeRequest message2 = DEFAULT_INSTANCE;
									if (parser == null) {
										parser = new KK0(message2);
										PARSER = parser;
									}
								}
							}
							return parser;
						}
						return DEFAULT_INSTANCE;
					}
					return new iS0(DEFAULT_INSTANCE);
				}
				return new ProgrammeRequest();
			}
			Object[] objects = new Object[]{"", "", rS0.class, "", "", "", "", "", "", ""};
			ProgrammeRequest message = DEFAULT_INSTANCE;
			return new tL0(message, "", objects);
		}
		return (byte) 1;
	}

	public final void setSizeBytes(long value) {
		this.bitField0 |= 0x40;
		this.sizeBytes = value;
	}

	public final void ensureChannelsMutable() {
		WK0 listStandard = this.channels;
		// The list is copied through TA0.m only when its rK0.A flag is false. Otherwise the
		// current list is changed in place.
		if (!((rK0) listStandard).A) {
			this.channels = TA0.m(listStandard);
		}
	}

	public final List getChannelsList() {
		// Returns the live list, not a copy, and it may be the shared sL0.E list.
		return this.channels;
	}

	public final int getChannelsCount() {
		return this.channels.size();
	}

	public final rS0 getChannels(int i) {
		rS0 subtitle = (rS0) this.channels.get(i);
		return subtitle;
	}

	public final String getName() {
		return this.name;
	}

	public final boolean hasStartTime() {
		return (bitField0 & 2) != 0;
	}
}
