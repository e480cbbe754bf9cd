package app.core;

/**
 * Library code the app's copy had merged into MultiWrapper2's roles, kept unchanged and not built: Media3's
 * listener dispatch, seek map and segment index, Guava's futures and splitter, androidx ProfileInstaller's result
 * diagnostics, DataStore's file steps, androidx core's window insets controllers, Play services' task clocks. The
 * app uses the real libraries.
 */
final class MultiWrapper2Copy {
    /** The members as they stood in the app's MultiWrapper2. */
    static final class MultiWrapper2 {

	@Override
	public Object resolveSymlink(ResolveContext context, EncryptedKey key, PathRef ref, ResultSink sink) throws RetryableException {
		byte[] pathBytes = HttpUtils.defaultBytes;
		// Status code of a create that stopped on a symbolic link
		if (((CompoundInfo) key.getInfo()).type == 2147483693L) {
			ValueList2 extras = key.extras;
			int index = 0;
			SymlinkData symlink;
			// Finds the first SymlinkData in extras. Null extras and a list without one both leave
			// symlink null, and that throws below.
			found: {
				missing: {
					if (extras != null) {
						ArrayList items = extras.items;
						int size = items.size();
						int position = 0;
						Element element;
						do {
							if (position >= size) {
								break missing;
							}
							Object item = items.get(position);
							position++;
							element = (Element) item;
						} while (!(element instanceof SymlinkData));
						symlink = (SymlinkData) element;
						break found;
					}
				}
				symlink = null;
			}
			if (symlink == null) {
				throw new RetryableException(((CompoundInfo) key.getInfo()).type, "Create failed for " + ref + ": missing symlink data");
			}
			String path = ref.path;
			// unparsedLength counts bytes at the end of the path, so the path is sliced as encoded
			// bytes, not chars. A length larger than the byte count makes the String constructor
			// throw.
			int unparsedLength = symlink.length;
			byte[] bytes;
			if (path == null) {
				bytes = pathBytes;
			} else {
				bytes = path.getBytes(Encodings.charset);
			}
			Charset charset;
			String unparsed = new String(bytes, bytes.length - unparsedLength, unparsedLength, charset = Encodings.charset);
			String target = symlink.name;
			String resolved;
			// An absolute target is joined with the unparsed tail. A relative one replaces
			// everything after the last backslash of the parsed prefix.
			if (!symlink.relative) {
				resolved = StringBuilders.joinPath(target, unparsed);
			} else {
				if (path != null) {
					pathBytes = path.getBytes(charset);
				}
				String parsed = new String(pathBytes, 0, pathBytes.length - unparsedLength, charset);
				StringBuilder builder = new StringBuilder();
				int lastIndexOf = parsed.lastIndexOf("\\");
				if (lastIndexOf != -1) {
					builder.append(parsed, 0, lastIndexOf);
					builder.append('\\');
				}
				resolved = StringBuilders.appendPath(builder, target, unparsed);
			}
			ArrayList list = new ArrayList<>();
			int start = 0;
			while (true) {
				// 92 is '\\'. Repeated backslashes give empty segments, and those are kept.
				int indexOf = resolved.indexOf(92, start);
				if (indexOf == -1) {
					break;
				}
				list.add(resolved.substring(start, indexOf));
				start = indexOf + 1;
			}
			list.add(resolved.substring(start));
			// Drop "." segments and let ".." remove the segment before it
			int current = 0;
			while (current < list.size()) {
				String part = (String) list.get(current);
				if (".".equals(part)) {
					list.remove(current);
					continue;
				}
				if ("..".equals(part)) {
					// A leading ".." has no parent and is dropped alone. ["a","b","..","c"]
					// becomes ["a","c"].
					if (current > 0) {
						list.remove(current);
						current--;
					}
					list.remove(current);
					continue;
				}
				current++;
			}
			StringBuilder builder = new StringBuilder();
			// index is still 0 from its declaration, so the join starts at the first segment.
			for (; index < list.size(); index++) {
				if (index > 0) {
					builder.append('\\');
				}
				builder.append((String) list.get(index));
			}
			String normalized = builder.toString();
			// Only the path changes. Host and share are carried over from ref.
			return sink.emit(new PathRef(ref.host, ref.share, normalized));
		}
		// Any other status passes ref through unchanged.
		return sink.emit(ref);
	}

