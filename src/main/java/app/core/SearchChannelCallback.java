package app.core;

import kotlin.Unit;

/**
 * The programme search panel's channel strip callbacks: kind 0 a channel picked, kind 1 a channel
 * long-pressed. Either way the panel shows that channel's results.
 */
public final class SearchChannelCallback implements Converter {
    public final ProgrammeSearchPanel panel;
    public final int kind;

    public SearchChannelCallback(ProgrammeSearchPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public final Object convert(Object value) {
        Channel channel = (Channel) value;
        this.panel.filterByChannel(channel.getKey());
        return Unit.INSTANCE;
    }
}
