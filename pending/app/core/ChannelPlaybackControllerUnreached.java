package app.core;

/**
 * ChannelPlaybackController's members that no code in the app calls (nothing calls createStreamProvider,
 * Java or Kotlin): they name a class the app does not have (OutputTarget), so they
 * cannot compile and nothing could run them. Kept here as written, out of the build; the JobTask
 * kind 12 they create went to JobTaskUnreached with them.
 */
final class ChannelPlaybackControllerUnreached {
	public final MultiTask createStreamProvider(FileCache             file,
												PipeHandle            uri,
												AudioMode             engine,
												int                   bufferSeconds)
	{
		// Loopback is used unless a cache directory exists and the engine supports a local
		// playlist.
		OutputTarget store = new OutputTarget((file.directory != null && engine.supports(EngineFeature.LOCAL_PLAYLIST) ? StreamSource.FILE : StreamSource.LOOPBACK) == StreamSource.LOOPBACK, new StreamUpdateCallback(bufferSeconds, this, 3));
		Set<String>                      set  = TrackedWork.mediaExtensions;
		Long valueOf;

		if (file.directory == null)
		{
			// With no cache directory the limit is fixed at 4 GiB (2^32 bytes).
			valueOf = 4294967296L;
		}
		else
		{
			// a quarter of the free and in-use bytes, capped at 4 GiB; null below 64 MiB
			long   fileLength = file.storage.freeBytes();
			long                             size = fileLength + TrackedWork.activeBytes.get();

			// A negative sum is clamped to 0, which then yields null.
			if (size < 0)
			{
				size = 0L;
			}

			// For example, 10 GiB free plus 2 GiB in use gives 3 GiB. 20 GiB gives 5 GiB, capped
			// to 4 GiB. 200 MiB gives 50 MiB, which is below 64 MiB, so null.
			long minStart = Math.min(4294967296L, size / 4);

			if (minStart >= 67108864L)
			{
				valueOf = minStart;
			}
			else
			{
				valueOf = null;
			}
		}

		Set<String>                      set2 = ProviderException.ERROR_CODES;
		StreamBuffer buffer = (StreamBuffer) MediaUtils2.runWrapping("provider.buffer.unavailable_for_stream", new JobTask(12, file, uri, store));

		return new MultiTask(file, buffer, valueOf, store);
	}

	/*
	 * The queue field that nothing reads (no ".dispatcher" on a ChannelPlaybackController, Java or Kotlin),
	 * set in the constructor from classes the app does not have (ActionQueue, BoundAction, a one-argument
	 * ValueSupplier). Kept here as written, out of the build.
	 */
	public final ActionQueue          dispatcher;

	{
		this.dispatcher    = new ActionQueue(new BoundAction(5, new ValueSupplier(6)));
	}
}
