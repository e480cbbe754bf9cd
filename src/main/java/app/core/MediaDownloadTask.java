/*
 * Runs one of three jobs chosen by mode, reading eight untyped slots whose meaning depends on that
 * mode. Mode 0 runs a job body, stores either a JSON result or an error code in a ClientJob
 * record, and reports the outcome through the runner's callbacks in a finally block. Mode 1
 * refreshes a MainActivity's guide, or signals a failure, according to a TaskState. Any other mode
 * downloads a catalog item through MediaDownloadService, then releases its resources, logs any
 * failure and posts a user-facing message to the service's main handler.
 */
package app.core;

import android.content.Context;
import android.util.Log;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;
import bg.orbit.tv.download.MediaDownloadService;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

public final class MediaDownloadTask implements Runnable {
   public final Object callback;
   public final Object extras;
   public final Object items;
   /**
    * Picks the branch in run. The other fields are cast to the types of that branch, so a mode
    * that does not match the supplied objects fails with ClassCastException.
    */
   public final int mode;
   public final Object primary;
   public final Object secondary;
   public final Object source;
   public final Object target;

   public MediaDownloadTask(Object primary, Object secondary, Object target, Object source, Object callback, Object extras, Object items, int mode) {
      this.mode = mode;
      this.primary = primary;
      this.secondary = secondary;
      this.target = target;
      this.source = source;
      this.callback = callback;
      this.extras = extras;
      this.items = items;
   }

