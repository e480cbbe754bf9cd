package app.core

import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.activity.OnBackPressedCallback

// The names the source wizard (SourceWizardDialog) gives the helpers it uses.

/** Names a dialog's window for the host UI, as MediaUtils.tagDialogWindow does. */
object DialogRegistry {
    fun register(dialog: Dialog, windowName: String) = MediaUtils.tagDialogWindow(dialog, windowName)
}

/**
 * The wizard dialog's back press: when the shown form or page has a back button ("source:back"),
 * the press is replayed on it, so a page goes back one step; otherwise the dialog is cancelled.
 */
internal class WizardBackCallback(private val wizard: SourceWizardDialog) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val back = wizard.dialog.window?.decorView?.findViewWithTag<View>("source:back")
        if (back != null) {
            back.performClick()
        } else {
            wizard.dialog.cancel()
        }
    }
}

/**
 * Work posted to a view once the current layout pass is done. Kind 1 focuses the view again: the
 * field the wizard restores focus to may have lost it while its page was being laid out.
 */
class ViewPostRunnable(private val view: View, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> if (!view.isFocused) view.requestFocus()
        }
    }
}

/** The wizard's view of the source form: which fields are secret, which wrap, and the source they build. */
object DeviceFlags {
    /** Fields whose text is hidden as it is typed. */
    @JvmField
    val secretKeys: Set<String> = setOf("password", "proxyPassword")

    /** The address fields, which wrap instead of scrolling sideways. */
    @JvmField
    val multilineKeys: Set<String> = setOf("address", "epg", "proxy")

    /**
     * True when a MAC is given without a user name: the source signs in by MAC alone, as
     * SourceFormValidator.findInvalidField reads it, so no user name or password is asked for.
     */
    fun isEmbeddedHost(inputs: Map<String, String>): Boolean =
        inputs["mac"].orEmpty().trim().isNotEmpty() && inputs["username"].orEmpty().trim().isEmpty()

    /**
     * The source the form's fields describe. An existing source keeps its id, options and other
     * settings; a new one gets a fresh id. A field the form did not show keeps the old value; a
     * blank name takes the kind's label. The password is taken as typed, the other fields trimmed.
     */
    fun buildSource(existing: Config?, kind: ServerType, inputs: Map<String, String>, kindLabel: String): Config {
        val base = existing ?: Config("", kindLabel, kind, "", "", "", "", emptyMap<String, String>(), 0x10001)
        var mask = 0x1000 or 0x4000 or 0x8000 or 0x10000 or 0x20000
        fun field(key: String, bit: Int, trim: Boolean = true): String? {
            val value = inputs[key]
            if (value == null) {
                mask = mask or bit
                return null
            }
            return if (trim) value.trim() else value
        }
        val name = field("name", 0x2)?.takeIf { it.isNotBlank() } ?: if (inputs.containsKey("name")) kindLabel else null
        if (name != null) mask = mask and 0x2.inv()
        val address = field("address", 0x8)
        val epg = field("epg", 0x10)
        val username = field("username", 0x20)
        val password = field("password", 0x40, false)
        val mac = field("mac", 0x80)
        val serial = field("serial", 0x100)
        val deviceId = field("deviceId", 0x200)
        val deviceId2 = field("deviceId2", 0x400)
        val model = field("model", 0x800)?.takeIf { it.isNotEmpty() }
        if (model == null) mask = mask or 0x800
        return Config.copy(
            base, name, kind, address, epg, username, password, mac, serial, deviceId, deviceId2, model,
            null, null, null, null, false, mask,
        )
    }
}

/** The text for an error key a form check failed with, or null when there is none. */
object ErrorKeys2 {
    fun describe(context: Context, key: String?): String? = key?.let { ErrorTexts.lookup(context, it) }
}
