/*
 * A RecyclerView adapter that serves four kinds of list from one class, chosen by viewType: 0 for
 * category chips from a CollectionsListView, 1 for saved-item cards, 2 for recording rows, and any
 * other value for catalog episodes. Because items is typed Any, every method casts it by viewType,
 * so the items object must match the viewType it was built with. Each count, id, creation and
 * binding method branches on viewType in the same way. The view is built once in
 * onCreateViewHolder. onBindViewHolder then rewrites its text, tags, listeners, visibility and
 * layout params for each position, because recycled holders keep whatever the previous binding
 * set.
 */
package app.core

import androidx.recyclerview.widget.RecyclerView.ViewHolder

import android.content.Context
import android.text.format.Formatter
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import bg.orbit.tv.R
import java.util.Date

internal class SectionAdapter(
    val viewType: Int,
    var items: Any,
    val owner: Any
) : AdapterBase() {
    /**
     * Recordings mode pairs viewType 2 with an empty task list and turns on stable ids, so
     * getItemId must give each task the same id across updates.
     */
    constructor(owner: PersonalRecordingsScreen) : this(2, emptyList<TvTask>(), owner) {
        setHasStableIds(true)
    }

    /**
     * My-list mode pairs viewType 1 with an empty list of ProgrammeItemType and also uses stable
     * ids. Only modes 1 and 2 override getItemId.
     */
    constructor(owner: PersonalMyListScreen) : this(1, emptyList<ProgrammeItemType>(), owner) {
        setHasStableIds(true)
    }

    /**
     * The else branch covers every viewType other than 0, 1 and 2, so any such value expects items
     * to be a CatalogEpisodesModel.
     */
    override fun getItemCount(): Int = when (viewType) {
        0 -> (items as CollectionsListView).categories.size
        2 -> (items as List<TvTask>).size
        1 -> (items as List<ProgrammeItemType>).size
        else -> (items as CatalogEpisodesModel).content.episodes.size
    }

    // Stable 64-bit string hash of the item key.
    override fun getItemId(position: Int): Long = when (viewType) {
        // The hash multiplies by 31 and adds each character code, starting from the seed; Long
        // overflow wraps silently. For the key "a" the result is seed * 31 + 97. Equal keys always
        // give equal ids, but different keys can collide.
        1 -> {
            val key = PersonalMyListScreen.itemKey((items as List<ProgrammeItemType>)[position])
            var hash = 1125899906842597L
            for (ch in key) hash = hash * 31 + ch.code
            hash
        }
        // Recording ids are hashed with the same seed and multiplier, but from the task id instead
        // of itemKey.
        2 -> {
            val id = (items as List<TvTask>)[position].id
            var hash = 1125899906842597L
            for (ch in id) hash = hash * 31 + ch.code
            hash
        }
        else -> super.getItemId(position)
    }

    /**
     * The parameter i is ignored. The holder type depends only on the adapter-wide viewType, so
     * every row in one adapter has the same holder class.
     */
    override fun onCreateViewHolder(group: ViewGroup, i: Int): ViewHolder = when (viewType) {
        2 -> SourceHolder(ProgrammeDetailsRow(owner as PersonalRecordingsScreen, (owner as PersonalRecordingsScreen).activity))
        1 -> ControllerBinding(ReminderCardView(owner as PersonalMyListScreen, (owner as PersonalMyListScreen).activity))
        0 -> {
            val context = owner as Context
            val ui = ViewHelper.currentUiLayout(context)
            val wrapper = StatefulWrapper(
                DeviceUtils.createDefaultChip(context, "", ValueSupplier2(1)).apply {
                    isSoundEffectsEnabled = false
                    maxLines = 2
                    setTextSize(ui.textSize)
                    gravity = Gravity.CENTER_VERTICAL
                    // Chip height is the larger of 52 dp scaled by ui.scale and ui.minTouchTarget.
                    // For example, a scale of 1.5 gives 78 dp unless the touch target is larger.
                    // Touch input adds an 8 dp bottom margin.
                    layoutParams = GridLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(context, maxOf((52 * ui.scale).toInt(), ui.minTouchTarget))).apply {
                        if (ui.inputMode == InputMode.TOUCH) bottomMargin = DeviceUtils.dpToPx(context, 8)
                    }
                }
            )
            // The click listener is attached once per holder at creation rather than at bind time,
            // and it receives the items object as it was when the holder was made.
            wrapper.text.setOnClickListener(ClickHandler2(0, items as CollectionsListView, wrapper))
            wrapper
        }
        else -> DelegatingHolder(CatalogEpisodeView(owner as SeasonListView))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (viewType) {
            2 -> {
                val row = (holder as SourceHolder).source
                val task = (items as List<TvTask>)[position]
                row.task = task
                // The tags embed the task id, so views for the same task keep the same tags when
                // they are bound into a different holder.
                row.setTag("recordings:item:${task.id}")
                row.titleView.tag = "recordings:title:${task.id}"
                row.durationView.tag = "recordings:state:${task.id}"
                row.genreView.tag = "recordings:detail:${task.id}"
                row.ratingView.tag = "recordings:problem:${task.id}"
                row.titleView.text = task.title
                row.durationView.text = row.context.getString(task.status.labelRes)
                // A channel whose sourceId has no name yields an empty string, which the blank
                // filter below drops along with any blank channel name.
                val source = row.owner.state.sourceNames[task.channel.sourceId] ?: ""
                row.genreView.text = listOf(
                    "${android.text.format.DateFormat.getMediumDateFormat(row.owner.activity).format(Date(task.startTime))} ${android.text.format.DateFormat.getTimeFormat(row.owner.activity).format(Date(task.startTime))}–${android.text.format.DateFormat.getTimeFormat(row.owner.activity).format(Date(task.endTime))}",
                    task.channel.name,
                    source
                ).filterNot { it.isBlank() }.joinToString(" · ")
                // A size of zero or less becomes null, so no size text is shown.
                val size = task.sizeBytes.takeIf { it > 0 }?.let { Formatter.formatShortFileSize(row.context, it) }
                val problem = RecordingErrors.describe(row.context, task.error).orEmpty()
                // Null parts are dropped. When both size and problem are absent, the text is empty
                // and the next line hides the view.
                row.ratingView.text = listOf(
                    size?.let { row.context.getString(R.string.personal_recording_size, it) },
                    problem.takeUnless(String::isBlank)?.let { row.context.getString(R.string.personal_recording_problem, it) }
                ).filterNotNull().joinToString(" · ")
                row.ratingView.visibility = if (row.ratingView.text.isEmpty()) View.GONE else View.VISIBLE
                // This must run after the visibility line because it reads isVisible. The row is
                // 166 dp tall when the size/problem line shows and 124 dp when it does not.
                row.layoutParams = GridLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(row.context, if (row.ratingView.isVisible) 166 else 124)).apply {
                    bottomMargin = DeviceUtils.dpToPx(row.context, 8)
                }
                // Playback needs both a non-blank file path and a finished-type status. For
                // example, a PENDING task that has a path still opens details.
                val canPlay = task.filePath.isNotBlank() && task.status in setOf(ItemStatus.COMPLETE, ItemStatus.CANCELLED, ItemStatus.FAILED)
                row.moreButton.tag = "recordings:action:${task.id}"
                row.moreButton.contentDescription = row.moreButton.context.getString(if (canPlay) R.string.personal_recording_play else R.string.programme_details)
                (row.moreButton.getChildAt(0) as GroupIcon).apply {
                    setSymbol(if (canPlay) IconSymbol.PLAY else IconSymbol.MORE)
                    invalidate()
                }
                // The listener captures this binding's task and canPlay. Rebinding the holder
                // replaces it, so the button never acts on a previous task.
                row.moreButton.setOnClickListener {
                    if (canPlay) row.owner.playRecording(task) else row.owner.viewDetails(task)
                }
                // Empty texts are skipped, so a hidden rating line adds nothing to the spoken
                // description.
                row.setContentDescription(listOf(row.titleView.text, row.durationView.text, row.genreView.text, row.ratingView.text).filter { it.isNotEmpty() }.joinToString(", "))
            }
            1 -> {
                val controller = (holder as ControllerBinding).controller
                val item = (items as List<ProgrammeItemType>)[position]
                controller.item = item
                val presenter = controller.presenter
                val key = PersonalMyListScreen.itemKey(item)
                controller.tag = "personal:item:$key"
                controller.primaryLayout.tag = "personal:item:primary:$key"
                controller.titleLabel.tag = "personal:item:title:$key"
                controller.subtitleLabel.tag = "personal:item:detail:$key"
                // Each of the three item branches sets actionsLayout visibility itself, because a
                // recycled card may still show the previous item's actions.
                when (item) {
                    is ProgrammeItem2 -> {
                        val bookmark = item.bookmark
                        controller.titleLabel.text = bookmark.getTitle()
                        controller.subtitleLabel.text = listOf(
                            bookmark.getChannelName(),
                            item.sourceName,
                            PersonalMyListScreen.formatTimeRange(presenter, bookmark.getSchedule().getStart(), bookmark.getSchedule().getEnd()),
                            presenter.activity.getString(
                                when (item.availability) {
                                    ProgrammeAvailability.UPCOMING -> R.string.personal_programme_upcoming
                                    ProgrammeAvailability.LIVE -> R.string.personal_programme_live
                                    ProgrammeAvailability.ARCHIVE_POSSIBLE -> R.string.personal_programme_archive
                                    ProgrammeAvailability.EXPIRED -> R.string.personal_programme_expired
                                    ProgrammeAvailability.CHANNEL_REMOVED -> R.string.personal_programme_channel_removed
                                    ProgrammeAvailability.SOURCE_UNAVAILABLE -> R.string.personal_programme_source_unavailable
                                    ProgrammeAvailability.PROGRAMME_MISSING -> R.string.personal_programme_missing
                                }
                            ),
                        ).filter { it.isNotBlank() }.joinToString(" · ")
                        controller.primaryButton.apply {
                            setText(R.string.personal_remove_short)
                            contentDescription = controller.context.getString(R.string.personal_remove)
                            tag = "personal:programme:remove:${PersonalMyListScreen.itemKey(item)}"
                            setOnClickListener { presenter.removeProgramme(item) }
                            isVisible = true
                        }
                        // The secondary button is hidden explicitly, because this holder may
                        // previously have shown a reminder with a visible cancel button.
                        controller.secondaryButton.isVisible = false
                        controller.actionsLayout.isVisible = true
                    }
                    is ReminderItem -> {
                        val task = item.task
                        controller.titleLabel.text = task.title
                        // Unlike the programme subtitle, these parts are not filtered, so a blank
                        // channel name still leaves its separator.
                        controller.subtitleLabel.text = listOf(
                            task.channel.name,
                            PersonalMyListScreen.formatTimeRange(presenter, task.startTime, task.endTime),
                            controller.context.getString(task.status.labelRes),
                        ).joinToString(" · ")
                        // Only PENDING reminders can be edited or cancelled. For any other status,
                        // both buttons and the action row are hidden.
                        val cancellable = task.status == ItemStatus.PENDING
                        controller.primaryButton.apply {
                            setText(R.string.personal_edit_reminder)
                            contentDescription = controller.context.getString(R.string.personal_edit_reminder)
                            tag = "personal:reminder:edit:${task.id}"
                            setOnClickListener { presenter.editReminder(item) }
                            isVisible = cancellable
                        }
                        controller.secondaryButton.apply {
                            tag = "personal:reminder:cancel:${task.id}"
                            setOnClickListener { presenter.cancelReminder(item) }
                            isVisible = cancellable
                        }
                        controller.actionsLayout.isVisible = cancellable
                    }
                    is MediaItem2 -> {
                        // The actions layout is hidden, but the button visibility left from an
                        // earlier binding is not reset. Because the layout is hidden, the height
                        // count below treats the buttons as zero.
                        controller.titleLabel.text = item.entry.title
                        controller.subtitleLabel.text = item.entry.year
                        controller.actionsLayout.isVisible = false
                    }
                }
                // Card grows by one touch target per visible inline action button.
                val baseHeight = DeviceUtils.dpToPx(controller.context, 132)
                // Buttons count only when inline actions are enabled and the row is visible. For
                // example, a PENDING reminder with both buttons shown and a minTouchTarget of 48
                // is 132 + 96 = 228 dp tall; a media item stays at 132 dp.
                val visibleButtons = if (controller.inlineActions && controller.actionsLayout.isVisible) {
                    listOf(controller.primaryButton, controller.secondaryButton).count { it.isVisible }
                } else {
                    0
                }
                controller.layoutParams = GridLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    baseHeight + DeviceUtils.dpToPx(controller.context, ViewHelper.currentUiLayout(presenter.activity).minTouchTarget * visibleButtons)
                )
                // This is rebuilt after the title and subtitle are set, so it reflects the current
                // item.
                controller.primaryLayout.contentDescription = listOf(controller.titleLabel.text, controller.subtitleLabel.text).joinToString(", ")
            }
            0 -> {
                val wrapper = holder as StatefulWrapper
                val collections = items as CollectionsListView
                // The cast assumes every category in mode 0 is a CatalogCategoryItem.
                val category = collections.categories[position] as CatalogCategoryItem
                wrapper.text.apply {
                    text = category.title
                    tag = category.stableTag
                    // Selection is recomputed on every bind, so the chip highlights only while its
                    // selection equals the collection's selectedOption.
                    isSelected = category.selection == collections.selectedOption
                }
            }
            else -> {
                val episodeView = (holder as DelegatingHolder).source
                val entry = (items as CatalogEpisodesModel).content.episodes[position]
                val seasonList = episodeView.seasonList
                episodeView.entry = entry
                episodeView.setTag("catalog:episode:${entry.id}")
                episodeView.artwork.tag = "catalog:episodeArtwork:${entry.id}"
                episodeView.progress.tag = "catalog:episodeProgress:${entry.id}"
                // Only episode numbers above zero are shown with a number. A zero or negative
                // number falls back to the bare title.
                episodeView.title.text = if (entry.episode > 0) {
                    episodeView.context.getString(R.string.media_details_episode_title, entry.episode, entry.title)
                } else entry.title
                // With no watch state for this entry id, the watched/progress part is absent.
                // listOfNotNull then also drops a null description from spacing.describe.
                val watchState = seasonList.extras[entry.id]
                episodeView.progress.text = listOfNotNull(
                    watchState?.let {
                        if (it.isWatched) episodeView.context.getString(R.string.media_details_watched)
                        else episodeView.context.getString(R.string.media_details_in_progress, it.percent)
                    },
                    seasonList.spacing.describe(entry),
                ).joinToString(episodeView.context.getString(R.string.media_details_metadata_separator))
                // Progress visibility is toggled only on television. Elsewhere it keeps whatever
                // visibility the view already has.
                if (SeasonListView.isTelevision(seasonList)) {
                    episodeView.progress.isVisible = episodeView.progress.text.isNotBlank()
                }
                episodeView.contentDescription = listOf(episodeView.title.text, episodeView.progress.text)
                    .filter(CharSequence::isNotEmpty)
                    .joinToString(" · ")
                // The placeholder is set first so a recycled view never shows the previous
                // episode's poster. If loadBitmap returns null, the placeholder stays.
                episodeView.artwork.setImageDrawable(PlaceholderDrawable(null))
                BitmapLoader.loadBitmap(seasonList.images, entry.poster)?.let(episodeView.artwork::setImageBitmap)
            }
        }
    }
}
