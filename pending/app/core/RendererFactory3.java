/*
 * Builds the ordered renderer array for a player. The order is a video sink configured from fresh
 * settings, then whatever buildAudioRenderers and buildTextRenderers add, then two AudioRenderers
 * on the handler's looper, an idle renderer and a formatter renderer. Subclasses can override
 * those two build methods and createSinkConfig to change what goes in. mode and enableFallback are
 * read on each createRenderers call, so changes apply to the next build. The DmCodecAdapterFactory
 * made in the constructor is shared by the video settings and the audio renderer.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import com.google.common.base.Preconditions;

public abstract class RendererFactory3 implements RendererFactory4 {

  public final Context appContext;
  public final DmCodecAdapterFactory audioSink;
  public RendererMode mode;
  public boolean enableFallback;

  public RendererFactory3(Context context) {
    appContext = context;
    // One codec adapter factory per instance, reused by every createRenderers call.
    audioSink = new DmCodecAdapterFactory(context, 1);
    mode = RendererMode.DEFAULT;
  }

  @Override
  public final void release(MediaRenderer renderer) {
    renderer.getTrackType();
  }

  public void buildTextRenderers(
      Context context,
      PlayerSurfaceListener playerSurfaceListener,
      Looper looper,
      ArrayList arrayList) {
    // The default adds a single VideoRenderer that reports to the given listener on the given
    // looper.
    arrayList.add(new VideoRenderer(playerSurfaceListener, looper));
  }

  @Override
  public final MediaRenderer[] createRenderers(
      Handler handler, PlayerSurfaceListener videoRendererEventListener,
      PlayerSurfaceListener audioRendererEventListener,
      PlayerSurfaceListener textRendererOutput, PlayerSurfaceListener metadataRendererOutput) {

    ArrayList renderersList = new ArrayList();

    RendererMode drmSessionManager = mode;
    boolean actualPlaybackEnabled = enableFallback;
    Context appContext = this.appContext;

    // A new settings object is filled field by field on every call, so renderers from separate
    // calls never share settings.
    PlayerSettings playerSettings = new PlayerSettings(appContext);
    playerSettings.engine = audioSink;
    playerSettings.mode = drmSessionManager;
    playerSettings.allowedJoiningTimeMs = 5000L;
    playerSettings.active = actualPlaybackEnabled;
    playerSettings.handler = handler;
    playerSettings.listener = videoRendererEventListener;
    playerSettings.retryCount = 50;
    // The settings must not already be marked ready, or IllegalStateException is thrown.
    Preconditions_checkState(!playerSettings.ready);

    // Handler and listener must be given together or not at all.
    Handler settingsHandler = playerSettings.handler;
    Preconditions.checkState(settingsHandler == null && playerSettings.listener == null
        || settingsHandler != null && playerSettings.listener != null);
    // Marked ready only after both checks pass, so reusing this settings object would fail the
    // first check.
    playerSettings.ready = true;

    // Added first, so the video sink is element 0 of the returned array.
    renderersList.add(new VideoSink(playerSettings));

    // The sink is built before buildAudioRenderers so the audio renderer receives it.
    AudioSink audioSink = createSinkConfig(appContext);
    RendererMode drmSessionManager1 = mode;
    boolean sessionActive = enableFallback;
    buildAudioRenderers(
        this.appContext,
        drmSessionManager1,
        sessionActive,
        audioSink,
        handler,
        audioRendererEventListener,
        renderersList);
    // handler must be non-null: getLooper is called on it here even though the settings check
    // allows a null handler with a null listener.
    buildTextRenderers(appContext, textRendererOutput, handler.getLooper(), renderersList);
    Looper looper = handler.getLooper();

    // Both AudioRenderers share the same output and looper.
    renderersList.add(new AudioRenderer(metadataRendererOutput, looper));
    renderersList.add(new AudioRenderer(metadataRendererOutput, looper));
    renderersList.add(new IdleRenderer());
    renderersList.add(new FormatterRenderer(new MediaDetailsFormatter(appContext, 0)));
    // Passing a zero-length array makes toArray allocate one sized to the list, keeping the add
    // order.
    return (MediaRenderer[]) renderersList.toArray(new MediaRenderer[0]);
  }

  /**
   * Throws IllegalStateException when state is false.
   */
  private static void Preconditions_checkState(boolean state) {
    Preconditions.checkState(state);
  }

  public void buildAudioRenderers(
      Context context,
      RendererMode drmSessionManager,
      boolean actualPlaybackEnabled,
      AudioSink audioSink,
      Handler eventHandler,
      PlayerSurfaceListener playerSurfaceListener,
      ArrayList arrayList) {
    // The renderer receives both the factory's shared codec adapter factory and the sink passed
    // in.
    arrayList.add(
        new AudioTrackRenderer(
            context,
            this.audioSink,
            drmSessionManager,
            actualPlaybackEnabled,
            eventHandler,
            playerSurfaceListener,
            audioSink));
  }

  /**
   * Builds a sink from a fresh SinkBuilder, filling each unset part with a default: an empty
   * processor chain, then, when no provider is set, a ServiceHub, the default policy and a
   * SinkProvider wrapping a new EventBus.
   */
  public AudioSink createSinkConfig(Context context) {
    SinkBuilder builder = new SinkBuilder(context);
    // A builder may be built only once; the flag is set right after the check.
    Preconditions.checkState(!builder.built);
    builder.built = true;
    AudioProcessor[] audioProcessorArr = new AudioProcessor[0];
    if (((MultiTask) builder.processors) == null) {
      builder.processors = new AudioProcessorChainCopy(audioProcessorArr);
    }
    if (((SinkProvider) builder.provider) == null) {
      if (((ServiceHub) builder.hub) == null) {
        builder.hub = new ServiceHub(context, 22);
      }
      if (((BackupDirectoryFactory) builder.policy) == null) {
        builder.policy = BackupDirectoryFactory.DEFAULT;
      }

      EventBus eventBus = new EventBus(context);

      // For any non-null context this yields null, so the bus store can only receive the builder's
      // fallback event when context is null.
      AudioDeviceEvent policy = context != null ? null : (AudioDeviceEvent) builder.fallbackEvent;
      Context templateEvent = (Context) eventBus.source;
      // store is written only when the bus has no source context.
      if (templateEvent == null) {
        eventBus.store = policy;
      }
      ServiceHub hub = (ServiceHub) (eventBus.target = (ServiceHub) builder.hub);
      eventBus.registry = (BackupDirectoryFactory) builder.policy;
      if (hub == null) {
        eventBus.target = new ServiceHub(templateEvent, 22);
      }
      builder.provider = new SinkProvider(eventBus);
    } else {
      // When a provider is already set, hub and policy must both be unset, or
      // IllegalStateException is thrown.
      Preconditions.checkState(((ServiceHub) builder.hub) == null);
      Preconditions.checkState(((BackupDirectoryFactory) builder.policy) == null);
    }
    // The returned sink is an ErrorHolder wrapping the finished builder.
    return new ErrorHolder(builder);
  }
}
