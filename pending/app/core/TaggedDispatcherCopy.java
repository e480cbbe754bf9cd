/*
 * Holds one nested class whose instances carry a kind code and a single target object. Each
 * callback method casts target to the type its branch needs and forwards the call, so the kind
 * chosen at construction decides which methods can be used safely. accept, play, construct and
 * handle switch on kind, while the other methods ignore it and assume a fixed target type. The
 * constructors that take extra arguments keep only one of them as target.
 */
package app.core;

/**
 * Library code the app's copy had merged into TaggedDispatcher's roles, kept unchanged and not built: Media3's
 * listener dispatch, bandwidth and buffering callbacks, caption consume and sample clock, Firebase components'
 * factories and the datatransport uploader's send step, androidx webkit and view callbacks, an element mapper.
 * The app uses the real libraries.
 */
final class TaggedDispatcherCopy {
    /** The members as they stood in the app's TaggedDispatcher. */
    static final class TaggedDispatcher {

   /**
    * Selects the branch in the switching methods and must match the runtime type of target.
    */
   private final int kind;
   private final Object target;

   /**
    * source is ignored; kind 18 has no case of its own in play, so it takes that method's default
    * branch with the cell as target.
    */
   public TaggedDispatcher(Cell3 cell, CellSource source) {
      this.kind = 18;
      this.target = cell;
   }

