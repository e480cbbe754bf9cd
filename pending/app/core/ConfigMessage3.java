/*
 * Defines a message type with a boolean flag, an item list and a name. One default instance is
 * built and registered when the class loads, and dynamicMethod hands out that instance, new
 * instances, builders or schema data by an integer code.
 */
package app.core;

public final class ConfigMessage3 extends ProtoMessageLite {
    private static final ConfigMessage3 DEFAULT_INSTANCE;
    private int bitField0_;
    private boolean flag_;
    private MessageList items_ = MessageListImpl.EMPTY;
    private String name_ = "";

    static {
        ConfigMessage3 defaultConfig = new ConfigMessage3();
        DEFAULT_INSTANCE = defaultConfig;
        ProtoMessageLite.registerDefault(ConfigMessage3.class, defaultConfig);
    }

    public static ConfigMessage3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setFlag(ConfigMessage3 config, boolean flag) {
        // Bit value 2 of bitField0_ records that the flag was set, even when it is set to false.
        config.bitField0_ |= 2;
        config.flag_ = flag;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // Codes are shifted down by one: code 1 returns 1, 3 schema info, 4 a new message, 5 a
        // builder and 6 the default instance; any other code throws.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] fields = {"", "", ProtoSetting.class, "", ""};
                ConfigMessage3 defaultConfig = DEFAULT_INSTANCE;
                return new SchemaInfo(defaultConfig, "", fields);
            case 3:
                return new ConfigMessage3();
            case 4:
                return new ConfigMessage3Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
