package app.core

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.appcompat.widget.SearchView
import java.lang.ref.WeakReference

/**
 * AppCompat's text helper, which stood in BitmapLoader as a second mode over the same fields (built
 * from a SearchView.SearchAutoComplete), moved out unchanged: the text appearance's typeface and
 * the compound drawables' tints. Nothing in the app creates it; the app's search field uses
 * AppCompat's own helper. A copy of the library's code that stays out of the build with the other
 * library copies.
 */
class BitmapLoaderTextCopy {
    @JvmField
    var targetWidth = 0
    @JvmField
    var targetHeight = 0

    @JvmField
    var shutdown = false

    @JvmField
    val host: Any?

    @JvmField
    var diskCache: Any? = null
    @JvmField
    var assetSource: Any? = null

    @JvmField
    var taskQueue: Any? = null
    @JvmField
    var executor: Any? = null
    @JvmField
    var mainHandler: Any? = null

    @JvmField
    var keyPrefix: Any? = null

    @JvmField
    val inFlight: Any?
    @JvmField
    var failedAddresses: Any? = null

    /**
     * In this mode targetWidth holds the style, targetHeight the weight (-1 means none), and
     * failedAddresses the Typeface.
     */
    constructor(host: SearchView.SearchAutoComplete) {
        targetWidth = 0
        targetHeight = -1
        this.host = host
        inFlight = TextViewHelper(host)
    }

    /**
     * 读取 text appearance 的样式、字重与字体族；
     * 结果 Typeface 存入 failedAddresses，样式存入 targetWidth，字重存入 targetHeight。
     */
    fun applyTextAppearance(context: Context, attributes: MultiTask) {
        val ta = attributes.target as TypedArray
        targetWidth = ta.getInt(2, targetWidth)
        if (Build.VERSION.SDK_INT >= 28) {
            // -1 means no weight attribute was given.
            targetHeight = ta.getInt(11, -1)
            // 指定了字重时样式只保留斜体位
            if (targetHeight != -1) targetWidth = targetWidth and 2
        }
        if (ta.hasValue(10) || ta.hasValue(12)) {
            failedAddresses = null
            val fontFamilyId = if (ta.hasValue(12)) 12 else 10
            val h = targetHeight
            val s = targetWidth
            if (!context.isRestricted) {
                val wr = WeakReference(host as SearchView.SearchAutoComplete)
                val v = EncodingBuffer()
                v.buffer = this@BitmapLoaderTextCopy
                v.head = h
                v.size = s
                v.storage = wr
                try {
                    attributes.loadTypeface(fontFamilyId, targetWidth, v)?.let { ret ->
                        failedAddresses = if (Build.VERSION.SDK_INT >= 28 && targetHeight != -1) {
                            // Start from a normal-style copy, then apply weight and italic
                            // explicitly.
                            TypefaceApi28.create(Typeface.create(ret, 0), targetHeight, (targetWidth and 2) != 0)
                        } else ret
                    }
                    // In this mode shutdown records that loadTypeface produced no Typeface.
                    shutdown = failedAddresses == null
                } catch (e: UnsupportedOperationException) {
                } catch (e: Resources.NotFoundException) {}
            }
            // Fall back to creating the Typeface from the family name string.
            if (failedAddresses == null) {
                ta.getString(fontFamilyId)?.let { family ->
                    failedAddresses = if (Build.VERSION.SDK_INT >= 28 && targetHeight != -1) {
                        TypefaceApi28.create(Typeface.create(family, 0), targetHeight, (targetWidth and 2) != 0)
                    } else {
                        Typeface.create(family, targetWidth)
                    }
                }
            }
        } else if (ta.hasValue(1)) {
            shutdown = false
            // Values 1–3 map to the system families. Any other value leaves failedAddresses
            // unchanged.
            when (ta.getInt(1, 1)) {
                1 -> failedAddresses = Typeface.SANS_SERIF
                2 -> failedAddresses = Typeface.SERIF
                3 -> failedAddresses = Typeface.MONOSPACE
            }
        }
    }

    /**
     * 给 Drawable 设上着色。drawable 或 spec 为 null 时跳过。
     */
    fun applyTint(drawable: Drawable?, spec: TintSpec?) {
        drawable ?: return
        spec ?: return
        TintManager.tintDrawable(drawable, spec, (host as SearchView.SearchAutoComplete).drawableState)
    }

    companion object {
        /** 把资源的 ColorStateList 转成 [TintSpec]；没有时返回 null。 */
        @JvmStatic
        fun resolveTintState(context: Context, manager: TintManager, resId: Int): TintSpec? {
            // getTintList runs under the manager's lock.
            val list = synchronized(manager) { manager.resourceManager.getTintList(context, resId) }
            list ?: return null
            return TintSpec(3).also { it.hasTintList = true; it.tintList = list }
        }
    }

    /** 对四个 compound drawable 和两个 relative drawable 应用各自的着色。 */
    fun applyCompoundTints() {
        val v = host as SearchView.SearchAutoComplete
        // In this mode these fields hold TintSpec. Skip fetching drawables when none is set.
        if ((diskCache as TintSpec?) != null || (assetSource as TintSpec?) != null ||
            (taskQueue as TintSpec?) != null || (executor as TintSpec?) != null
        ) {
            val compounds = v.compoundDrawables
            applyTint(compounds[0], diskCache as TintSpec?)
            applyTint(compounds[1], assetSource as TintSpec?)
            applyTint(compounds[2], taskQueue as TintSpec?)
            applyTint(compounds[3], executor as TintSpec?)
        }
        if ((mainHandler as TintSpec?) != null || (keyPrefix as TintSpec?) != null) {
            val relatives = TextViewDrawables.getRelative(v)
            applyTint(relatives[0], mainHandler as TintSpec?)
            applyTint(relatives[2], keyPrefix as TintSpec?)
        }
    }

}