   /**
    * time is unused; the caller picks both the kind and the target.
    */
   public TaggedDispatcher(AnalyticsTime time, Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Only the WebResourceError is kept, and time, info, error and cancelled are dropped; kind 8
    * matches the load-error case in play.
    */
   public TaggedDispatcher(AnalyticsTime time, LoadInfo info, WebResourceError mediaLoad, IOException error, boolean cancelled) {
      this.kind = 8;
      this.target = mediaLoad;
   }

   /**
    * target is a TypedHolder whose value is a DefaultEngine; the player is wrapped in a
    * TaskRunnable with code 5 and runs on the engine's executor, not on the caller's thread.
    */
   @Override
   public void submit(Player player) {
      DefaultEngine engine = (DefaultEngine)((TypedHolder)this.target).value;
      engine.executor.execute(new TaskRunnable(5, engine, player));
   }

   /**
    * Kind 9 passes a Snapshot to a SnapshotListener; every other kind treats target as
    * PlaybackParams and the listener as a ViewEvent.
    */
   @Override
   public void accept(Object listener) {
      switch(this.kind) {
      case 9: {
         Snapshot snapshot = (Snapshot)this.target;
         ((SnapshotListener)listener).onSnapshot(snapshot);
         return;
      }
      default: {
         PlaybackParams params = (PlaybackParams)this.target;
         ((ViewEvent)listener).apply(params);
         return;
      }
      }
   }

   /**
    * Each case casts target to its payload type and calls the matching method on an
    * AnalyticsEvents or PlayerEvents listener.
    */
   @Override
   public void play(Object listener) {
      switch(this.kind) {
      case 6: {
         StreamError4 error = (StreamError4)this.target;
         ((AnalyticsEvents)listener).onStreamError(error);
         return;
      }
      case 7: {
         PlaybackEvent event = (PlaybackEvent)this.target;
         ((AnalyticsEvents)listener).onPlaybackEvent(event);
         return;
      }
      case 8: {
         WebResourceError loadError = (WebResourceError)this.target;
         ((AnalyticsEvents)listener).onLoadError(loadError);
         return;
      }
      case 12: {
         StreamInfo info = (StreamInfo)this.target;
         ((PlayerEvents)listener).onStreamInfo(info);
         return;
      }
      case 13: {
         StreamPrefetcher prefetcher = (StreamPrefetcher)this.target;
         ((PlayerEvents)listener).onPrefetcher(prefetcher);
         return;
      }
      case 14: {
         TransferStats stats = (TransferStats)this.target;
         ((PlayerEvents)listener).onTransferStats(stats);
         return;
      }
      case 15: {
         PlayerUi ui = (PlayerUi)this.target;
         ((PlayerEvents)listener).onUiState(ui.videoView.playbackState);
         return;
      }
      case 16: {
         AppUtils utils = (AppUtils)this.target;
         ((PlayerEvents)listener).onAppUtils(utils);
         return;
      }
      default: {
         // Kind 18 and any kind without a case land here; the casts and getClass() calls fail with
         // ClassCastException or NullPointerException on a wrong or null argument.
         Cell3 cell = (Cell3)this.target;
         CellListener cellListener = (CellListener)listener;
         cell.getClass();
         cellListener.getClass();
         return;
      }
      }
   }

   @Override
   public void consume(long timeUs, ByteBuffer2 data) {
      // Passes the time and data straight on, together with the outputs list of the
      // TimedMediaSource in target.
      CaptionUtil.consume(timeUs, data, ((TimedMediaSource)this.target).outputs);
   }

   @Override
   public Object get(Request request) {
      TypeArgumentsEntry entry = (TypeArgumentsEntry)this.target;
      // Each dependency is looked up from the request; the executor is the one qualified by the
      // entry held in target.
      return new HeartbeatController((Context)request.get(Context.class), ((ApplicationSettings)request.get(ApplicationSettings.class)).getKey(), request.getAll(BackupDirectoryFactory.class), request.getProvider(Factory2.class), (Executor)request.getQualified(entry));
   }

   @Override
   public long toTargetTime(long timeUs) {
      // Converts microseconds to a sample index: 1,500,000 µs at a rate of 48,000 gives 72,000,
      // and with 50,000 samples this is clamped to 49,999. Negative times clamp to 0.
      TransferListener stream = (TransferListener)this.target;
      return NumberUtils.constrain(timeUs * stream.sampleRate / 1000000L, 0L, stream.totalSamples - 1L);
   }

   @Override
   public void dispatch(ViewEvent event, Policy policy) {
      ((ValueConsumer)this.target).accept(event);
   }

   @Override
   public void client(ViewEntry entry, int code) throws RemoteException {
      // Any RemoteException from send propagates to the caller.
      entry.send(code, (ClientRequest)this.target);
   }

   @Override
   public Object construct() {
      switch(this.kind) {
      case 4: {
         // A null argument array asks the reflected constructor for no arguments.
         Constructor constructor = (Constructor)this.target;
         try {
            return constructor.newInstance(null);
         } catch (InstantiationException e) {
            throw new RuntimeException("Failed to invoke constructor '" + ReflectionUtils.describe(constructor) + "' with no args", e);
         } catch (InvocationTargetException e) {
            // The constructor's own exception is wrapped, not the InvocationTargetException around
            // it.
            throw new RuntimeException("Failed to invoke constructor '" + ReflectionUtils.describe(constructor) + "' with no args", e.getCause());
         } catch (IllegalAccessException e) {
            RecordSupport recordSupport = ReflectionUtils.recordSupport;
            throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.13.2). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
         }
      }
      default: {
         Class type = (Class)this.target;
         try {
            // Any failure is wrapped with a message that names the type and suggests an
            // InstanceCreator, a TypeAdapter or a no-args constructor.
            return InstanceAllocator.INSTANCE.newInstance(type);
         } catch (Exception e) {
            throw new RuntimeException(Texts.join(type, "Unable to create instance of ", ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem."), e);
         }
      }
      }
   }

   @Override
   public Object handle(ViewScope scope, Policy policy, int flags) {
      switch(this.kind) {
      case 22:
         // Kind 22 hands the Binding in target to the scope together with the policy.
         return scope.bind(policy, (Binding)this.target);
      default: {
         ViewListener listener = (ViewListener)this.target;
         Unit unit = Unit.INSTANCE;
         // A disposed scope gets neither the event nor a new schedule; Unit is returned either
         // way.
         if(!scope.isDisposed()) {
            listener.dispatch(scope.event, policy);
            ViewDispatch.schedule(scope, policy, flags, new TaskFlag(0));
         }
         return Unit.INSTANCE;
      }
      }
   }

   /**
    * Sends request.body as gzipped JSON in a POST to request.url and turns the outcome into a
    * DownloadResponse. Network failures while sending map to 500 and encoding or write failures
    * map to 400. A redirect returns its code with the Location URL, a 200 returns the wait time
    * from the reply, and any other status returns just its code.
    */
   public DownloadResponse doSend(EncoderConfig request) throws IOException {
      TransportConfig config = (TransportConfig)this.target;
      URL url = (URL)request.url;
      String tag = ViewHelper.buildLogTag("CctTransportBackend");
      // Level 4 is Log.INFO, so the URL is logged only when info logging is on for this tag.
      if(Log.isLoggable(tag, 4)) {
         Log.i(tag, String.format("Making request to: %s", new Object[]{url}));
      }

      HttpURLConnection connection = (HttpURLConnection)url.openConnection();
      connection.setConnectTimeout(30000);
      connection.setReadTimeout(config.readTimeout);
      connection.setDoOutput(true);
      // Redirects are not followed here; 301, 302 and 307 are returned below with the Location
      // URL.
      connection.setInstanceFollowRedirects(false);
      connection.setRequestMethod("POST");
      connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", new Object[]{"3.1.8"}));
      connection.setRequestProperty("Content-Encoding", "gzip");
      connection.setRequestProperty("Content-Type", "application/json");
      connection.setRequestProperty("Accept-Encoding", "gzip");
      String apiKey = (String)request.apiKey;
      if(apiKey != null) {
         connection.setRequestProperty("X-Goog-Api-Key", apiKey);
      }

      // Closing these streams writes the gzip trailer before getResponseCode is called below, so
      // the server receives the whole body.
      try (OutputStream outputStream = connection.getOutputStream();
           OutputStream stream = new GZIPOutputStream(outputStream)) {
         DataEncoder encoder = config.encoder;
         LogBatch body = (LogBatch)request.body;
         BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream));
         EncoderSettings settings = (EncoderSettings)encoder.settings;
         JsonEncoderContext context = new JsonEncoderContext(writer, settings.objectEncoders, settings.valueEncoders, settings.fallbackEncoder, settings.ignoreNulls);
         context.add(body);
         context.close();
         context.out.flush();
      } catch (ConnectException | UnknownHostException e) {
         ViewHelper.logError("CctTransportBackend", "Couldn't open connection, returning with 500", e);
         return new DownloadResponse(500, (URL)null, 0L);
      } catch (TransportException | IOException e) {
         ViewHelper.logError("CctTransportBackend", "Couldn't encode request, returning with 400", e);
         return new DownloadResponse(400, (URL)null, 0L);
      }

      // An IOException from here on is not caught and propagates to the caller.
      int responseCode = connection.getResponseCode();
      Integer code = responseCode;
      String statusTag = ViewHelper.buildLogTag("CctTransportBackend");
      if(Log.isLoggable(statusTag, 4)) {
         Log.i(statusTag, String.format("Status Code: %d", new Object[]{code}));
      }

      ViewHelper.logDebug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
      ViewHelper.logDebug("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
      if(responseCode != 302 && responseCode != 301 && responseCode != 307) {
         if(responseCode != 200) {
            return new DownloadResponse(responseCode, (URL)null, 0L);
         }

         // The reply is unzipped only when the server marks it gzip; otherwise the raw stream is
         // read.
         try (InputStream inputStream = connection.getInputStream();
              InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
            long waitMillis = ServerReply.read(new BufferedReader(new InputStreamReader(stream))).waitMillis;
            return new DownloadResponse(responseCode, (URL)null, waitMillis);
         }
      }

      // An absent Location header makes the URL constructor throw MalformedURLException, which is
      // an IOException.
      return new DownloadResponse(responseCode, new URL(connection.getHeaderField("Location")), 0L);
   }

   @Override
   public Object invoke(Object key, Object items) {
      // Maps each item of the list with an ElementMapper built from the mapping's index and the
      // given key.
      ElementMapping mapping = (ElementMapping)this.target;
      List list = (List)items;
      ElementIndex index = mapping.index;
      return CommonUtils2.transform(list, new ElementMapper(index, key));
   }
    }
}
