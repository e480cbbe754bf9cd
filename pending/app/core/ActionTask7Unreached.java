package app.core;

/**
 * ActionTask7's kind 4, kept here as written, out of the build: it is created only in
 * ActionDispatcher3Unreached (the media-server catalogue browse, which no app code starts), and it
 * reads members of the browse client that BrowseResource does not have.
 */
final class ActionTask7Unreached {
    final Object convert(int kind, Object value) {
        switch (kind) {
                case 4: {
                    BrowseResource resource = (BrowseResource) this.first;
                    // A failed load leaves the synopsis as it is.
                    if (!(value instanceof kotlin.Result.Failure) && value != null) {
                        resource.catalogScreen.showSynopsis((CatalogItem) value);
                    }
                    return Unit.INSTANCE;
                }
            default:
                return null;
        }
    }
}
