package app.core;

import bg.orbit.tv.MainActivity;

/**
 * Router's kinds that no code in the app creates (no "new Router(KIND, ...)" with these kinds anywhere):
 * they name classes and members the app does not have, so they cannot compile and nothing could run
 * them. Kept here as written, out of the build; Router keeps the kinds that are created.
 */
final class RouterUnreached {
   public final MainActivity activity;

   RouterUnreached(MainActivity activity) {
      this.activity = activity;
   }

   final Object run(int kind, Object first, Object second, Object third, Object fourth, Object fifth) {
      MainActivity m = activity;
      switch (kind) {
                case 0:
                    return new ActivityComponent(m);
                case 20: {
                    SourceRepository ya = m.getOptionsStore();

                    RequestAudience audience = RequestAudience.VIEWER;

                    ChannelAccess qj1 = m.getSettings().channelAccess();

                    ActionTask10 g = new ActionTask10(0, qj1, ChannelAccess.class, "access", "access()Lbg/orbit/tv/data/ChannelAccess;", 0, 0, 11);

                    MainActivityCallback qrc = new MainActivityCallback(22, m);

                    return new AudienceController(ya, audience, g, qrc);
                }
                case 27: {
                    LibrarySurface surface = (LibrarySurface) m.librarySurface.getValue();
                    LibraryLayer layer = new LibraryLayer(m, new ScreenActionHandler(1, surface, LibrarySurface.class, "page", "page(Lbg/orbit/tv/ui/library/LibrarySurface$Section;)Lbg/orbit/tv/ui/SectionSurface$Page;", 0, 0, 15), new MainActivityHandler(1, m));
                    ChannelGuideView screen = m.screen;
                    if (screen == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                        throw null;
                    }
                    screen.getLayers().add(layer);
                    MainActivity.scheduleTask(m, layer);
                    return Unit.INSTANCE;
                }
      }
      return null;
   }
}
