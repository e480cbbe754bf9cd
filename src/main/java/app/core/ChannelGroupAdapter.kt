package app.core

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The group rail of the programme guide's browse panel (ProgrammeBrowseView): one button per
 * channel group, the panel's current group marked. Picking one shows that group's channels.
 */
internal class ChannelGroupAdapter(val panel: ProgrammeBrowseView) : RecyclerView.Adapter<GroupHolder>() {
    /** The group ids listed, in order; the owner replaces the list and dispatches the change. */
    var groups: List<String> = emptyList()

    /** The same list under the names the focus restorer and the panel read. */
    val groupNames: List<String> get() = groups
    val items: List<String> get() = groups

    override fun getItemCount(): Int = groups.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupHolder {
        val context = parent.context
        val button = DeviceUtils.createStyledTextView(context, "", 15f, ThemeDrawables.currentPalette.textPrimary)
        button.gravity = Gravity.CENTER_VERTICAL
        button.maxLines = 1
        button.isFocusable = true
        button.isClickable = true
        button.background = ThemeDrawables.createStateDrawable(context, 0)
        button.setPadding(DeviceUtils.dpToPx(context, 12), 0, DeviceUtils.dpToPx(context, 8), 0)
        button.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(context, 44))
        val holder = GroupHolder(button)
        button.setOnClickListener {
            val position = holder.absoluteAdapterPosition
            val group = groups.getOrNull(position)
            // "custom" offers the custom groups in this rail; another group shows its channels.
            if (group == "custom") panel.dataSource.selectCustomGroup() else if (group != null) {
                panel.dataSource.selectGroup(group)
                panel.showChannels()
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: GroupHolder, position: Int) {
        val group = groups[position]
        holder.label.text = GroupLabels.getGroupLabel(holder.label.context, group)
        holder.label.tag = "programme:group:$group"
        holder.label.isSelected = group == ProgrammeBrowseView.groupNameOf(panel.guide)
    }
}

/** A group button of the browse panel's group rail. */
class GroupHolder(val label: TextView) : RecyclerView.ViewHolder(label)

/**
 * The browse panel's channel logos: the resolver that finds a channel's logo and the loader that
 * fetches it into the shared image cache; [onLoaded] runs when a logo arrives, so rows redraw.
 */
class ChannelLogoLoader(val context: Context, private val onLoaded: () -> Unit) {
    var logoSource = ChannelLogoResolver(context)
    var imageLoader: BitmapLoader

    init {
        val cache = synchronized(MemoryCache.lock) {
            MemoryCache.instance ?: CacheFactory.create(context.applicationContext).also { MemoryCache.instance = it }
        }
        imageLoader = BitmapLoader(160, Converter { logoSource.bytes(it as String) }, cache, Converter { onLoaded() })
    }

    /** Runs what a newly loaded logo runs (the rows redraw); the guide calls it after a restart. */
    fun onReset() = onLoaded()
}
