package app.core

import android.view.View

// core-ktx's View.isVisible, for the files that import it: the library's top-level functions are
// not found on this build's classpath (its kotlin_module is missing), so the same property is
// given here. An explicit import of the library's one takes precedence once it resolves.

/** True when the view is VISIBLE; setting false makes it GONE. */
var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }
