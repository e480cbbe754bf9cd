/*
 * Builds a RuntimeComponent from the stored context and chooses a codec adapter for each request.
 * Below API 31, parse takes the MediaCodecHelper path unless three things hold: the context is
 * present, the API level is at least 28, and the device reports the TV-screen system feature.
 * Otherwise it logs the track type and hands the request to a CodecAdapterFactoryCopy built on two
 * HandlerThreadFactory instances. With the no-argument constructor the context stays null, so
 * build throws.
 */
package app.core;

import android.content.Context;
import android.os.Build;

import java.util.concurrent.ConcurrentHashMap;

import java.io.IOException;

/**
 * Picks a synchronous or asynchronous codec adapter for a request, and builds the runtime
 * component graph from a context.
 */
public final class DmCodecAdapterFactory implements ResponseParser {
  public Context context;

  public DmCodecAdapterFactory(Context context, int kind) {
    switch (kind) {
      case 2:
        new ConcurrentHashMap<>();
        // Kind 2 fails fast on a null context and then keeps the application context taken from
        // it; every other kind stores the argument as given, null included.
        ArgumentChecks.check(context != null, "Context cannot be null");
        this.context = context.getApplicationContext();
        return;
      default:
        this.context = context;
        return;
    }
  }

  public DmCodecAdapterFactory() {}

  public RuntimeComponent build() {
    Context context = this.context;
    // The field is read once into a local; a null context stops the build with
    // IllegalStateException before any provider is created.
    if (context == null) {
      throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
    }
    RuntimeComponent component = new RuntimeComponent();
    ValueProvider sharedProvider = Providers.cached(HttpUtils.BASE_FACTORY);
    component.sharedProvider = sharedProvider;
    KindFactory contextFactory = new KindFactory(18, context);
    component.contextFactory = contextFactory;
    KindFactory wrappedContextFactory = new KindFactory(11, contextFactory);
    ValueProvider pairedProvider =
        Providers.cached(new PairFactory(0, contextFactory, wrappedContextFactory));
    component.pairedProvider = pairedProvider;
    SingleFactory derivedFactory = new SingleFactory(6, contextFactory);
    component.derivedFactory = derivedFactory;
    ValueProvider wrappedProvider = Providers.cached(new WrappedFactory(contextFactory));
    // storeProvider is one object handed to every later factory that takes it, several times to
    // the composite, graph and quad factories, so they all share it.
    ValueProvider storeProvider =
        Providers.cached(new PairFactory(22, derivedFactory, wrappedProvider));
    component.storeProvider = storeProvider;
    ConstantFactory constantFactory = new ConstantFactory(20);
    TripleFactory tripleFactory =
        new TripleFactory(24, contextFactory, storeProvider, constantFactory);
    CompositeFactory compositeFactory = new CompositeFactory(
        sharedProvider, pairedProvider, tripleFactory, storeProvider, storeProvider);
    GraphFactory graphFactory = new GraphFactory(contextFactory, pairedProvider, storeProvider,
        tripleFactory, sharedProvider, storeProvider, storeProvider);
    QuadFactory quadFactory =
        new QuadFactory(sharedProvider, storeProvider, tripleFactory, storeProvider, 28);
    // The root provider combines the three aggregate factories and is the last value set on the
    // component.
    component.rootProvider =
        Providers.cached(new RootFactory(0, compositeFactory, graphFactory, quadFactory));
    return component;
  }

  @Override
  public Response parse(Request request) throws IOException {
    int sdkInt = Build.VERSION.SDK_INT;
    // Below API 31 only Amazon TV devices on API 28+ use the asynchronous adapter.
    if (sdkInt < 31) {
      Context context = this.context;
      if (context == null
          || sdkInt < 28
          || !context.getPackageManager().hasSystemFeature("com.amazon.hardware.tv_screen")) {
        return new MediaCodecHelper(26).parse(request);
      }
    }

    // The request entry must be a DataEntry; its MIME type picks the track type used in the log
    // line and in both thread factories.
    int trackType = TrackTypes.ofMimeType(((DataEntry)request.entry).mimeType);
    CommonUtils3.logInfo(
        "DMCodecAdapterFactory",
        "Creating an asynchronous MediaCodec adapter for track type "
            + MediaUtil.trackTypeName(trackType));

    // The two thread factories differ only in the second argument, 0 and 1, and are handed to the
    // adapter as target and extra.
    HandlerThreadFactory callbackThreadFactory = new HandlerThreadFactory(trackType, 0);
    HandlerThreadFactory queueingThreadFactory = new HandlerThreadFactory(trackType, 1);

    CodecAdapterFactoryCopy decoder = new CodecAdapterFactoryCopy();
    decoder.target = callbackThreadFactory;
    decoder.extra = queueingThreadFactory;
    decoder.cancelled = true;
    decoder.cancelled = true;
    return decoder.parse(request);
  }
}