	@Override
	public void onMetadata(final VideoSize videoSize) {
		Iterator<ListenerEntry> iterator = ((ListenerHolder) delegate).listeners.iterator();
		while (iterator.hasNext()) {
			final ListenerEntry entry = (ListenerEntry) iterator.next();
			final PlaybackCallbacks listener = entry.listener;
			// Each listener runs on its own executor, so there is no ordering across listeners.
			entry.executor.execute(new TaskRunnable(11, listener, videoSize));
		}
	}

	@Override
	public void onEvent(PlaybackEvent event) {
		Iterator<ListenerEntry> iterator = ((ListenerHolder) delegate).listeners.iterator();
		while (iterator.hasNext()) {
			final ListenerEntry entry = (ListenerEntry) iterator.next();
			// A separate wrapper is built for each listener. -9223372036854775807 is
			// Long.MIN_VALUE + 1.
			TimedException wrapped = TimedException.wrap(event, -9223372036854775807L);
			final PlaybackCallbacks listener = entry.listener;
			entry.executor.execute(new DispatchTask9(2, entry, listener, wrapped));
		}
	}

	@Override
	public ListenableFuture call() {
		final int i = kind;
		final It executor = It.INSTANCE;
		switch (i) {
			case 18:
				final UserManager userManager = UserManagerHolder.instance;
				// Kind 18 runs the callable on It.INSTANCE and returns the task itself as the
				// future.
				final Callable callable = ((Callable) delegate);
				final CallableTask task = new CallableTask(callable);
				executor.execute(task);
				return task;
			default:
				final CacheWriter writer = ((CacheWriter) delegate);
				final SequentialExecutor2 sequential = (SequentialExecutor2) writer.executor;
				final Uri uri = (Uri) Futures.getDone((ListenableFuture) writer.source);
				ListenableFuture future;
				try {
					future = Futures.immediateFuture(writer.openStream(uri));
				} catch (IOException e) {
					final OptionalValue fallbackOptional = (OptionalValue) writer.fallbackOptional;
					// getClass() is a null check: a missing optional or fallback throws
					// NullPointerException instead of yielding a failed future.
					fallbackOptional.getClass();
					// NotFoundError, direct or as the cause, fails the future without the fallback
					// or the follow-up step.
					if (e instanceof NotFoundError || e.getCause() instanceof NotFoundError) {
						future = Futures.immediateFailedFuture(e);
					}
					else {
						final Fallback fallback = (Fallback) fallbackOptional.value;
						fallback.getClass();
						ListenableFuture recovered;
						// Only a FallbackError cause reads the fallback source. IOExceptions from
						// it are mapped through SwitchFunction with the original error.
						if (e.getCause() instanceof FallbackError) {
							recovered = Futures.catchingAsync(Futures.transformAsync(Futures.immediateFuture(fallback.source), AsyncTasks.scheduledTask(new AsyncFileOp(writer, 2)), sequential), IOException.class, new SwitchFunction(5, e), executor);
						}
						else {
							recovered = Futures.immediateFailedFuture(e);
						}
						// AsyncFileOp step 1 is chained after both the recovered and the failed
						// outcome.
						future = Futures.transformAsync(recovered, AsyncTasks.scheduledTask(new AsyncFileOp(writer, 1)), sequential);
					}
				}
				return future;
		}
	}

	@Override
	public void applyConfig(Options options) {
		((ControlFlow) delegate).applyConfig(options);
	}

	@Override
	public StateProvider getStorage() {
		return (PlayerState2) delegate;
	}

	@Override
	public long seekTo(long l) {
		return 0L;
	}

	@Override
	public Object get() {
		Context context = (Context) ((Provider4) delegate).get();
		int intValue = Integer.valueOf(EventDatabaseHelper.SCHEMA_VERSION);
		return new EventDatabaseHelper(intValue, context, "com.google.android.datatransport.events");
	}

	@Override
	public Object collect(FlowSink sink, SinkContext context) {
		return ((Task) delegate).collect(new SinkContext(sink, null), context);
	}

