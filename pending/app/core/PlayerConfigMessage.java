/*
 * Lite protobuf-style message with two optional sub-messages. The static block registers a shared
 * default instance. dynamicMethod answers the runtime's requests for the parser, builders, new
 * instances and schema. The getters return the sub-messages' default instances when a field is
 * unset. Setting the config also records its presence in bit 1 of the bit field.
 */
package app.core;

public final class PlayerConfigMessage extends LiteMessage {
    private static volatile MessageParser PARSER;
    private static final PlayerConfigMessage DEFAULT_INSTANCE = new PlayerConfigMessage();
    private int bitField0;
    private ConfigSection subConfig;
    private ProtoSettings2 subOptions;

    static {
        LiteMessage.registerDefaultInstance(PlayerConfigMessage.class, DEFAULT_INSTANCE);
    }

    public static PlayerConfigMessage parseFrom(byte[] dataStream, InstanceProvider extensionRegistry) throws InvalidMessageException {
        return (PlayerConfigMessage) LiteMessage.parseFrom(DEFAULT_INSTANCE, dataStream, extensionRegistry);
    }

    public static LiteBuilder newBuilder() {
        LiteBuilder builder = (LiteBuilder) DEFAULT_INSTANCE.createBuilder();
        return builder;
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Shifts method down by one. Method 1 returns byte 1, 3 returns schema info, 4 a new
        // instance, 5 a builder, 6 the default instance and 7 the parser. Method 2 and any other
        // value hit "throw null", which raises NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                String newMessageInfo = "";
                Object[] objects = {newMessageInfo, newMessageInfo, newMessageInfo};
                PlayerConfigMessage playerConfigMessage = DEFAULT_INSTANCE;
                return new MessageSchemaInfo(playerConfigMessage, "", objects);
            case 3:
                return new PlayerConfigMessage();
            case 4:
                return new LiteBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the volatile PARSER field. At most one parser is
                // created, even when threads race, and later calls skip the lock.
                MessageParser parser = PlayerConfigMessage.PARSER;
                if (parser == null) {
                    MessageParser created;
                    synchronized (PlayerConfigMessage.class) {
                        created = PlayerConfigMessage.PARSER;
                        if (created == null) {
                            created = new DefaultParser(DEFAULT_INSTANCE);
                            PlayerConfigMessage.PARSER = created;
                        }
                    }
                    return created;
                }
                return parser;
            default:
                throw null;
        }
    }

    public final ConfigSection getConfig() {
        ConfigSection config = this.subConfig;
        // A null field means unset. Callers get the default instance, never null.
        return config == null ? ConfigSection.getDefaultInstance() : config;
    }

    public final ProtoSettings2 getOptions() {
        ProtoSettings2 options = this.subOptions;
        return options == null ? ProtoSettings2.getDefaultInstance() : options;
    }

    public final void setSubConfig(ConfigSection config) {
        this.subConfig = config;
        // Bit 0x1 marks the config field as present.
        this.bitField0 |= 1;
    }
}
