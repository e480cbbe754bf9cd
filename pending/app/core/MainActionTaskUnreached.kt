package app.core

import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import bg.orbit.tv.MainActivity
import bg.orbit.tv.R
import bg.orbit.tv.web.WebPanel
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * MainActionTask's actions that no code in the app creates (no `MainActionTask(ACTION, ...)` with these
 * actions anywhere): they name classes and members the app does not have, so they cannot compile and
 * nothing could run them. Kept here as written, out of the build (nothing refers to this class);
 * MainActionTask keeps the actions that are created.
 */
internal class MainActionTaskUnreached(val action: Int, val activity: MainActivity) {
    fun invoke(): Any? {
        when (action) {
            1 -> {
                // True only while the activity is alive and no pending job is running; a null job
                // counts as not running.
                return !activity.isDestroyed && activity.pendingJob?.isActive != true
            }

            5 -> {
                activity.markFeatureUsed("ai", true)

                // With no API key, settings open if the feature is available, else a prompt; with
                // a key, the panel opens directly.
                if (activity.container().settings().agent.apiKey().isEmpty()) {
                    val feature = Feature.AGENT

                    if (activity.featureAccess().isAvailable(feature)) {
                        activity.openSettings("AGENT")
                    } else {
                        activity.promptFeature(feature)
                    }
                } else {
                    activity.openAgentPanel(3)
                }
            }

            11 -> {
                return activity.container().sessionStore.value
            }

            13 -> {
                return ActivityServices.create(activity)
            }

            15 -> {
                return SourceRepository.create(activity.database(), null, 2)
            }

            17 -> {
                activity.hideMenus()

                var browser = activity.sourceBrowser

                // The browser is built once and kept on the activity for later calls.
                if (browser == null) {
                    val layersTask = ActivityTask(7, activity)
                    val catalog = CatalogClient(activity.container().catalogRepository.value)
                    val handler = ActivityHandler(2, activity)
                    val posterLoader = PosterLoader(activity)

                    browser = SourceBrowser(activity, layersTask, catalog, handler, posterLoader::imageBytes)
                    activity.sourceBrowser = browser
                }

                val sources = (activity.sourceState?.sources ?: emptyList())
                    .filter { it.source.isEnabled() }
                    .map { entry ->
                        val source = entry.source
                        // The third value is true for every kind other than M3U.
                        BrowserSource(source.id(), source.name(), source.kind() != ServerType.M3U)
                    }

                val selectedSourceId = activity.screen.getSelectedSourceId()
                val host = browser.activity
                val layers = browser.layers
                val view = browser.view

                // With no view, a fresh one is built from the current enabled sources. Otherwise
                // the existing view is pushed again as it stands.
                if (view == null) {
                    // Closes any previous session before the sources and view are replaced.
                    browser.close()
                    browser.sources = sources

                    // Start on the selected source, else on the first one.
                    val initial = sources.firstOrNull { it.id == selectedSourceId } ?: browser.sources.firstOrNull()
                    val requestsRef = Ref.ObjectRef<SourceBrowserRequests>()
                    val panel = SourceBrowserView(host, SourceSelectTask(browser, requestsRef, initial), browser.imageBytes)
                    val requests = SourceBrowserRequests(browser.catalog, BrowserViewTask(11, browser, panel), ContextTask(3, host))

                    // SourceSelectTask captured requestsRef before this point, so the ref is
                    // filled here, before the panel is pushed and before the first load.
                    requestsRef.element = requests
                    browser.requests = requests
                    browser.view = panel
                    panel.onSelect = RequestsTask(17, requestsRef, browser, panel)
                    panel.onCancel = browser::cancel
                    panel.onResume = browser::resume
                    (layers() as LayerStack).push(panel)

                    if (initial != null) {
                        requestsRef.element.load(initial, "")
                    }
                } else {
                    (layers() as LayerStack).push(view)
                }
            }

            23 -> {
                return ViewerController(activity)
            }

            25 -> {
                val navigator = activity.catalogNavigator.value
                val kind = CatalogKind.SERIES
                val last = navigator.lastOpened(kind)

                if (last != null) {
                    val host = navigator.host.activity

                    // A previously opened series is reopened on the background queue; otherwise
                    // the catalog opens fresh.
                    host.backgroundQueue().submit(ActivityArgsTask(5, host, kind, last))
                } else {
                    navigator.open(kind)
                }
            }

            26 -> {
                return activity.container().playbackHistory.value
            }

            // Created only by TaskRunner3's guide action, itself in TaskRunner3Unreached.
            19 -> {
                activity.stopPreview()
                // The follow-up is posted, so it runs after this call returns, not inline.
                activity.uiQueue.post(ActivityTask(2, activity))
            }
        }

        return Unit
    }
}
