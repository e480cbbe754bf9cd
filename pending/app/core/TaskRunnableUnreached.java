package app.core;

import java.io.OutputStream;
import java.net.Socket;
import java.util.List;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;

/**
 * TaskRunnable's kinds that no code in the app creates (no "new TaskRunnable(KIND, ...)" with these kinds anywhere):
 * they name classes and members the app does not have, so they cannot compile and nothing could run
 * them. Kept here as written, out of the build; TaskRunnable keeps the kinds that are created.
 */
final class TaskRunnableUnreached {
    final void run(int i, Object obj, Object obj2) {
        switch (i) {
            case 9:
                // Serves one request per socket. parseRequest accepts only GET and POST. A parse
                // failure of either caught kind is answered with 400 and a JSON body whose "error"
                // holds the label.
                Closeable2 closeable2 = (Closeable2) obj;
                Socket socket = (Socket) obj2;
                String label = closeable2.label;
                try {
                    HttpResponse handle;
                    try {
                        WebRequest parseRequest = WebHttp.parseRequest(socket, CollectionsKt.listOf(new String[]{"GET", "POST"}), new ActionDispatcher4(8, closeable2));
                        String hostAddress = socket.getInetAddress().getHostAddress();
                        // A missing host address is passed on as an empty string rather than null.
                        handle = closeable2.handle(parseRequest, hostAddress == null ? "" : hostAddress);
                    } catch (IllegalArgumentException e5) {
                        handle = MediaCodecHelper.buildJsonBody(400, MapsKt.mapOf(new Pair("error", label)), 4);
                    } catch (ProcessException e6) {
                        handle = MediaCodecHelper.buildJsonBody(400, MapsKt.mapOf(new Pair("error", label)), 4);
                    }
                    // Head bytes go out first, then the body, then a flush. All of them are inside
                    // the try, so a write failure still reaches the close.
                    OutputStream outputStream = socket.getOutputStream();
                    WebHttp.writeResponse(outputStream, handle);
                } catch (Exception e7) {
                    // the client went away; the socket is closed below
                } catch (Throwable th2) {
                    // A non-Exception Throwable closes the socket before being rethrown. A failing
                    // close must not hide it.
                    try {
                        socket.close();
                    } catch (Throwable th3) {
                        ResultKt.createFailure(th3);
                    }
                    throw th2;
                }
                // Reached after success or a swallowed Exception. A failure to close is recorded
                // and dropped.
                try {
                    socket.close();
                    return;
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                    return;
                }
            // The load runs on this thread and any Throwable becomes a failure. The list is handed
            // to the UI thread through a UiRunnable with id 27.
            case 4:
                MovieFoldersController movieFoldersController = (MovieFoldersController) obj;
                DispatchTask2 dispatchTask2 = (DispatchTask2) obj2;
                Object contents;
                try {
                    contents = movieFoldersController.loader.load();
                } catch (Throwable th4) {
                    contents = ResultKt.createFailure(th4);
                }
                EmptyList emptyList = EmptyList.INSTANCE;
                // a failed load shows an empty folder
                List folderContents = (List) (contents instanceof kotlin.Result.Failure ? emptyList : contents);
                movieFoldersController.activity.runOnUiThread(new UiRunnable(27, movieFoldersController, dispatchTask2, folderContents));
                return;
      // (end of moved kinds)
        }
    }
}
