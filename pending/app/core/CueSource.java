/*
 * Provides an ImageFetcher from getPlayer, or creates one for a request and its extras.
 */
package app.core;

public interface CueSource {

    ImageFetcher getPlayer();

    ImageFetcher create(RequestSpec request, RequestExtras session);
}
