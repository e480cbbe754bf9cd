/*
 * Runs one action on a saved media server, chosen by kind, through a MediaServerController.
 * Several kinds only start another kind: 4 to 7 pass parental-control verification before running
 * 11, 9, 12 or 13; 8 queues a prompt that runs 10; 10 asks for confirmation and runs 18; and 9, 13
 * and 18 run 16, 14 or 0 in the background. Those end kinds do the repository work: 0 removes the
 * source, 14 and 16 update the stored entry, and 17 searches the network to check whether the
 * server has moved. Kind 15 saves the server, and the rest open screens or menus.
 */
package app.core;

import bg.orbit.tv.R;

import java.util.Iterator;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class ServerActionTask implements ResultTask {
    /**
     * Any kind not listed below, including 18, takes the default branch.
     */
    public final int kind;
    public final MediaServerController controller;
    public final Config config;

    public ServerActionTask(MediaServerController mediaServerController, Config mediaServer, int i) {
        this.kind = i;
        this.controller = mediaServerController;
        this.config = mediaServer;
    }

    @Override
    public final Object call() {
        Object withServerLock;
        int i = this.kind;
        MediaServerController mediaServerController = this.controller;
        Unit unit = Unit.INSTANCE;
        Config config = this.config;
        switch (i) {
            case 0: {
                // Removes the source from the repository first, then cleans up the
                // parental-control side.
                mediaServerController.repository.removeSource(config.getId());
                ParentalGate sourceSync = mediaServerController.parentalControl;
                String sourceId = config.getId();
                Intrinsics.checkNotNullParameter(sourceId, "sourceId");
                // Hands exclusions.schedule a 10000 delay argument and a job that removes this
                // source id from the media source set given to updateMediaSources.
                sourceSync.exclusions.schedule(10000L, () -> { sourceSync.updateMediaSources(sources -> { ((java.util.Set) sources).remove(sourceId); return unit; }); return unit; });
                // The refresh is sent right away, without waiting for the scheduled removal.
                sourceSync.dispatchRefresh();
                return unit;
            }
            case 1:
                Intrinsics.checkNotNullParameter(config, "config");
                // Opens sign-in for this server with an empty string and null as the last two
                // arguments.
                mediaServerController.showSignInForm(config, "", null);
                return unit;
            case 2:
                // Kinds 2 and 3 differ only in the item type passed with the server id: MOVIE
                // here, SERIES below.
                mediaServerController.resultHandler.invoke(ItemType.MOVIE, config.getId());
                return unit;
            case 3:
                mediaServerController.resultHandler.invoke(ItemType.SERIES, config.getId());
                return unit;
            case 4:
                // The follow-up task is built now but runs only through verifyParentalControl.
                mediaServerController.verifyParentalControl(config, new ServerActionTask(mediaServerController, config, 11));
                return unit;
            case 5:
                mediaServerController.verifyParentalControl(config, new ServerActionTask(mediaServerController, config, 9));
                return unit;
            case 6:
                mediaServerController.verifyParentalControl(config, new ServerActionTask(mediaServerController, config, 12));
                return unit;
            case 7:
                mediaServerController.verifyParentalControl(config, new ServerActionTask(mediaServerController, config, 13));
                return unit;
            case 8:
                // Does not remove anything itself; kind 10 shows the confirmation.
                mediaServerController.prompt.enqueue(new ServerActionTask(mediaServerController, config, 10));
                return unit;
            case 9:
                // The background work is kind 16, the result goes to ServerCallback(5) and
                // ServerAction(..., 1), and the server id is passed along.
                MediaServerController.runInBackground(mediaServerController, new ServerActionTask(mediaServerController, config, 16), new ServerCallback(5), config.getId(), new ServerAction(mediaServerController, config, 1), 8);
                return unit;
            case 10: {
                String string = mediaServerController.getString2(R.string.media_server_remove, new Object[0]);
                String string2 = mediaServerController.getString2(R.string.media_server_remove);
                ServerActionTask mediaServer = new ServerActionTask(mediaServerController, config, 18);
                String string3 = mediaServerController.getString2(R.string.main_cancel_43c846);
                // Offers two choices: the remove label runs kind 18, which falls to the default
                // branch, and cancel runs CacheFactory(1); the prompt text includes the server
                // name.
                MediaServerController.showOptionsMenu(mediaServerController, string, CollectionsKt.listOf(new Pair[]{new Pair(string2, mediaServer), new Pair(string3, new CacheFactory(1))}), mediaServerController.getString2(R.string.media_server_remove_confirm, config.getName()), "media-server-remove", null, null, 48);
                return unit;
            }
            case 11: {
                // The waiting dialog is created before the lookup starts so both callbacks can
                // close it.
                DispatchTask dispatchTask = mediaServerController.createWaitingDialog(config.getName(), mediaServerController.getString2(R.string.media_server_searching, new Object[0]));
                ServerActionTask serverActionTask = new ServerActionTask(mediaServerController, config, 17);
                ServerCallback onResult = new ServerCallback(6);
                String serverId = config.getId();
                ServerAction onFound = new ServerAction(mediaServerController, config, 2);
                // Both callbacks take the controller clock's timeoutDeadline as it stands when the
                // lookup starts.
                long time = mediaServerController.clock.timeoutDeadline;
                // Kind 17 does the lookup in the background, and its result is handed on as in
                // MediaServerController.runInBackground, with the waiting dialog closed after.
                mediaServerController.background.dispatchEvent(serverActionTask, new BackgroundResultCallback(onResult, mediaServerController, time, onFound, serverId, dispatchTask), new BackgroundStateCallback(mediaServerController, time, serverId, dispatchTask, 2));
                return unit;
            }
            case 12:
                mediaServerController.chooseServerKind(config);
                return unit;
            case 13:
                MediaServerController.runInBackground(mediaServerController, new ServerActionTask(mediaServerController, config, 14), new ActionDispatcher4(2, mediaServerController), config.getId(), null, 24);
                return unit;
            case 14:
                // Kinds 14 and 16 return what repository.update returns, unlike most kinds, which
                // return Unit.
                withServerLock = mediaServerController.repository.update(config.getId(), new ServerCallback(4));
                return withServerLock;
            case 15:
                // Returns saveServer's result directly.
                return mediaServerController.saveServer(config);
            case 16:
                withServerLock = mediaServerController.repository.update(config.getId(), new ServerCallback(3));
                return withServerLock;
            case 17: {
                // Finds the saved server among the discovered ones and compares its address with the saved one.
                FoundServer foundServer;
                // Takes the first discovered server whose udn equals the saved serverId option;
                // later matches are ignored.
                Iterator it = EventBus.search$default(mediaServerController.createDlnaDeviceLookup(), null, 3).iterator();
                while (true) {
                    if (!it.hasNext()) {
                        foundServer = null;
                        break;
                    }
                    FoundServer candidate = (FoundServer) it.next();
                    if (candidate.udn.equals(config.getOptions().get("serverId"))) {
                        foundServer = candidate;
                        break;
                    }
                }
                String location = null;
                String saved = config.getLocation();
                if (foundServer != null) {
                    location = foundServer.location;
                }
                Intrinsics.checkNotNullParameter(saved, "saved");
                ServerMatch match;
                // NOT_FOUND also covers a matching server that reports no location.
                if (location == null) {
                    match = ServerMatch.NOT_FOUND;
                } else if (Intrinsics.areEqual(Addresses.normalize(location), Addresses.normalize(saved))) {
                    match = ServerMatch.SAME;
                } else {
                    match = ServerMatch.MOVED;
                }
                // Only a MOVED result rewrites the stored entry, through ActionDispatcher4
                // carrying the found server; the match is returned either way.
                if (foundServer != null && match == ServerMatch.MOVED) {
                    mediaServerController.repository.update(config.getId(), new ActionDispatcher4(1, foundServer));
                }
                return match;
            }
            default:
                // The removal itself, kind 0, runs in the background with ServerAction(..., 0)
                // handling the result.
                MediaServerController.runInBackground(mediaServerController, new ServerActionTask(mediaServerController, config, 0), new ServerAction(mediaServerController, config, 0), null, null, 28);
                return unit;
        }
    }
}
