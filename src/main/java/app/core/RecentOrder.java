package app.core;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders channels by their place in the recently watched list (channel id to position, most
 * recent first); channels never watched go last, in the order the sort keeps them.
 */
public final class RecentOrder implements Comparator<Channel> {
    public final Map<String, Integer> positions;

    public RecentOrder(Map<String, Integer> positions) {
        this.positions = positions;
    }

    @Override
    public int compare(Channel left, Channel right) {
        return Integer.compare(positionOf(left), positionOf(right));
    }

    private int positionOf(Channel channel) {
        Integer position = this.positions.get(channel.getId());
        return position != null ? position : Integer.MAX_VALUE;
    }
}
