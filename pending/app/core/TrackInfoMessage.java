/*
 * A protobuf-lite message with optional header, footer, flag and description fields, whose
 * presence bits live in bitField0. A single default instance is registered with
 * GeneratedMessageLite when the class loads, and the getters return a sub-message's default
 * instance when that field is unset. dynamicMethod is the hook through which the runtime obtains
 * new instances, builders, the default instance, the parser and the schema info.
 */
package app.core;

public final class TrackInfoMessage extends GeneratedMessageLite {
    private static volatile MessageParser PARSER;
    private static final TrackInfoMessage DEFAULT_INSTANCE = new TrackInfoMessage();
    /**
     * Presence bits: 1 header, 2 footer, 4 flag, 8 description; each has* method tests one of
     * them.
     */
    private int bitField0;
    private ProtoOptions header;
    private FooterMessage footer;
    private boolean flag;
    private String description = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(TrackInfoMessage.class, DEFAULT_INSTANCE);
    }

    public static TrackInfoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String str) {
        // The description's presence bit is set on every call, even when the text is unchanged, so
        // hasDescription is true after any set.
        this.bitField0 |= 8;
        this.description = str;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // After the shift, op 0 returns 1, op 2 the MessageInfo, op 3 a new message, op 4 a
        // builder, op 5 the default instance and op 6 the parser; any other value reaches throw
        // null, which raises a NullPointerException.
        int op = i - 1;
        if (op != 0) {
            if (op != 2) {
                if (op != 3) {
                    if (op != 4) {
                        if (op != 5) {
                            if (op != 6) {
                                throw null;
                            }
                            // Double-checked locking: the volatile field is read once without the
                            // lock and read again inside it, so only one parser is created and
                            // other threads see it fully built.
                            MessageParser parser = PARSER;
                            if (parser == null) {
                                synchronized (TrackInfoMessage.class) {
                                    parser = PARSER;
                                    if (parser == null) {
                                        parser = new DefaultParser(DEFAULT_INSTANCE);
                                        PARSER = parser;
                                    }
                                }
                            }
                            return parser;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new TrackInfoBuilder(DEFAULT_INSTANCE);
                }
                return new TrackInfoMessage();
            }
            return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
        }
        return (byte) 1;
    }

    public final boolean hasHeader() {
        return (this.bitField0 & 1) != 0;
    }

    public final ProtoOptions getHeader() {
        ProtoOptions protoOptions = this.header;
        // An unset header yields the shared default rather than null, so callers that need to know
        // whether it was set must use hasHeader.
        return protoOptions == null ? ProtoOptions.getDefaultInstance() : protoOptions;
    }

    public final boolean hasFooter() {
        return (this.bitField0 & 2) != 0;
    }

    public final FooterMessage getFooter() {
        FooterMessage footerMessage = this.footer;
        return footerMessage == null ? FooterMessage.getDefaultInstance() : footerMessage;
    }

    public final boolean hasFlag() {
        return (this.bitField0 & 4) != 0;
    }

    public final boolean isFlag() {
        return this.flag;
    }

    public final boolean hasDescription() {
        return (this.bitField0 & 8) != 0;
    }
}
