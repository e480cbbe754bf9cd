/*
 * Immutable holder pairing one Channel with two ChannelSettings values in fields named first,
 * second and third.
 */
package app.core;

public final class Triple2 {
    public final Channel first;
    public final ChannelSettings second;
    public final ChannelSettings third;

    public Triple2(Channel first, ChannelSettings second, ChannelSettings third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }


}
