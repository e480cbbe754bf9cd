package app.core;

/**
 * Protobuf-lite's message info factory of the generated messages, as it stood in ResultConstants:
 * a copy of the library's code that stays out of the build with the other protobuf copies.
 */
public final class GeneratedMessageInfoFactory implements ProviderRegistry2 {
    /**
     * Types outside GeneratedMessageLite are rejected with IllegalArgumentException. Any failure
     * reading the default instance is wrapped in a RuntimeException naming the type.
     */
    @Override
    public MessageInfo provide(Class<?> messageType) {
        if (!GeneratedMessageLite.class.isAssignableFrom(messageType)) {
            throw new IllegalArgumentException("Unsupported message type: ".concat(messageType.getName()));
        }
        try {
            return (MessageInfo) GeneratedMessageLite.getDefaultInstance(messageType.asSubclass(GeneratedMessageLite.class)).s(3);
        } catch (Exception e) {
            throw new RuntimeException("Unable to get message info for ".concat(messageType.getName()), e);
        }
    }

    @Override
    public boolean supports(Class<?> messageType) {
        return GeneratedMessageLite.class.isAssignableFrom(messageType);
    }
}
