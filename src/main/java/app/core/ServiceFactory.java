/*
 * Lazy provider for the app's services: each instance pairs an AppComponent with an integer kind,
 * and call() builds or fetches the object for that kind from the component's context, executors,
 * caches and other services. Several kinds create nested ServiceFactory instances with other kinds
 * and pass them on as suppliers or actions, so those dependencies are resolved when the consumer
 * calls them, not while the consumer is built. Some kinds return an existing service, a flag, or
 * Unit after starting work, rather than constructing a new object.
 */
package app.core;

import bg.orbit.tv.LibraryChange;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class ServiceFactory implements ResultTask {

   /**
    * Chooses the branch in call(); kinds 0 to 25 each have their own branch and any other value
    * builds an Authorizer.
    */
   public final int kind;

   public final AppComponent backend;

   public ServiceFactory(AppComponent backend, int kind) {
      this.kind = kind;
      this.backend = backend;
   }

   @Override
   public final Object call() {
      // abi is assigned only in kind 24, and z is never changed, so kind 12 yields true whenever a
      // token exists.
      String abi = null;
      boolean z = true;
      AppComponent backend = this.backend;
      switch (this.kind) {
         case 0:
            Object obj = DeviceIdentityStore.PROPERTIES;
            // Services receive the application context rather than backend.context itself.
            Context applicationContext = backend.context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            return new DeviceIdentityStore(applicationContext);
         case 1:
            Object obj2 = ApiClient.Companion;
            DeviceIdentityStore identityStore = (DeviceIdentityStore) backend.deviceIdentityStore.getValue();
            // The key list is comma-separated, so further entries can be added in the same string.
            Iterable keyEntries = StringsKt.split("k1:MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEyvu++oX4zkz1MHbuTnjzmLE7eoY2MCHR1cTV3gKzE4RYKzj5Ko5udk6ySqJSCaRmmvkRNOPSeRUxgdJPnfvq8w==", new char[]{','}, false, 0);
            ArrayList keyPairs = new ArrayList();
            // Each entry has the form "<key id>:<key>"; incomplete entries are skipped.
            for (String keyEntry : (Iterable<String>) keyEntries) {
               // The empty default makes an entry without ':' give an empty id and value, so it is
               // skipped; for "a:" the value is empty and it is skipped as well.
               String keyId = StringsKt.trim(StringsKt.substringBefore(keyEntry, ':', "")).toString();
               String keyValue = StringsKt.trim(StringsKt.substringAfter(keyEntry, ':', "")).toString();
               Pair keyPair;
               if (keyId.length() > 0 && keyValue.length() > 0) {
                  keyPair = new Pair(keyId, keyValue);
               } else {
                  keyPair = null;
               }
               if (keyPair != null) {
                  keyPairs.add(keyPair);
               }
            }
            // toMap keeps the last pair when a key id repeats.
            Map keyMap = MapsKt.toMap(keyPairs);
            return new ApiClient(identityStore, keyMap);
         case 2:
            Object obj3 = AuthManager.linkErrorCodes;
            DeviceIdentityStore identityStore2 = (DeviceIdentityStore) backend.deviceIdentityStore.getValue();
            ApiClient apiClient2 = backend.apiClient();
            // Kind 17 supplies the Token built from the application context when AuthManager calls
            // it.
            ServiceFactory tokenSupplier = new ServiceFactory(backend, 17);
            Executor executor = (Executor) backend.workExecutor.getValue();
            Executor executor2 = (Executor) backend.callbackExecutor.getValue();
            return new AuthManager(identityStore2, apiClient2, tokenSupplier, executor, executor2);
         case 3:
            Context context3 = backend.context;
            Context applicationContext2 = context3.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
            // Accepted signer digests come from a comma-separated list; each is trimmed and
            // lower-cased with Locale.ROOT so matching ignores case and locale, and empty entries
            // are removed.
            Iterable digestEntries = StringsKt.split("223a66362aecb76586c5035595cdc60cdc89a03953c367b0ec2bc1ec543b468a", new char[]{','}, false, 0);
            ArrayList digests = new ArrayList(CollectionsKt.collectionSizeOrDefault(digestEntries, 10));
            for (String digestEntry : (Iterable<String>) digestEntries) {
               String digest = StringsKt.trim(digestEntry).toString().toLowerCase(Locale.ROOT);
               Intrinsics.checkNotNullExpressionValue(digest, "toLowerCase(...)");
               digests.add(digest);
            }
            ArrayList nonEmptyDigests = new ArrayList();
            Iterator digestIterator = digests.iterator();
            while (digestIterator.hasNext()) {
               Object next = digestIterator.next();
               if (((String) next).length() > 0) {
                  nonEmptyDigests.add(next);
               }
            }
            Set<String> acceptedSigners = CollectionsKt.toSet(nonEmptyDigests);
            Object signerResult;
            try {
               // A different package-info flag is requested from API level 28 on than below it.
               PackageInfo packageInfo = applicationContext2.getPackageManager().getPackageInfo(applicationContext2.getPackageName(), Build.VERSION.SDK_INT >= 28 ? 134217728 : 64);
               Intrinsics.checkNotNullExpressionValue(packageInfo, "getPackageInfo(...)");
               signerResult = ApiHelper.signerDigests(packageInfo);
            } catch (Throwable th) {
               signerResult = ResultKt.createFailure(th);
            }
            Set signers = (Set) (signerResult instanceof kotlin.Result.Failure ? null : signerResult);
            // null when there is nothing to compare, otherwise whether any signer is accepted
            Boolean signerAccepted = null;
            // With signers {a, b} and accepted {b} the loop stops at b with true; with accepted
            // {c} it ends false and the warning below is logged.
            if (signers != null && !signers.isEmpty() && !acceptedSigners.isEmpty()) {
               if (!signers.isEmpty()) {
                  boolean found = false;
                  Iterator signerIterator = signers.iterator();
                  while (signerIterator.hasNext()) {
                     if (acceptedSigners.contains((String) signerIterator.next())) {
                        found = true;
                        break;
                     }
                  }
                  signerAccepted = Boolean.valueOf(found);
               } else {
                  signerAccepted = Boolean.FALSE;
               }
            }
            // Only a definite false logs a warning; EntitlementManager is constructed in every
            // case.
            if (Intrinsics.areEqual(signerAccepted, Boolean.FALSE)) {
               Object obj5 = FileLogger.lock;
               FileLogger.warn("Premium", "app signer is not in the accepted set", null);
            }
            Object obj6 = EntitlementManager.REVOKED_RESULT;
            AuthManager authManager3 = (AuthManager) backend.authManager.getValue();
            ApiClient apiClient3 = backend.apiClient();
            // Entitlement data lives in the "premium" preferences file opened with mode 0.
            SharedPreferences sharedPreferences = context3.getApplicationContext().getSharedPreferences("premium", 0);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
            Executor executor3 = (Executor) backend.workExecutor.getValue();
            Executor executor4 = (Executor) backend.callbackExecutor.getValue();
            ChangeDispatcher dispatcher = backend.changeDispatcher;
            // Bound reference to ChangeDispatcher.tell, passed as the callback for entitlement
            // changes.
            ActionDispatcher2 onEntitlementChanged = new ActionDispatcher2(1, dispatcher, ChangeDispatcher.class, "tell", "tell(Lbg/orbit/tv/LibraryChange;)V", 0, 0, 5);
            return new EntitlementManager(authManager3, apiClient3, sharedPreferences, executor3, executor4, onEntitlementChanged);
         case 4:
            Context applicationContext3 = backend.context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext3, "getApplicationContext(...)");
            ProviderSessionStore sessionStore = (ProviderSessionStore) backend.sessionStore.getValue();
            UrlRoutingSource urlRouting = backend.urlRouting;
            ChannelRowCache hostContext = backend.hostContext;
            ChangeDispatcher dispatcher2 = backend.changeDispatcher;
            // Kind 15 gives the repository the current parental-control status each time it is
            // called.
            ServiceFactory statusSupplier = new ServiceFactory(backend, 15);
            LockedCache lockedCache = backend.lockedCache;
            SourceRepository channelRepository = new SourceRepository(applicationContext3, sessionStore, urlRouting, hostContext, dispatcher2, statusSupplier, lockedCache);
            RateLimiter rateLimiter = backend.rateLimiter;
            // Both caches are registered with the shared rate limiter under these names.
            // channelRows is also trimmed at level 20, when the UI is hidden.
            RateLimiter.register(rateLimiter, "catalogueTitles", channelRepository.sourceCache, null, 12);
            RateLimiter.register(rateLimiter, "channelRows", backend.hostContext, kotlin.collections.SetsKt.setOf(20), 4);
            return channelRepository;
         case 5:
            Context applicationContext4 = backend.context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext4, "getApplicationContext(...)");
            ChangeDispatcher dispatcher3 = backend.changeDispatcher;
            ActionDispatcher2 onChange = new ActionDispatcher2(1, dispatcher3, ChangeDispatcher.class, "tell", "tell(Lbg/orbit/tv/LibraryChange;)V", 0, 0, 3);
            LockedCache lockedCache2 = backend.lockedCache;
            return new ParentalGate(applicationContext4, onChange, lockedCache2);
         case 6:
            SourceRepository channelRepository2 = backend.channelRepository();
            ChangeDispatcher dispatcher4 = backend.changeDispatcher;
            ParentalGate parentalControl = backend.parentalControl();
            Context context6 = backend.context;
            Context applicationContext5 = context6.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext5, "getApplicationContext(...)");
            // The two FavoritesStore instances differ only in the second argument, 0 and 1, and
            // fill separate parameters of ChannelAccess.
            FavoritesStore favorites = new FavoritesStore(applicationContext5, 0);
            Context applicationContext6 = context6.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext6, "getApplicationContext(...)");
            FavoritesStore favorites2 = new FavoritesStore(applicationContext6, 1);
            LockedCache lockedCache3 = backend.lockedCache;
            return new ChannelAccess(channelRepository2, dispatcher4, parentalControl, favorites, favorites2, lockedCache3);
         case 7:
            Object obj7 = Companion.INSTANCE;
            Context applicationContext7 = backend.context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext7, "getApplicationContext(...)");
            // Kind 16 is the refresh action: it queues a viewing-history task on that manager's
            // executor.
            ServiceFactory refreshAction = new ServiceFactory(backend, 16);
            ActionFunction actionFunction = new ActionFunction(6, backend);
            ChangeDispatcher dispatcher5 = backend.changeDispatcher;
            LockedCache lockedCache4 = backend.lockedCache;
            return new AgentSettings(applicationContext7, refreshAction, actionFunction, dispatcher5, lockedCache4);
         case 8:
            SourceRepository channelRepository3 = backend.channelRepository();
            // Kind 19 hands over ChannelAccess when GuideRepository calls the supplier, not while
            // GuideRepository is being built.
            ServiceFactory channelAccessSupplier = new ServiceFactory(backend, 19);
            ChangeDispatcher dispatcher6 = backend.changeDispatcher;
            UrlRoutingSource urlRouting2 = backend.urlRouting;
            return new GuideRepository(channelRepository3, channelAccessSupplier, dispatcher6, urlRouting2);
         case 9:
            SourceRepository channelRepository4 = backend.channelRepository();
            ChannelAccess channelAccess = backend.channelAccess();
            GuideRepository guideRepository = backend.guideRepository();
            ParentalGate parentalControl2 = backend.parentalControl();
            CatalogueService catalogueService = backend.catalogueService();
            return new EpgSearch(channelRepository4, channelAccess, guideRepository, parentalControl2, catalogueService);
         case 10:
            SourceRepository channelRepository5 = backend.channelRepository();
            ParentalGate parentalControl3 = backend.parentalControl();
            ChangeDispatcher dispatcher7 = backend.changeDispatcher;
            LockedCache lockedCache5 = backend.lockedCache;
            Context applicationContext8 = backend.context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext8, "getApplicationContext(...)");
            CatalogueService catalogueService2 = new CatalogueService(channelRepository5, parentalControl3, dispatcher7, lockedCache5, applicationContext8);
            // In this branch only the detail cache is registered with the rate limiter, under
            // catalogueDetails.
            RateLimiter.register(backend.rateLimiter, "catalogueDetails", catalogueService2.detailCache, null, 12);
            return catalogueService2;
         case 11:
            try {
               // Failures are caught and discarded, so kind 11 always returns Unit.INSTANCE.
               PlaybackCoordinator.startCommand(backend.playbackCoordinator(), DefaultProvider.instance, RequestAudience.VIEWER, null, null, 0L, 28);
            } catch (Throwable th2) {
               ResultKt.createFailure(th2);
            }
            return Unit.INSTANCE;
         case 12:
            // Returns false when the auth token is null and true otherwise.
            return ((AuthManager) backend.authManager.getValue()).getAuthToken() == null ? false : z;
         case 13:
            return backend.guideRepository();
         case 14:
            int maxPageSize = ViewingHistoryManager.MAX_PAGE_SIZE;
            SourceRepository channelRepository6 = backend.channelRepository();
            ChannelAccess channelAccess2 = backend.channelAccess();
            ParentalGate parentalControl4 = backend.parentalControl();
            // Kind 13 returns the component's guide repository at each call.
            ServiceFactory guideSupplier = new ServiceFactory(backend, 13);
            ChangeDispatcher dispatcher8 = backend.changeDispatcher;
            LockedCache lockedCache6 = backend.lockedCache;
            return new ViewingHistoryManager(channelRepository6, channelAccess2, parentalControl4, guideSupplier, dispatcher8, lockedCache6);
         case 15:
            return backend.parentalControl().getStatus();
         case 16:
            ViewingHistoryManager viewingHistory = backend.viewingHistory();
            // The task is handed to the executor and Unit returned at once; the caller does not
            // wait for it.
            viewingHistory.executor.execute(new TaskRunner2(27, viewingHistory));
            return Unit.INSTANCE;
         case 17:
            Context applicationContext9 = backend.context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext9, "getApplicationContext(...)");
            return Token.of(applicationContext9);
         case 18:
            // Kind 18 returns the session state's current value at call time.
            return backend.sessionState().current();
         case 19:
            return backend.channelAccess();
         case 20:
            Object obj20 = RecordingProvider.idPattern;
            Context applicationContext10 = backend.context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext10, "getApplicationContext(...)");
            SourceRepository channelRepository7 = backend.channelRepository();
            ChannelAccess channelAccess3 = backend.channelAccess();
            ChangeDispatcher dispatcher9 = backend.changeDispatcher;
            LockedCache lockedCache7 = backend.lockedCache;
            return new RecordingProvider(applicationContext10, channelRepository7, channelAccess3, dispatcher9, lockedCache7);
         case 21:
            Context applicationContext11 = backend.context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext11, "getApplicationContext(...)");
            ChangeDispatcher dispatcher10 = backend.changeDispatcher;
            LockedCache lockedCache8 = backend.lockedCache;
            return new RecordingStore(applicationContext11, dispatcher10, lockedCache8);
         case 22:
            Object obj22 = BackupService.CHANNEL_SECTIONS;
            Context context22 = backend.context;
            Context applicationContext12 = context22.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext12, "getApplicationContext(...)");
            SourceRepository channelRepository8 = backend.channelRepository();
            AgentSettings agentSettings = backend.agentSettings();
            ChannelAccess channelAccess4 = backend.channelAccess();
            ViewingHistoryManager viewingHistory2 = backend.viewingHistory();
            CatalogueService catalogueService3 = backend.catalogueService();
            RecordingStore storageService = backend.storageService();
            ParentalGate parentalControl5 = backend.parentalControl();
            RecordingProvider recordingService = backend.recordingService();
            LockedCache lockedCache9 = backend.lockedCache;
            return new BackupService(applicationContext12, channelRepository8, agentSettings, channelAccess4, viewingHistory2, catalogueService3, storageService, parentalControl5, recordingService, lockedCache9);
         case 23:
            ChannelAccess channelAccess5 = backend.channelAccess();
            StreamSessionManager streamSessionManager = backend.streamSessionManager();
            SourceRepository channelRepository9 = backend.channelRepository();
            // Account lookups go through a bound reference to SourceRepository.account.
            ActionDispatcher2 accountLookup = new ActionDispatcher2(1, channelRepository9, SourceRepository.class, "account", "account(Ljava/lang/String;)Lbg/orbit/tv/playback/UpstreamTurns$Account;", 0, 0, 4);
            ServiceFactory sessionSupplier = new ServiceFactory(backend, 18);
            PlaybackCoordinator coordinator = new PlaybackCoordinator(channelAccess5, streamSessionManager, accountLookup, sessionSupplier);
            // Each listener in the component's list is added to the new coordinator before it is
            // returned.
            for (PlaybackListener listener : (List<PlaybackListener>) backend.playbackListeners) {
               Intrinsics.checkNotNullParameter(listener, "listener");
               coordinator.listeners.add(listener);
            }
            return coordinator;
         case 24:
            Context applicationContext13 = backend.context.getApplicationContext();
            // Update offers are kept in the "updates" preferences file opened with mode 0.
            SharedPreferences updatePrefs = applicationContext13.getSharedPreferences("updates", 0);
            Intrinsics.checkNotNullExpressionValue(updatePrefs, "getSharedPreferences(...)");
            UpdateOfferStore offerStore = new UpdateOfferStore(updatePrefs);
            Installer installerInfo = backend.installerInfo;
            kotlin.text.Regex hashPattern = HashPatterns.hashPattern;
            String nativeLibraryDir = applicationContext13.getApplicationInfo().nativeLibraryDir;
            Intrinsics.checkNotNullExpressionValue(nativeLibraryDir, "nativeLibraryDir");
            // The last path segment of the native library directory names the ABI folder: for
            // ".../lib/arm64" it is "arm64", mapped to "arm64-v8a" below; a path without '/' is
            // used whole.
            String libraryDirName = StringsKt.substringAfterLast(nativeLibraryDir, '/', nativeLibraryDir);
            // Map the native library folder name to its ABI name; unknown folders leave it null.
            switch (libraryDirName.hashCode()) {
               // Each hash case confirms with equals, since different strings can share a hash
               // code.
               case -806050265:
                  if (!libraryDirName.equals("x86_64")) {
                     break;
                  }
                  abi = "x86_64";
                  break;
               case 96860:
                  if (!libraryDirName.equals("arm")) {
                     break;
                  }
                  abi = "armeabi-v7a";
                  break;
               case 117110:
                  if (!libraryDirName.equals("x86")) {
                     break;
                  }
                  abi = "x86";
                  break;
               case 93084186:
                  if (!libraryDirName.equals("arm64")) {
                     break;
                  }
                  abi = "arm64-v8a";
                  break;
               default:
                  break;
            }
            // updateCheckAction is kind 11, which starts a viewer command on the playback
            // coordinator, and signer is kind 12, the token-present flag.
            UpdateBridge updatesConsentRequester = new UpdateBridge(backend, 0);
            ServiceFactory updateCheckAction = new ServiceFactory(backend, 11);
            UpdateBridge runOnUiThread = new UpdateBridge(backend, 1);
            ServiceFactory signer = new ServiceFactory(backend, 12);
            Executor executor5 = (Executor) backend.workExecutor.getValue();
            return new UpdateChecker(offerStore, installerInfo, abi, updatesConsentRequester, updateCheckAction, runOnUiThread, signer, executor5);
         case 25:
            Context applicationContext14 = backend.context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext14, "getApplicationContext(...)");
            return new ContextHolder(applicationContext14);
         default:
            Object obj26 = Authorizer.class;
            Context applicationContext15 = backend.context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext15, "getApplicationContext(...)");
            ChangeDispatcher dispatcher11 = backend.changeDispatcher;
            return new Authorizer(applicationContext15, dispatcher11);
      }
   }
}