	/**
	 * Codes 9 and unknown codes log an empty string. For 6, 7 and 8, data is cast to Throwable, so
	 * it must be one or null.
	 */
	@Override
	public void onResultReceived(int code, Object data) {
		String s;
		switch (code) {
			case 1:
				s = "RESULT_INSTALL_SUCCESS";
				break;
			case 2:
				s = "RESULT_ALREADY_INSTALLED";
				break;
			case 3:
				s = "RESULT_UNSUPPORTED_ART_VERSION";
				break;
			case 4:
				s = "RESULT_NOT_WRITABLE";
				break;
			case 5:
				s = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
				break;
			case 6:
				s = "RESULT_BASELINE_PROFILE_NOT_FOUND";
				break;
			case 7:
				s = "RESULT_IO_EXCEPTION";
				break;
			case 8:
				s = "RESULT_PARSE_EXCEPTION";
				break;
			case 10:
				s = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
				break;
			case 11:
				s = "RESULT_DELETE_SKIP_FILE_SUCCESS";
				break;
			default:
				s = "";
				break;
		}
		if (code != 6 && code != 7 && code != 8) {
			Log.d("ProfileInstaller", s);
		} else {
			Log.e("ProfileInstaller", s, (Throwable) data);
		}
		((ProfileInstallReceiver) delegate).setResultCode(code);
	}

	@Override
	public Object resolveWith(ResolveContext context, PathRef ref, PathResultSink sink) {
		return sink.emit(ref);
	}

	@Override
	public long getDuration(long l, long l1) {
		return 0L;
	}

	@Override
	public long clampValue(long l, long l1) {
		return l1;
	}

	@Override
	public long one(long l) {
		return 1L;
	}

	@Override
	public long availableCount(long l, long l1) {
		return 1L;
	}

	@Override
	public long getOffset(long l, long l1) {
		return 0L;
	}

	@Override
	public long getDefaultValue(long l, long l1) {
		return -9223372036854775807L;
	}

	@Override
	public long zero() {
		return 0L;
	}

	@Override
	public LongMapper getRecord(long l) {
		return (LongMapper) delegate;
	}

	@Override
	public void onStart() {
		Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
	}

	@Override
	public void onComplete() {
	}

	@Override
	public ClockReading getLocalTime() {
		return ((Task) delegate).getLocalTime();
	}

	@Override
	public void onStart3() {
		final Iterator<ListenerEntry> iterator = ((ListenerHolder) delegate).listeners.iterator();
		while (iterator.hasNext()) {
			final ListenerEntry entry = (ListenerEntry) iterator.next();
			final PlaybackCallbacks listener = entry.listener;
			final Executor executor = entry.executor;
			Objects.requireNonNull(listener);
			executor.execute(new DispatchTask14(listener, 2));
		}
	}

	@Override
	public void onStop() {
		final Iterator<ListenerEntry> iterator = ((ListenerHolder) delegate).listeners.iterator();
		while (iterator.hasNext()) {
			final ListenerEntry entry = (ListenerEntry) iterator.next();
			final PlaybackCallbacks listener = entry.listener;
			final Executor executor = entry.executor;
			Objects.requireNonNull(listener);
			executor.execute(new DispatchTask14(listener, 1));
		}
	}

	/**
	 * Synchronized on this instance. The delegate must be the LinkedHashSet from the default
	 * branch of MultiWrapper2(int).
	 */
	synchronized public void removeRoute(final ConnectionRoute route) {
		Intrinsics.checkNotNullParameter(route, "route");
		((LinkedHashSet) this.delegate).remove(route);
	}

	@Override
	public Iterator findMatches(final TextSplitterSource splitter, final CharSequence charSequence) {
		return new SplitterIterator(this, splitter, charSequence, 1);
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	public MultiWrapper2(int kind, boolean ignored) {
		this.kind = kind;
	}

	public MultiWrapper2(ValueHolder holder) {
		kind = 3;
		delegate = (HeldValue) holder.value;
	}

	public MultiWrapper2(int kind) {
		this.kind = kind;
		switch (kind) {
			case 12:
				delegate = new SparseArray<>();
				return;
			case 16:
				delegate = Collections.synchronizedMap(new SmallMap(0));
				return;
			default:
				delegate = new LinkedHashSet<>();
				return;
		}
	}

	public MultiWrapper2(View view) {
		kind = 8;
		// On API 30 and later, the Api30 controller also gets its view field set directly.
		if (Build.VERSION.SDK_INT >= 30) {
			ViewControllerApi30 controller = new ViewControllerApi30(3, view);
			controller.view = view;
			delegate = controller;
		} else {
			delegate = new ViewControllerLegacy(3, view);
		}
	}
    }
}
