/*
 * Protobuf-lite message holding a SettingsMessage config and a long timestamp. bitField0_ records
 * which of the two have been set. The static block registers one default instance, which
 * newBuilder and dynamicMethod reuse.
 */
package app.core;

public final class TimedConfig extends ProtoMessageLite {

	private static final TimedConfig DEFAULT_INSTANCE;

	static {
		DEFAULT_INSTANCE = new TimedConfig();
		ProtoMessageLite.registerDefaultInstance(TimedConfig.class, DEFAULT_INSTANCE);
	}

	/**
	 * Bit 1 marks the config as set and bit 2 the timestamp. The setters OR their bit in and never
	 * clear it.
	 */
	private int bitField0_;
	private SettingsMessage config_;
	private long timestamp_;

	public static WrapperDelegate newBuilder() {
		return (WrapperDelegate) DEFAULT_INSTANCE.createBuilder();
	}

	public static void setConfig(TimedConfig instance, SettingsMessage value) {
		instance.config_ = value;
		instance.bitField0_ |= 1;
	}

	public static void setTimestamp(TimedConfig instance, long value) {
		instance.bitField0_ |= 2;
		instance.timestamp_ = value;
	}

	// The method index is 1-based.
	@Override
	public final Object dynamicMethod(final int method) {
		// After the shift, index 0 returns the initialized flag, 2 the message info, 3 a new
		// instance, 4 a builder and 5 the default instance. Index 1 and any other index throw a
		// NullPointerException.
		switch (method - 1) {
			case 0:
				return (byte) 1;
			case 2: {
				final Object[] objects = { "", "", "" };
				final String info = "";
				return new RawMessageInfo(DEFAULT_INSTANCE, info, objects);
			} case 3:
				return new TimedConfig();
			case 4:
				return new WrapperDelegate(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
			default:
				throw null;
		}
	}
}
