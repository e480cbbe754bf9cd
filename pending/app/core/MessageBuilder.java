/*
 * Exposes a ProgrammeRequest, held as the inherited message, through getters and setters. Reads go
 * straight through, and each setter calls ensureMutable before it changes the request.
 */
package app.core;

import java.util.Collections;

import java.util.List;

public final class MessageBuilder extends BaseArgHandler {
    /**
     * Returns a read-only view of the channel list, so changes must go through addItem,
     * addItemBuilder or setIndex.
     */
    public final List getItemsList() {
        List channels = ((ProgrammeRequest) message).getChannelsList();
        return Collections.unmodifiableList(channels);
    }

    public final int getItemCount() {
        return ((ProgrammeRequest) message).getChannelsCount();
    }

    public final ChannelEntry getItem(int channelsIndex) {
        return ((ProgrammeRequest) message).getChannels(channelsIndex);
    }

    public final void addItem(ChannelEntry rules) {
        ensureMutable();
        ((ProgrammeRequest) message).addChannels(rules);
    }

    /**
     * The builder is built here, and the resulting ChannelEntry is stored; the builder itself is
     * not kept.
     */
    public final void addItemBuilder(ChannelEntryBuilder builder) {
        ensureMutable();
        ((ProgrammeRequest) message).addChannels((ChannelEntry) builder.build());
    }

    /**
     * Removes the channel at channelsIndex from the request.
     */
    public final void setIndex(int channelsIndex) {
        ensureMutable();
        ((ProgrammeRequest) message).removeChannels(channelsIndex);
    }

    public final String getName() {
        String name = ((ProgrammeRequest) message).getName();
        return name;
    }

    public final void setName(String name) {
        ensureMutable();
        ((ProgrammeRequest) message).setName(name);
    }

    public final long getStartTime() {
        return ((ProgrammeRequest) message).getStartTime();
    }

    public final long getEndTime() {
        return ((ProgrammeRequest) message).getEndTime();
    }

    /**
     * Writes leadMs on the request; getStartTime reads its start-time field.
     */
    public final void setStartTime(long leadMs) {
        ensureMutable();
        ((ProgrammeRequest) message).setLeadMs(leadMs);
    }

    /**
     * Reports whether a poll interval is set; setEndTime is what writes that poll interval.
     */
    public final boolean hasFlag() {
        return ((ProgrammeRequest) message).hasPollIntervalMs();
    }

    public final void setEndTime(long pollIntervalMs) {
        ensureMutable();
        ((ProgrammeRequest) message).setPollIntervalMs(pollIntervalMs);
    }

    /**
     * Reports whether a size in bytes is set; getDuration returns that size.
     */
    public final boolean isEnabled() {
        return ((ProgrammeRequest) message).hasSizeBytes();
    }

    public final long getDuration() {
        return ((ProgrammeRequest) message).getSizeBytes();
    }

    public MessageBuilder(TimestampAdjustedSeeker message) {
        super(message);
    }
}
