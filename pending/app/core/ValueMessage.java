/*
 * Protobuf-lite style message with a description string and a one-of value that can be a long,
 * boolean, double, string or bytes. valueCase records which setter ran last, 1 to 5, or 0 when
 * none has run. Each typed getter returns the stored value only when valueCase matches, and
 * otherwise returns its type's default. handleMethod answers the framework's numbered requests
 * with a new instance, a builder, the shared default instance or a lazily created parser.
 */
package app.core;

public final class ValueMessage extends GeneratedMessageLite {
    private static volatile MessageParser parser;
    private static final ValueMessage DEFAULT_INSTANCE;
    private int bitField;
    private String description;
    /**
     * Boxed payload of the one-of; its real type is fixed by valueCase, and the getters cast by
     * that case.
     */
    private Object value;
    private int valueCase;

    static {
        ValueMessage defaultInstance = new ValueMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(ValueMessage.class, defaultInstance);
    }

    public ValueMessage() {
        // A fresh message has no value case set and an empty description.
        this.valueCase = 0;
        this.description = "";
    }

    public static ValueMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static StringArgHandler newBuilder() {
        return (StringArgHandler) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setDescription(String str) {
        // getClass() on null throws NullPointerException, so null never gets stored.
        str.getClass();
        // Bit 0 of bitField marks the description as explicitly set.
        this.bitField |= 1;
        this.description = str;
    }

    public final void setLongValue(long value) {
        // Any value setter replaces the previous case: after setLongValue(5) then
        // setBoolValue(true), valueCase is 2 and getLongValue returns 0.
        this.valueCase = 1;
        this.value = Long.valueOf(value);
    }

    public final void setBoolValue(boolean value) {
        this.valueCase = 2;
        this.value = Boolean.valueOf(value);
    }

    public final void setDoubleValue(double value) {
        this.valueCase = 3;
        this.value = Double.valueOf(value);
    }

    public final void setStringValue(String str) {
        str.getClass();
        this.valueCase = 4;
        this.value = str;
    }

    public final void setBytesValue(Bytes byteString) {
        byteString.getClass();
        this.valueCase = 5;
        this.value = byteString;
    }

    public final int getValueCase() {
        // Maps the stored case to the reported one: 0 reports 6, 1 to 5 report themselves, and any
        // other value reports 0.
        switch (this.valueCase) {
            case 0:
                return 6;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            default:
                return 0;
        }
    }

    @Override // app.core.GeneratedMessageLite
    public final Object handleMethod(int method) {
        // Dispatch on method minus one: 0 gives byte 1, 2 the MessageInfo, 3 a new message, 4 a
        // builder, 5 the default instance, and 6 the parser. Any other value, including 1, reaches
        // throw null, which throws NullPointerException.
        int i6 = method - 1;
        if (i6 != 0) {
            if (i6 != 2) {
                if (i6 != 3) {
                    if (i6 != 4) {
                        if (i6 != 5) {
                            if (i6 != 6) {
                                throw null;
                            }
                            MessageParser parser = ValueMessage.parser;
                            // Double-checked lazy creation: the field is volatile, and it is read
                            // again under the class lock, so only one parser is ever stored.
                            if (parser == null) {
                                synchronized (ValueMessage.class) {
                                    parser = ValueMessage.parser;
                                    if (parser == null) {
                                        parser = new InstanceParser(DEFAULT_INSTANCE);
                                        ValueMessage.parser = parser;
                                    }
                                }
                            }
                            return parser;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new StringArgHandler(DEFAULT_INSTANCE);
                }
                return new ValueMessage();
            }
            return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
        }
        return (byte) 1;
    }

    public final String getDescription() {
        return this.description;
    }

    public final long getLongValue() {
        if (this.valueCase == 1) {
            return ((Long) this.value).longValue();
        }
        return 0L;
    }

    public final boolean getBoolValue() {
        if (this.valueCase == 2) {
            return ((Boolean) this.value).booleanValue();
        }
        return false;
    }

    public final double getDoubleValue() {
        if (this.valueCase == 3) {
            return ((Double) this.value).doubleValue();
        }
        return 0.0d;
    }

    public final String getStringValue() {
        if (this.valueCase == 4) {
            return (String) this.value;
        }
        return "";
    }

    public final LiteralBytes getBytesValue() {
        if (this.valueCase == 5) {
            return (LiteralBytes) this.value;
        }
        return LiteralBytes.EMPTY;
    }
}
