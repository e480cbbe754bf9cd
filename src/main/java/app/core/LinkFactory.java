package app.core;

/**
 * Makes the stream link of a channel for the player's stream provider (MultiTask's link maker):
 * locally for a plain playlist channel, through the portal's create_link call for a portal one.
 */
public interface LinkFactory {
    /** The resolved stream that plays the channel now. */
    ResolvedStream create(Channel channel);
}
