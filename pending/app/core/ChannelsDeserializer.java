/*
 * Declares one operation that builds a ChannelsOwner from a TransformSource input.
 */
package app.core;

public interface ChannelsDeserializer {
    ChannelsOwner deserialize(TransformSource input);
}