   @Override
   public final void run() {
      int mode = this.mode;
      String errorCode = null;
      Object found = null;
      switch (mode) {
         case 0: {
            SubtitleTask checkActive = (SubtitleTask)this.primary;
            DispatchTask6 prepare = (DispatchTask6)this.secondary;
            ClientJob record = (ClientJob)this.target;
            SubtitleTask body = (SubtitleTask)this.source;
            ChannelTaskHolder runner = (ChannelTaskHolder)this.callback;
            String key = (String)this.extras;
            Tool spec = (Tool)this.items;
            try {
               // checkActive is called before prepare, after it and again after the body, so a
               // failure it raises at any stage means no result is stored.
               checkActive.invoke();
               prepare.invoke();
               checkActive.invoke();
               // The state moves from running to either complete or failed, and the finally block
               // reports whichever state was reached.
               record.state = "running";
               JsonElement value = (JsonElement)body.invoke();
               checkActive.invoke();
               // A result whose JSON text is longer than 262144 characters is rejected here and
               // recorded as failed by the catch below.
               if (value.toString().length() > 262144) {
                  throw new IllegalArgumentException("Failed requirement.");
               }
               record.value = value;
               record.state = "complete";
            } catch (Exception e) {
               // Report the innermost cause
               Throwable cause = e;
               // Walks to the deepest cause. For a wrapper around a wrapper around an IOException,
               // the error code is taken from the IOException.
               while (cause.getCause() != null) {
                  cause = cause.getCause();
                  Intrinsics.checkNotNull(cause);
               }
               // A code is kept only if ERROR_MESSAGES contains it. A null or unknown code falls
               // back to operation_failed.
               String code = AgentErrorCodes.errorCodeOf(cause);
               if (code != null) {
                  if (AgentErrorCodes.ERROR_MESSAGES.containsKey(code)) {
                     errorCode = code;
                     found = errorCode;
                  }
                  if (found == null) {
                     errorCode = "operation_failed";
                     found = errorCode;
                  }
               } else {
                  errorCode = "operation_failed";
                  found = errorCode;
               }
               record.error = errorCode;
               record.state = "failed";
            } finally {
               // Runs whether the body succeeded or failed. It stores the sink's value as done and
               // passes the key, the spec name and the final state to the filter.
               record.done = ((Number)((ResultTask)runner.sink).invoke()).longValue();
               ((SwitchLambda)runner.filter).invoke(key, spec.name, record.state);
            }
            return;
         }
         case 1: {
            MainActivity activity = (MainActivity)this.primary;
            Converter converter = (Converter)this.secondary;
            Object request = this.target;
            TaskState state = (TaskState)this.source;
            ResultTask onFailed = (ResultTask)this.callback;
            Map map = (Map)this.extras;
            List list = (List)this.items;
            LinkedHashSet instances = MainActivity.instances;
            // Does nothing unless the activity is not destroyed, its player is ready and the
            // converter returns true for this request.
            if (!activity.isDestroyed() && activity.isPlayerReady && (Boolean)converter.convert(request)) {
               // FAILED calls onFailed and CANCELLED does nothing. Every other state passes the
               // map's values and the list to updateGuide, but only when the map is not null.
               switch (state) {
                  case FAILED: {
                     onFailed.invoke();
                     break;
                  }
                  case CANCELLED:
                     break;
                  default:
                     if (map != null) {
                        activity.updateGuide(CollectionsKt.toList(map.values()), list, true);
                     }
                     break;
               }
            }
            return;
         }
         default: {
            AppComponent job = (AppComponent)this.primary;
            MediaDownloadService service = (MediaDownloadService)this.secondary;
            CancellableScope runner = (CancellableScope)this.target;
            RequestHandle session = (RequestHandle)this.source;
            CatalogItem item = (CatalogItem)this.callback;
            RecordingDestination destination = (RecordingDestination)this.extras;
            List list = (List)this.items;
            DownloadLogger logger = MediaDownloadService.currentState;
            SourceRepository downloadSource = job.getSourceRepository();
            Wrapper holder = new Wrapper();
            ByteCounter progress = new ByteCounter();
            Object result;
            try {
               // Resolves the stream inside the runner's cancellable scope. The holder may receive
               // a Disposable, which the cleanup below disposes.
               ResolvedStream stream = (ResolvedStream)runner.runCancellable(new DownloadStep(downloadSource, item, session, job, holder, 8));
               // Checked again after resolving so a cancelled session stops before any downloader
               // is built.
               session.throwIfCancelled();
               Context applicationContext = service.getApplicationContext();
               Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
               AtomicBoolean cancelled = service.cancelled;
               // Wraps AtomicBoolean.get on the service's cancelled flag as a function that the
               // ManifestReader can call.
               ActionTask10 isCancelled = new ActionTask10(0, cancelled, AtomicBoolean.class, "get", "get()Z", 0, 0, 22);
               // Stored on the service while the download runs, and set back to null afterwards
               // whatever the outcome.
               ManifestReader controller = service.controller = new ManifestReader(applicationContext, isCancelled);
               Context downloaderContext = service.getApplicationContext();
               Intrinsics.checkNotNullExpressionValue(downloaderContext, "getApplicationContext(...)");
               MediaDownloader downloader = new MediaDownloader(downloaderContext);
               // On failure the downloader is closed quietly with the error attached and the error
               // is rethrown. On success it is closed normally.
               try {
                  result = (String)downloader.download(destination, list, new CallbackRouter(controller, item, stream, progress, service, 5));
               } catch (Throwable e) {
                  ViewHelper.closeQuietly(downloader, e);
                  throw e;
               }
               downloader.close();
            } catch (Throwable e) {
               // Any failure, including one during setup, is captured as a Kotlin Result failure
               // so the cleanup and message steps below still run.
               result = ResultKt.createFailure(e);
            }
            service.controller = null;
            try {
               // Each cleanup failure is caught and dropped so it cannot replace the download's
               // own outcome.
               Disposable disposable = (Disposable)holder.value;
               if (disposable != null) {
                  disposable.dispose();
               }
            } catch (Throwable e) {
               ResultKt.createFailure(e);
            }
            try {
               session.close();
            } catch (Throwable e) {
               ResultKt.createFailure(e);
            }
            Throwable error = Outcome4.exceptionOf(result);
            if (error != null) {
               // A failure is logged only when the service's cancelled flag is not set. The log
               // text is up to 8 entries of a sequence generated from the error, joined by
               // newlines.
               if (!service.cancelled.get()) {
                  found = error;
               }
               if (found != null) {
                  Log.w("MediaDownload", kotlin.sequences.SequencesKt.joinToString(kotlin.sequences.SequencesKt.take(kotlin.sequences.SequencesKt.generateSequence(found, new MappingCallback(0)), 8), "\n", "", "", -1, "...", new MappingCallback(1)));
               }
            }
            Throwable failure = Outcome4.exceptionOf(result);
            String message;
            if (failure == null) {
               // On success the result is the string that download returned, and it fills the
               // completion message.
               message = service.getString(R.string.media_download_complete, (String)result);
            } else if (!service.cancelled.get() && !(failure instanceof CancellationException)) {
               boolean isDownloadError = failure instanceof ProblemException;
               if (isDownloadError && ((ProblemException)failure).problem == FileStatus.NOT_FILE) {
                  message = service.getString(R.string.media_download_not_file);
               } else if (isDownloadError) {
                  message = service.getString(R.string.media_download_incomplete);
               } else if (failure instanceof ProviderException && ((ProviderException)failure).type == ErrorType.CONNECTION_LIMIT) {
                  message = service.getString(R.string.media_download_stream_busy);
               } else {
                  message = service.getString(R.string.media_download_error, ErrorMessages.describe(service, failure));
               }
            } else {
               message = service.getString(R.string.media_download_cancelled);
            }
            Intrinsics.checkNotNullExpressionValue(message, "fold(...)");
            // Hands the service, the item and the chosen message to a TaskRunner posted on the
            // service's main handler.
            service.mainHandler.post(new TaskRunner(19, service, item, message));
            return;
         }
      }
   }
}
