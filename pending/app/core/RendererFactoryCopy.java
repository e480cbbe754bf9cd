package app.core;

/**
 * OkHttp's Authenticator as the app carried it (authenticate(Route, Response) under another name, with
 * Authenticator.NONE as defaultRegistry), moved here unchanged. The app's HTTP clients use the real
 * okhttp3.Authenticator; no app code in the build reads this copy, so it stays in pending/ and is
 * not built.
 */
final class RendererFactoryCopy {
   /** RendererFactory as it stood. */
   interface RendererFactory {
   /**
    * Interface fields are implicitly public static final, so all implementations share this one
    * instance.
    */
   ResultConstants defaultRegistry = new ResultConstants();

   Request createRenderer(Route route, ChannelsOwner owner);
}
}
