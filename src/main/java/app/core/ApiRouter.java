/*
 * Answers the web panel's JSON API requests and maps failures to localized JSON errors. route
 * strips the "/api/" prefix and builds a context localized from the Accept-Language header. It
 * then offers the request to StorageApi, the inline backup routes, ApiRoutes, the POST "guide" and
 * "recordings" RPC routes, the GET paths and finally the remaining action paths, and the first
 * non-null response wins. handle wraps route and turns PIN, coded and busy exceptions into JSON
 * error bodies. The static ROUTES map holds a request schema for each route. The ApiJobRunner
 * built in the constructor is owned by the router and released by close.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import java.time.DateTimeException;

import java.io.Closeable;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.function.Supplier;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class ApiRouter implements Closeable {
   public final Context context;
   public final SourceRepository repository;
   public final ChannelAccess channels;
   public final GuideRepository guide;
   public final ParentalGate parental;
   public final AgentSettings settings;
   public final ViewingHistoryManager history;
   public final RecordingProvider recordings;
   public final PlaybackCoordinator playback;
   public final RecordingStore storage;
   public final BackupService backup;
   public final Authorizer agentAccess;
   public final ScreenController screen;
   public final WebOffSwitch progressSource;
   public final ActionTask10 inviteCodes;
   public final ContextHolder device;
   /**
    * Created from the context in the constructor and closed in close(). Its progress method is
    * handed to each WebBackupApi as a supplier, so backup responses can read progress after the
    * router is built.
    */
   public final ApiJobRunner progress;
   /**
    * Allowed values for the "kind" query parameter of GET "tasks": the names of every ReminderKind
    * entry, in entry order, built in the static initializer.
    */
   public static final EnumValueRule KINDS;
   /**
    * Route name to request schema, in insertion order: ApiRoutes and StorageApi schemas first,
    * then the history, guide and recordings routes added in the static initializer.
    */
   public static final LinkedHashMap ROUTES;

   /**
    * Every parameter except progressSource and inviteCodes is checked for null before any field is
    * assigned, so a null one throws at construction with the parameter's name. catalogue is
    * checked but not stored.
    */
   public ApiRouter(
      Context context, SourceRepository repository, ChannelAccess channels, GuideRepository guide, ParentalGate parental, AgentSettings settings, ViewingHistoryManager history, RecordingProvider recordings, CatalogueService catalogue, PlaybackCoordinator playback, RecordingStore storage, BackupService backup, Authorizer agentAccess, ScreenController screen, WebOffSwitch progressSource, ActionTask10 inviteCodes, ContextHolder device
   ) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(repository, "repository");
      Intrinsics.checkNotNullParameter(channels, "channels");
      Intrinsics.checkNotNullParameter(guide, "guide");
      Intrinsics.checkNotNullParameter(parental, "parental");
      Intrinsics.checkNotNullParameter(settings, "settings");
      Intrinsics.checkNotNullParameter(history, "history");
      Intrinsics.checkNotNullParameter(recordings, "recordings");
      Intrinsics.checkNotNullParameter(catalogue, "catalogue");
      Intrinsics.checkNotNullParameter(playback, "playback");
      Intrinsics.checkNotNullParameter(storage, "storage");
      Intrinsics.checkNotNullParameter(backup, "backup");
      Intrinsics.checkNotNullParameter(agentAccess, "agentAccess");
      Intrinsics.checkNotNullParameter(screen, "screen");
      Intrinsics.checkNotNullParameter(device, "device");
      this.context = context;
      this.repository = repository;
      this.channels = channels;
      this.guide = guide;
      this.parental = parental;
      this.settings = settings;
      this.history = history;
      this.recordings = recordings;
      this.playback = playback;
      this.storage = storage;
      this.backup = backup;
      this.agentAccess = agentAccess;
      this.screen = screen;
      this.progressSource = progressSource;
      this.inviteCodes = inviteCodes;
      this.device = device;
      // Built here rather than injected, so each router has its own runner, and close() must be
      // called to release it.
      this.progress = new ApiJobRunner(context);
   }

   /**
    * Reads the mandatory "id" field. An absent key throws InvalidArgumentException naming "id". A
    * present value is first passed to ParamTypes.idValidator, which runs before the string is
    * read, and only then returned as a string.
    */
   public static String requireId(JsonObject json) {
      ValidatorBase kind = ParamTypes.idValidator;
      Intrinsics.checkNotNullParameter(kind, "kind");
      JsonElement id = json.get("id");
      if (id == null) {
         throw new InvalidArgumentException("id", "Missing field 'id'.");
      } else {
         // Validation runs before asString, so a value of the wrong JSON type is reported by the
         // validator rather than failing during the conversion.
         kind.check("id", id);
         String value = id.asString();
         Intrinsics.checkNotNullExpressionValue(value, "getAsString(...)");
         return value;
      }
   }

   /**
    * Builds the HTTP 400 body for a rejected parental PIN, always with code "parental_pin". A Wait
    * reason gives a pluralised retry message: seconds = 30 selects the plural form for 30 and
    * inserts 30. Any other reason, including a null one, gives the generic invalid-PIN text.
    */
   public static HttpResponse errorResponse(PinException error, Context context) {
      VerifyErrorCode reason = error.reason;
      // A null reason becomes VerifySuccess.SUCCESS, which is not a Wait, so it ends in the
      // invalid-PIN branch below.
      if (reason == null) {
         reason = VerifySuccess.SUCCESS;
      }

      String message;
      if (reason instanceof Wait) {
         Resources resources = context.getResources();
         int seconds = ((Wait)reason).seconds;
         message = resources.getQuantityString(bg.orbit.tv.R.plurals.parental_retry_seconds, seconds, Integer.valueOf(seconds));
         Intrinsics.checkNotNullExpressionValue(message, "getQuantityString(...)");
      } else {
         message = context.getResources().getString(bg.orbit.tv.R.string.parental_invalid);
         Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
      }

      return MediaCodecHelper.buildJsonBody(400, MapsKt.mapOf(new Pair[]{new Pair("error", message), new Pair("code", "parental_pin")}), 4);
   }

   /**
    * The body shared by every action route that has no data to return: {"ok": true}.
    */
   public static HttpResponse okResponse() {
      Boolean ok = Boolean.TRUE;
      return MediaCodecHelper.buildJsonBody(0, MapsKt.mapOf(new Pair("ok", ok)), 6);
   }

   // Returns the string value of the key, or "" when it is missing or JSON null.
   public static String optString(ApiRouter router, JsonObject json, String key) {
      JsonElement element = json.get(key);
      if (element != null) {
         if (element instanceof EmptyInstance) {
            element = null;
         }

         if (element != null) {
            String value = element.asString();
            if (value != null) {
               return value;
            }
         }
      }

      return "";
   }

   /**
    * Runs route and converts three exception families into JSON error responses using the caller's
    * localized context. Any other exception thrown by route, including IllegalStateException and
    * LogClearFailure when route does not catch them, propagates to the caller.
    */
   public final HttpResponse handle(WebRequest request, JsonObject payload, Context localized) throws PackageManager.NameNotFoundException, IOException, URISyntaxException, ProviderException {
      HttpResponse response;
      try {
         return this.route(request, payload);
      } catch (PinException error) {
         response = errorResponse(error, localized);
      } catch (CodedError error) {
         String code = error.code;
         // Codes missing from CodedError.handlers fall back to status 409 with a generic message
         // chooser.
         Pair handler = (Pair)((Map)CodedError.handlers).get(code);
         if (handler == null) {
            ReduceFunction fallback = new ReduceFunction(22);
            handler = new Pair(Integer.valueOf(409), fallback);
         }

         int status = ((Number)handler.getFirst()).intValue();
         ReduceFunction chooser = (ReduceFunction)handler.getSecond();
         // The chooser turns the localized context and the error's detail into the message text.
         // The response carries the looked-up status with the original code. For example, an
         // unmapped code yields status 409 with the fallback chooser's text.
         Object message = chooser.invoke(localized, error.detail);
         response = MediaCodecHelper.buildJsonBody(status, MapsKt.mapOf(new Pair[]{new Pair("error", message), new Pair("code", code)}), 4);
      } catch (BusyException error) {
         // A retryable busy error gets the backup-specific text, and any other gets the plain
         // edit-busy text. Both answer 409 with code "busy".
         String message = localized.getString(error.retryable ? bg.orbit.tv.R.string.edit_busy_backup : bg.orbit.tv.R.string.edit_busy);
         response = MediaCodecHelper.buildJsonBody(409, MapsKt.mapOf(new Pair[]{new Pair("error", message), new Pair("code", "busy")}), 4);
      }

      return response;
   }

   /**
    * Dispatches one request by method and path. Handlers are tried in a fixed order, so a path
    * claimed by StorageApi, the backup routes or ApiRoutes never reaches the inline routes below
    * it. Every GET that nothing earlier takes ends in a 404 inside the GET block. Any other method
    * reaches the final path switch.
    */
   public final HttpResponse route(WebRequest request, JsonObject payload) throws PackageManager.NameNotFoundException, IOException, URISyntaxException, ProviderException {
      // Takes the text after the first "/api/", for example "/api/tasks" gives "tasks". A path
      // without "/api/" is used whole.
      String path = StringsKt.substringAfter(request.path, "/api/", request.path);
      // Messages produced inside route use this context, built from the Accept-Language header,
      // not the context passed to handle.
      Context localized = LocaleContexts.wrap(this.context, LanguageCodes.pickLanguage((String)request.headers.get("accept-language")));
      AppContextHolder2 contextHolder = new AppContextHolder2(localized);
      StorageApi storageApi = new StorageApi(this.storage, contextHolder);
      // A non-null response means StorageApi owned the route. Null means it did not, and dispatch
      // continues.
      HttpResponse storageResponse = storageApi.handleRequest(request.method, path, payload);
      if (storageResponse != null) {
         return storageResponse;
      }

      BackupService backupManager = this.backup;
      // Passed as a method reference, so WebBackupApi reads the runner's progress when it needs it
      // rather than a value copied now.
      Supplier progressReference = this.progress::progress;
      WebBackupApi backupApi = new WebBackupApi(backupManager, storageApi, localized, progressReference);
      String method = request.method;
      Intrinsics.checkNotNullParameter(method, "method");
      HttpResponse backupResponse;
      if (method.equals("GET")) {
         if (path.equals("backup/destinations")) {
            RecordingStore backupStorage = backupManager.storage;
            ArrayList choices = backupStorage.queryRecordings(StorageTarget.BACKUP_SAVE);
            ArrayList places = new ArrayList<>();
            int size = choices.size();
            int index = 0;
            while (index < size) {
               Object item = choices.get(index);
               index++;
               PlaceChoice choice = (PlaceChoice)item;
               String ref = choice.ref;
               StorageTarget use = StorageTarget.BACKUP_SAVE;
               Intrinsics.checkNotNullParameter(ref, "ref");
               Intrinsics.checkNotNullParameter(use, "use");
               // Each stored choice is reopened for BACKUP_SAVE use. A choice whose reference does
               // not open, or whose destination kind is DOCUMENT, is left out of the list.
               ResolvedPlace entry = backupStorage.store.openReference(ref, use);
               PlaceEntry place;
               if (entry != null) {
                  RecordingDestination destination = entry.destination;
                  if (destination.getKind() == MediaSourceType.DOCUMENT) {
                     destination = null;
                  }

                  if (destination != null) {
                     place = new PlaceEntry(choice.name, choice.ref, destination);
                  } else {
                     place = null;
                  }
               } else {
                  place = null;
               }

               if (place != null) {
                  places.add(place);
               }
            }

            // Each remaining place becomes {"name", "destination"}, with the destination in the
            // same JSON form StorageApi uses.
            ArrayList placeMaps = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(places, 10));
            int placeCount = places.size();
            int placeIndex = 0;
            while (placeIndex < placeCount) {
               Object item = places.get(placeIndex);
               placeIndex++;
               PlaceEntry place = (PlaceEntry)item;
               Pair name = new Pair("name", place.name);
               JsonObject destination = StorageApi.toDestinationJson(place.ref, place.destination);
               placeMaps.add(MapsKt.mapOf(new Pair[]{name, new Pair("destination", destination)}));
            }

            backupResponse = WebBackupApi.buildResponse(backupApi, MapsKt.mapOf(new Pair("places", placeMaps)));
         } else {
            backupResponse = null;
         }
      } else if (method.equals("POST")) {
         if (path.equals("backup/tree")) {
            JsonObject destinationJson = payload.getAsJsonObject("destination");
            Intrinsics.checkNotNullExpressionValue(destinationJson, "getAsJsonObject(...)");
            // "destination" is mandatory here, because a missing object fails the not-null check
            // above, while "cursor" may be left out.
            RecordingDestination destination = storageApi.parseDestination(destinationJson);
            List treePath = WebBackupApi.getPaths(payload);
            String cursor = WebBackupApi.getStringParam("cursor", payload);
            // Blocks until the listing task completes. A blank cursor is passed as null, which
            // requests the first page. The reply echoes the task's next cursor and backup flag.
            PageData tree = (PageData)Tasks.await(backupManager.exportNamed(StringsKt.isBlank(cursor) ? null : cursor, treePath, destination), new ValueSupplier2(1));
            Pair next = new Pair("next", tree.next);
            Pair backupFlag = new Pair("backup", tree.backup);
            ArrayList entries = tree.items;
            ArrayList itemMaps = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
            int size = entries.size();
            int index = 0;
            while (index < size) {
               Object item = entries.get(index);
               index++;
               RecordingEntry entry = (RecordingEntry)item;
               Pair name = new Pair("name", entry.name);
               itemMaps.add(MapsKt.mapOf(new Pair[]{name, new Pair("directory", entry.directory)}));
            }

            backupResponse = WebBackupApi.buildResponse(backupApi, MapsKt.mapOf(new Pair[]{next, backupFlag, new Pair("items", itemMaps)}));
         } else if (path.equals("backup/release")) {
            String cursor = WebBackupApi.getStringParam("cursor", payload);
            // The release runs on the backup service's list executor. "ok" is returned at once
            // without waiting for the release to finish.
            backupManager.listExecutor.execute(new DispatchRunnable4(11, backupManager, cursor));
            Boolean ok = Boolean.TRUE;
            backupResponse = WebBackupApi.buildResponse(backupApi, MapsKt.mapOf(new Pair("ok", ok)));
         } else if (path.equals("backup/save-storage")) {
            // These four password routes share withPassword and differ only in the index given to
            // PasswordOperation, so a new password route needs its own index and case.
            backupResponse = (HttpResponse)WebBackupApi.withPassword(payload, new PasswordOperation(backupApi, payload, 0));
         } else if (path.equals("backup/inspect-storage")) {
            backupResponse = (HttpResponse)WebBackupApi.withPassword(payload, new PasswordOperation(backupApi, payload, 1));
         } else if (path.equals("backup/restore-storage")) {
            backupResponse = (HttpResponse)WebBackupApi.withPassword(payload, new PasswordOperation(backupApi, payload, 2));
         } else if (path.equals("backup/export")) {
            try {
               // The password is kept as a char array so the finally block below can overwrite it
               // even when building the backup throws.
               char[] password = WebBackupApi.getStringParam("password", payload).toCharArray();
               Intrinsics.checkNotNullExpressionValue(password, "toCharArray(...)");
               ExportResult export;
               try {
                  BackupService exporter = backupApi.backup;
                  export = (ExportResult)Tasks.await(exporter.encryptedBackup(password, new Dispatcher(1, exporter)), new ValueSupplier2(1));
               } finally {
                  // Clear the password from memory once the backup is built.
                  Arrays.fill(password, '\0');
               }

               // The download is named from a localized string resource and marked as an
               // attachment.
               String disposition = "attachment; filename=" + localized.getResources().getString(StringResourceIds.web_backup_filename);
               Map headers = MapsKt.mapOf(new Pair("Content-Disposition", disposition));
               // The body and a dispose callback both hold the export result, so the HTTP layer
               // can stream the body and then release the result through dispose.
               ActionFunction body = new ActionFunction(8, export);
               TaskRunnable7 dispose = new TaskRunnable7(0, export, ExportResult.class, "dispose", "dispose()V", 0, 0, 11);
               backupResponse = new HttpResponse(0, null, "application/octet-stream", headers, body, dispose, 3);
            } catch (NoSpaceException error) {
               String message = localized.getResources().getString(StringResourceIds.web_backup_no_space);
               Map body = MapsKt.mapOf(new Pair[]{new Pair("error", message), new Pair("code", "no_space")});
               backupResponse = MediaCodecHelper.buildJsonBody(507, body, 4);
            }
         } else if (path.equals("backup/restore")) {
            backupResponse = (HttpResponse)WebBackupApi.withPassword(payload, new PasswordOperation(backupApi, payload, 3));
         } else {
            backupResponse = null;
         }
      } else {
         backupResponse = null;
      }

      if (backupResponse != null) {
         return backupResponse;
      }

      // ApiRoutes receives the raw query map and a holder of the localized context. A null
      // response falls through to the inline routes.
      HttpResponse routesResponse = new ApiRoutes(this.repository, this.channels, this.guide, this.parental, this.device, contextHolder).handle(request.method, path, (Map)request.query, payload);
      if (routesResponse != null) {
         return routesResponse;
      }

      // Guide RPC. The operation name comes from the body and is "" when absent. Its schema is
      // looked up before the arguments are read.
      if (Intrinsics.areEqual(request.method, "POST") && path.equals("guide")) {
         String operation = optString(this, payload, "operation");
         HttpResponse guideResponse;
         try {
            GuideMethods guideMethods = new GuideMethods(this.channels, this.guide);
            ToolSchema schema = MethodRegistry.findMethod(operation);
            // "arguments" may be left out. An empty object is then validated and dispatched, so
            // operations without parameters need no arguments field.
            JsonObject arguments = payload.getAsJsonObject("arguments");
            if (arguments == null) {
               arguments = new JsonObject();
            }

            // Validation runs before dispatch, so badly formed arguments are rejected before any
            // guide method runs.
            ArgumentValidator.validate(schema, arguments, "arguments");
            guideResponse = MediaCodecHelper.buildJsonBody(0, guideMethods.dispatch(operation, arguments, new ValueSupplier2(16)), 6);
         } catch (IllegalStateException error) {
            // Only the "stale_cursor" message becomes a 409 with the same code. Any other
            // IllegalStateException is rethrown to the caller.
            if (!Intrinsics.areEqual(error.getMessage(), "stale_cursor")) {
               throw error;
            }

            String message = localized.getString(StringResourceIds.web_programme_changed);
            guideResponse = MediaCodecHelper.buildJsonBody(409, MapsKt.mapOf(new Pair[]{new Pair("error", message), new Pair("code", "stale_cursor")}), 4);
         } catch (DateTimeException error) {
            String message = localized.getString(StringResourceIds.web_check_date);
            guideResponse = MediaCodecHelper.buildJsonBody(400, MapsKt.mapOf(new Pair("error", message)), 4);
         }

         return guideResponse;
      }

      // Recordings RPC. It follows the same pattern as the guide route but converts the arguments
      // through GsonBridge both ways around the handler.
      if (Intrinsics.areEqual(request.method, "POST") && path.equals("recordings")) {
         String operation = optString(this, payload, "operation");
         HttpResponse recordingsResponse;
         try {
            RecordingsRpcHandler handler = new RecordingsRpcHandler(new AppContextHolder(localized, 0), this.recordings);
            ToolSchema schema = RecordingMethods.find(operation);
            JsonObject arguments = payload.getAsJsonObject("arguments");
            if (arguments == null) {
               arguments = new JsonObject();
            }

            ArgumentValidator.validate(schema, arguments, "arguments");
            recordingsResponse = MediaCodecHelper.buildJsonBody(0, GsonBridge.fromGson(handler.invoke(operation, GsonBridge.toGson(arguments), new ValueSelector(8))), 6);
         } catch (IllegalStateException error) {
            String errorMessage = error.getMessage();
            // "recording_conflict" and "recording_overlap" each answer 409 under their own code
            // and message. Any other IllegalStateException message is rethrown.
            if (Intrinsics.areEqual(errorMessage, "recording_conflict")) {
               String message = localized.getString(StringResourceIds.web_schedule_changed);
               recordingsResponse = MediaCodecHelper.buildJsonBody(409, MapsKt.mapOf(new Pair[]{new Pair("error", message), new Pair("code", "recording_conflict")}), 4);
            } else {
               if (!Intrinsics.areEqual(errorMessage, "recording_overlap")) {
                  throw error;
               }

               String message = localized.getString(bg.orbit.tv.R.string.recording_overlap);
               recordingsResponse = MediaCodecHelper.buildJsonBody(409, MapsKt.mapOf(new Pair[]{new Pair("error", message), new Pair("code", "recording_overlap")}), 4);
            }
         } catch (DateTimeException error) {
            String message = localized.getString(StringResourceIds.web_check_date);
            recordingsResponse = MediaCodecHelper.buildJsonBody(400, MapsKt.mapOf(new Pair("error", message)), 4);
         }

         return recordingsResponse;
      }

      // Each GET path is matched here. An unmatched GET gets 404 with the unknown-path message and
      // never reaches the action switch below.
      if (Intrinsics.areEqual(request.method, "GET")) {
         switch (path) {
            case "agent": {
               // Reports only whether a token is stored, with the transport and path for
               // connecting. The token itself is not returned.
               Boolean hasToken = this.agentAccess.tokenStore.getToken().length() > 0;
               return MediaCodecHelper.buildJsonBody(
                  0,
                  MapsKt.mapOf(new Pair[]{new Pair("hasToken", hasToken), new Pair("transport", "streamable-http"), new Pair("path", "/mcp")}),
                  6
               );
            }
            case "tasks": {
               int page = MagProfileUtils.page((Map)request.query);
               // The kind is read against KINDS. An empty result is turned into null, so
               // TaskFilter receives null instead of a kind.
               String kindName = MagProfileUtils.queryParam((Map)request.query, "kind", KINDS);
               if (kindName.length() == 0) {
                  kindName = null;
               }

               ReminderKind kind = kindName != null ? ReminderKind.valueOf(kindName) : null;
               // Reads one page of tasks for a remote audience in the manager panel. Each task
               // becomes a flat map, with its channel reduced to a name and its kind and state
               // reduced to enum names.
               TaskPage tasks = RecordingProvider.tasksPage(this.recordings, page, new TaskFilter(kind), RequestAudience.REMOTE, 0, PanelKind.MANAGER, 8);
               Pair pageField = new Pair("page", Integer.valueOf(page));
               Pair hasMore = new Pair("hasMore", tasks.hasMore);
               Iterable items = tasks.items;
               ArrayList taskMaps = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
               for (TvTask task : (Iterable<TvTask>)items) {
                  Pair id = new Pair("id", task.getId());
                  Pair title = new Pair("title", task.getTitle());
                  Pair channel = new Pair("channel", task.getChannel().getName());
                  Pair start = new Pair("start", task.getStart());
                  Pair end = new Pair("end", task.getEnd());
                  Pair taskKind = new Pair("kind", task.getKind().name());
                  Pair state = new Pair("state", task.getState().name());
                  Long bytes = task.getBytes();
                  taskMaps.add(MapsKt.mapOf(new Pair[]{id, title, channel, start, end, taskKind, state, new Pair("bytes", bytes)}));
               }

               return MediaCodecHelper.buildJsonBody(0, MapsKt.mapOf(new Pair[]{pageField, hasMore, new Pair("items", taskMaps)}), 6);
            }
            case "history":
               return MediaCodecHelper.buildJsonBody(0, this.history.getHistoryPage(MagProfileUtils.page((Map)request.query)), 6);
            case "settings": {
               MultiTask entries = this.settings.loadSettings(LanguageCodes.pickLanguage((String)request.headers.get("accept-language")));
               Pair schema = new Pair("schema", (List)entries.source);
               Pair values = new Pair("values", (JsonObject)entries.target);
               Pair displayValues = new Pair("displayValues", (LinkedHashMap)entries.helper);
               // The version comes from the package manager. A NameNotFoundException from that
               // lookup propagates out of route.
               String versionName = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;
               Pair version = new Pair("version", versionName);
               // "active" is true exactly when the playback coordinator currently has a host.
               Boolean active = this.playback.currentHost != null;
               return MediaCodecHelper.buildJsonBody(0, MapsKt.mapOf(new Pair[]{schema, values, displayValues, version, new Pair("active", active)}), 6);
            }
            case "recording/files": {
               RecordingsRpcHandler handler = new RecordingsRpcHandler(new AppContextHolder(localized, 0), this.recordings);
               JsonObject arguments = new JsonObject();
               // Builds the arguments of the "recording.files" RPC from the query string. A
               // missing id becomes "", and the page is parsed as for the other paged routes.
               String id = (String)((Map)request.query).get("id");
               arguments.addString("id", id == null ? "" : id);
               arguments.addNumber("page", MagProfileUtils.page((Map)request.query));
               Codec encoder = new Codec();
               String filePath = (String)((Map)request.query).get("path");
               // Splits the path on '/' and drops empty segments, so "/shows//2024/" becomes
               // ["shows", "2024"], and a missing or empty path becomes an empty array.
               Iterable parts = StringsKt.split(filePath == null ? "" : filePath, new char[]{'/'}, false, 0);
               ArrayList segments = new ArrayList<>();
               for (Object part : parts) {
                  if (((String)part).length() > 0) {
                     segments.add(part);
                  }
               }

               arguments.add("path", encoder.toJsonArray(segments));
               // The built arguments are checked against the "recording.files" schema before the
               // handler runs, as a POST to the RPC route would be.
               ArgumentValidator.validate(RecordingMethods.find("recording.files"), arguments, "");
               return MediaCodecHelper.buildJsonBody(0, GsonBridge.fromGson(handler.invokeFile("recording.files", GsonBridge.toGson(arguments), new ValueSelector(8))), 6);
            }
            default:
               break;
         }

         String message = localized.getString(StringResourceIds.web_unknown_path);
         return MediaCodecHelper.buildJsonBody(404, MapsKt.mapOf(new Pair("error", message)), 4);
      }

      // Reached by any method other than GET that no earlier handler claimed. The switch is on the
      // path's hash code, and each case repeats an equals check, so a path that only shares a hash
      // breaks out to the unknown-action 404.
      switch (path.hashCode()) {
         case -2085052142: {
            if (!path.equals("history/clear")) {
               break;
            }

            // The "kind" value goes to requestSync as it stands. No check against KINDS is made
            // here.
            String kind = payload.get("kind").asString();
            Intrinsics.checkNotNullExpressionValue(kind, "getAsString(...)");
            this.history.requestSync(kind);
            return okResponse();
         }
         case -1422950858:
            if (!path.equals("action")) {
               break;
            }

            // Screen commands run through ScreenCommandHandler. Only LogClearFailure is mapped
            // here, to 507 "settings_not_saved", and other failures reach handle.
            try {
               return MediaCodecHelper.buildJsonBody(0, new ScreenCommandHandler(this.screen, this.parental, this.progressSource).execute(payload), 6);
            } catch (LogClearFailure error) {
               String message = localized.getString(bg.orbit.tv.R.string.settings_not_saved);
               return MediaCodecHelper.buildJsonBody(507, MapsKt.mapOf(new Pair[]{new Pair("error", message), new Pair("code", "settings_not_saved")}), 4);
            }
         case -129386768: {
            if (!path.equals("source/file")) {
               break;
            }

            // A ParseFailure answers 400 naming the offending field with a localized description.
            // A result that is neither a failure nor a ParsedPlaylist throws FormattedException.
            PlaylistParseResult parsed = PlaylistFileParser.parse(payload);
            if (parsed instanceof ParseFailure) {
               ParseFailure failure = (ParseFailure)parsed;
               Pair field = new Pair("field", failure.getField());
               String message = failure.describe(localized);
               return MediaCodecHelper.buildJsonBody(400, MapsKt.mapOf(new Pair[]{field, new Pair("error", message)}), 4);
            }

            if (!(parsed instanceof ParsedPlaylist)) {
               throw new FormattedException(false);
            }

            ParsedPlaylist playlist = (ParsedPlaylist)parsed;
            // Loading the playlist waits up to 5000 ms on the screen controller. A false result
            // throws an IllegalStateException carrying the localized "still loading" text, which
            // handle does not convert.
            if (!(Boolean)this.screen.withTimeout(new LoadPlaylistCall(playlist), 5000L)) {
               String message = localized.getString(bg.orbit.tv.R.string.playlist_wait_loading);
               Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
               throw new IllegalStateException(message.toString());
            }

            return okResponse();
         }
         case 211117663: {
            if (!path.equals("history/remove")) {
               break;
            }

            String id = payload.get("id").asString();
            Intrinsics.checkNotNullExpressionValue(id, "getAsString(...)");
            this.history.removeViewing(id);
            return okResponse();
         }
         case 606185155: {
            if (!path.equals("agent/clear")) {
               break;
            }

            Authorizer access = this.agentAccess;
            // The in-memory state is reset only after the preference commit succeeds. A failed
            // commit leaves it untouched and throws LogClearFailure, which this route does not
            // catch.
            boolean cleared = PrefsEditor.commit(access.prefs, new DispatchFunction3(1));
            if (cleared) {
               access.reset();
            }

            if (!cleared) {
               throw new LogClearFailure();
            }

            return okResponse();
         }
         case 611948879: {
            if (!path.equals("agent/issue")) {
               break;
            }

            // A null token means issuing failed, and it is reported as LogClearFailure, which this
            // route does not catch.
            String token = this.agentAccess.issue();
            if (token == null) {
               throw new LogClearFailure();
            }

            return MediaCodecHelper.buildJsonBody(0, MapsKt.mapOf(new Pair("token", token)), 6);
         }
         case 1434631203:
            if (!path.equals("settings")) {
               break;
            }

            try {
               // "values" is mandatory. "base" may be absent and is then passed on as null.
               JsonObject values = payload.getAsJsonObject("values");
               Intrinsics.checkNotNullExpressionValue(values, "getAsJsonObject(...)");
               // A StaleSettingsException from this call answers 409 "stale_settings". A
               // LogClearFailure answers 507 "settings_not_saved", the same reply the "action"
               // route gives.
               AgentSettings.sendChangesWithDefaults(this.settings, values, payload.getAsJsonObject("base"), PermissionTier.PANEL, 0L, 24);
               return okResponse();
            } catch (StaleSettingsException error) {
               String message = localized.getString(StringResourceIds.web_settings_changed);
               return MediaCodecHelper.buildJsonBody(409, MapsKt.mapOf(new Pair[]{new Pair("error", message), new Pair("code", "stale_settings")}), 4);
            } catch (LogClearFailure error) {
               String message = localized.getString(bg.orbit.tv.R.string.settings_not_saved);
               return MediaCodecHelper.buildJsonBody(507, MapsKt.mapOf(new Pair[]{new Pair("error", message), new Pair("code", "settings_not_saved")}), 4);
            }
         case 1786006867: {
            if (!path.equals("agent/invite")) {
               break;
            }

            // Returns whatever the invite-code task produces, under "code".
            Object code = this.inviteCodes.call();
            return MediaCodecHelper.buildJsonBody(0, MapsKt.mapOf(new Pair("code", code)), 6);
         }
         case 1913621060:
            if (!path.equals("task/cancel")) {
               break;
            }

            try {
               // The id must pass requireId first, so a missing or invalid id fails before the
               // recording provider is called.
               RecordingProvider.createRecording(this.recordings, requireId(payload), RequestAudience.REMOTE, null, null, PanelKind.MANAGER, 12);
            } catch (IllegalStateException error) {
               // Both not-found messages are merged into one "provider.web.task_missing"
               // IllegalStateException, so callers see one error for a missing recording or
               // reminder. Other messages are rethrown unchanged.
               if (!Intrinsics.areEqual(error.getMessage(), "recording_not_found") && !Intrinsics.areEqual(error.getMessage(), "reminder_not_found")) {
                  throw error;
               }

               throw new IllegalStateException("provider.web.task_missing");
            }

            return okResponse();
         default:
            break;
      }

      // Reached when a non-GET path matched no case or failed a case's equals check.
      String message = localized.getString(StringResourceIds.web_unknown_action);
      return MediaCodecHelper.buildJsonBody(404, MapsKt.mapOf(new Pair("error", message)), 4);
   }

   @Override
   public final void close() {
      // Releases the job runner created in the constructor. The router's other collaborators are
      // injected and are not closed here.
      this.progress.close();
   }

   /**
    * The body of a POST to an RPC route such as "guide": an operation out of the given names and
    * its arguments object, which may be left out.
    */
   public static ToolSchema rpcSchema(String name, java.util.Set operations) {
      Pair[] fields = {new Pair("operation", new EnumValueRule(CollectionsKt.toList(operations))), new Pair("arguments", new ConfigParam(null))};
      return PlatformServices.buildSchema(name, fields, kotlin.collections.SetsKt.setOf("arguments"), 8);
   }

   /**
    * Whether a POST must carry the viewer's parental PIN: the backup routes, which write out or
    * replace the whole configuration, parental settings included.
    */
   public static boolean needsPin(BackupService backup, String path, JsonObject body) {
      // Only the path is consulted, and the backup and body arguments do not affect the result. It
      // is true exactly when the path is a key of WebBackupApi.ACTIONS.
      return ((Map) WebBackupApi.ACTIONS).containsKey(path);
   }

   static {
      // ROUTES is built by merging maps in order. With MapsKt.plus, a later map's entry replaces
      // an earlier one under the same key, so the four inline routes added below take precedence
      // over any same-named ApiRoutes or StorageApi schema.
      LinkedHashMap baseRoutes = new LinkedHashMap(MapsKt.plus(ApiRoutes.routes, StorageApi.schemas));
      ToolSchema clearSchema = HistoryMethods.find("history.clear").withName("history/clear");
      Pair clearRoute = new Pair("history/clear", clearSchema);
      ToolSchema removeSchema = HistoryMethods.find("history.remove").withName("history/remove");
      Pair removeRoute = new Pair("history/remove", removeSchema);
      ToolSchema guideSchema = rpcSchema("guide", MethodRegistry.methods.keySet());
      Pair guideRoute = new Pair("guide", guideSchema);
      ToolSchema recordingsSchema = rpcSchema("recordings", RecordingsRpcHandler.supportedMethods);
      // The history schemas are taken from their dotted method names and renamed to the slash
      // paths the router matches. Guide and recordings get envelope schemas listing their
      // registered operations.
      ROUTES = new LinkedHashMap(MapsKt.plus(baseRoutes, MapsKt.mapOf(new Pair[]{clearRoute, removeRoute, guideRoute, new Pair("recordings", recordingsSchema)})));
      // KINDS is built after ROUTES from the ReminderKind entries, and the "tasks" route uses it
      // to check the "kind" query parameter.
      List entries = ReminderKind.getEntries();
      ArrayList names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
      Iterator iterator = entries.iterator();

      while(iterator.hasNext()) {
         names.add(((ReminderKind)iterator.next()).name());
      }

      KINDS = new EnumValueRule(names);
   }
}
