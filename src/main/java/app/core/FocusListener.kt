package app.core

import android.view.View

/**
 * Focus on a row of a programme search panel (kind 1, the only kind made): the focused row runs its
 * title marquee, and gaining focus makes its result the panel's selection and shows its description.
 */
class FocusListener(
    @JvmField val view: ProgrammeInfoView,
    @JvmField val panel: ProgrammeSearchPanel,
    @JvmField val result: ProgrammeSearchResult,
    @JvmField val kind: Int
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        view.setMarqueeActive(hasFocus)
        if (hasFocus) panel.showDescription(result)
    }
}
