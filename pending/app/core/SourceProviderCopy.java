package app.core;

/**
 * The library provider interface that SourceProvider once named (used only by the saved-state
 * copy in AppUtilsCopies.kt, out of the build); the app's SourcesPanel uses the name for its
 * extras supplier. Kept here as written, out of the build.
 */
final class SourceProviderCopy {
/**
 * A Handle that can also hand out its Source.
 */
public interface SourceProvider extends Handle {
    Source getSource();
}
}
