package app.core;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The type the custom channel groups are stored as: a list of ChannelGroup.
 */
public final class GroupListType {
    public final Type type = new com.google.common.reflect.TypeToken<List<ChannelGroup>>() {
    }.getType();
}
