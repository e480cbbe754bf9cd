package app.core

import android.graphics.Bitmap
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.util.ArrayList
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicInteger

/**
 * Kinds that stood in TaskRunner5 and that no class of the app creates, moved out unchanged:
 * Media3 session's connection of a controller (11), its legacy queue with the items' bitmaps (10),
 * a session command's result (12) and a layout change sent to a listener (13), under the renamed
 * names of the session copy. A copy that stays out of the build with the other library copies.
 */
class TaskRunner5Copy(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            11 -> {
                val thisRef = first as gZ
                val controller = second as ZX
                val sessionImpl = third as uY
                val controllerImpl = fourth as TJ
                val controllers = thisRef.d
                var connected = false
                try {
                    thisRef.e.remove(controller)
                    // Session release is checked both before and after the builder is made,
                    // because the session can be released between the two checks.
                    if (sessionImpl.j()) return
                    val controllerBinder = ((controller.d as bZ).A as SJ).asBinder()
                    val connectionRequest = sessionImpl.m(controller)
                    // A repeated connection request is only logged; the controller is still
                    // registered again.
                    if (controllers.E(controller))
                        jd.b0("MediaSessionStub", "Controller $controller has sent connection request multiple times")
                    controllers.g(controllerBinder, controller, connectionRequest.a, connectionRequest.b)
                    val controllerStub = controllers.B(controller)
                    if (controllerStub == null) {
                        jd.b0("MediaSessionStub", "Ignoring connection request from unknown controller info")
                        return
                    }
                    val player = sessionImpl.t
                    val playerCommands = connectionRequest.b
                    val platformController = thisRef.f(sessionImpl.s)
                    val token = (sessionImpl.h.m.B as gY).c.B
                    val layout = connectionRequest.c ?: sessionImpl.y
                    val buttons = connectionRequest.d ?: sessionImpl.z
                    val sessionButtons = sessionImpl.r
                    val sessionCommands = connectionRequest.a
                    val availableCommands = player.K()
                    val activityInfo = sessionImpl.j.a
                    val builder = tm(
                        thisRef, layout, buttons, sessionButtons, sessionCommands, playerCommands,
                        availableCommands, Bundle(activityInfo.d), sessionImpl.A, platformController, token,
                    )
                    if (sessionImpl.j()) return
                    try {
                        (controllerImpl as SJ).d(controllerStub.g(), builder.a(controller.c))
                        connected = true
                    } catch (r: RemoteException) {}
                    if (connected && !(sessionImpl.x &&
                            uY.k(controller)))
                        checkNotNull(sessionImpl.e)
                    if (!connected) return
                } finally {
                    // Every exit that doesn't reach connected = true releases controllerImpl here.
                    // That covers a released session, an unknown controller, and a
                    // RemoteException.
                    if (!connected) jQ0.t(controllerImpl)
                }
            }
            10 -> {
                val r = first as FY
                val toBeResolved = second as AtomicInteger
                val mediaItems = third as ArrayList<SW>
                val bitmaps = fourth as ArrayList<ListenableFuture<Bitmap>?>
                // Each finished bitmap increments the counter. Only the call that brings it to
                // mediaItems.size builds the queue, so the queue is built once, after the last
                // one. bitmaps and mediaItems must be index-aligned.
                if (toBeResolved.incrementAndGet() == mediaItems.size) {
                    val items = ArrayList<kY>()
                    for (i in bitmaps.indices) {
                        val bitmapFuture = bitmaps[i]
                        var bitmap: Bitmap? = null
                        if (bitmapFuture != null) {
                            try {
                                // A cancelled or failed bitmap leaves bitmap null; the item is
                                // still added.
                                bitmap = Futures.getDone(bitmapFuture) as Bitmap?
                            } catch (exception: CancellationException) {
                                jd.p("MediaSessionLegacyStub", "Failed to get bitmap", exception)
                            } catch (exception: ExecutionException) {
                                jd.p("MediaSessionLegacyStub", "Failed to get bitmap", exception)
                            }
                        }

                        val item = mediaItems[i]
                        // An empty media id is passed on as null.
                        val mediaId = if (item.a != "") item.a else null
                        val metadataImpl = item.d

                        var extras: Bundle? = metadataImpl.I?.let { Bundle(it) }
                        val title: CharSequence? = metadataImpl.a
                        var displaySubtitle: CharSequence? = metadataImpl.f
                        var displayDescription: CharSequence? = metadataImpl.g
                        val browserActionIds = metadataImpl.J
                        val mediaType = metadataImpl.H
                        val folderType = metadataImpl.p
                        // A folder type of -1 is treated the same as no folder type.
                        val hasFolderType = folderType != null && folderType != -1
                        val hasMediaType = mediaType != null
                        if (hasFolderType || hasMediaType) {
                            // The extras bundle is created only when there is something to put in
                            // it.
                            val bundle = extras ?: Bundle().also { extras = it }
                            if (hasFolderType) {
                                bundle.putLong("android.media.extra.BT_FOLDER_TYPE", CO.a(folderType!!))
                            }
                            if (hasMediaType) {
                                bundle.putLong(
                                    "androidx.media3.session.EXTRAS_KEY_MEDIA_TYPE_COMPAT",
                                    mediaType!!.toLong(),
                                )
                            }
                        }
                        if (!browserActionIds.isEmpty()) {
                            val bundle = extras ?: Bundle().also { extras = it }
                            bundle.putStringArrayList(
                                "androidx.media.utils.extras.CUSTOM_BROWSER_ACTION_ID_LIST",
                                ArrayList(browserActionIds),
                            )
                        }
                        var displayTitle: CharSequence? = metadataImpl.e
                        if (displayTitle == null) {
                            // Without a display title, the first three non-empty texts fill title, subtitle and description
                            val titleAndSubtitleAndDescription = arrayOfNulls<CharSequence>(3)
                            var nextIndex = 0
                            var keyIndex = 0
                            // The order of keys in cX.D sets the priority. Slots stay null when
                            // fewer than three texts are non-empty.
                            while (nextIndex < titleAndSubtitleAndDescription.size &&
                                keyIndex < cX.D.size) {
                                val currentKey = cX.D[keyIndex++]
                                val currentVal: CharSequence? = when (currentKey) {
                                    "android.media.metadata.ARTIST" -> metadataImpl.b
                                    "android.media.metadata.WRITER" -> metadataImpl.z
                                    "android.media.metadata.DISPLAY_SUBTITLE" -> displaySubtitle
                                    "android.media.metadata.DISPLAY_DESCRIPTION" -> displayDescription
                                    "android.media.metadata.COMPOSER" -> metadataImpl.A
                                    "android.media.metadata.ALBUM" -> metadataImpl.c
                                    "android.media.metadata.TITLE" -> title
                                    "android.media.metadata.ALBUM_ARTIST" -> metadataImpl.d
                                    else -> null
                                }
                                if (!TextUtils.isEmpty(currentVal)) {
                                    titleAndSubtitleAndDescription[nextIndex++] = currentVal
                                }
                            }
                            displayTitle = titleAndSubtitleAndDescription[0]
                            displaySubtitle = titleAndSubtitleAndDescription[1]
                            displayDescription = titleAndSubtitleAndDescription[2]
                        } else {
                            // When a display title is set, the plain title is kept in extras under
                            // its own key.
                            val bundle = extras ?: Bundle().also { extras = it }
                            bundle.putCharSequence("androidx.media3.mediadescriptioncompat.title", title)
                        }

                        val description =
                            aW(
                                mediaId,
                                displayTitle,
                                displaySubtitle,
                                displayDescription,
                                bitmap,
                                metadataImpl.m,
                                extras,
                                item.f.a,
                            )
                        // The queue id equals the item's list index.
                        items.add(kY(description, if (i == -1) -1L else i.toLong()))
                    }

                    HY.D((r.E as HY).m, items)
                }
            }
            12 -> {
                val sessionImpl = first as uY
                val newResult = second as Up0
                val callable = third as Hm
                val result = fourth as ListenableFuture<*>
                // newResult is always completed: with null when the session is released or the
                // callable succeeds, and with the Throwable otherwise.
                if (sessionImpl.j()) {
                    newResult.n(null)
                } else {
                    try {
                        callable.accept(result)
                        newResult.n(null)
                    } catch (th: Throwable) {
                        newResult.o(th)
                    }
                }
            }

            13 -> {
                val sessionImpl = first as uY
                val listener = second as dZ
                val oldLayout = third as ZX
                val availableCommands = fourth as List<*>
                // The listener is not notified after the session is released.
                if (!sessionImpl.j()) {
                    listener.b(sessionImpl.t, oldLayout, availableCommands)
                }
            }
        }
    }
}
