/*
 * Holds the view state for one content item, restoring position, reversal and visibility from a
 * saved Bundle when one is given.
 */
package ads.ui

import ads.model.AdUnit
import android.os.Bundle

class ContentFragmentState(
        val content: AdUnit,
        savedInstanceState: Bundle?
) {

    var position = savedInstanceState?.getInt("key_content_fragment_manager_position") ?: 0

    var isReversed = savedInstanceState?.getBoolean("key_content_fragment_manager_is_reversed") ?: false

    /**
     * If a Bundle exists but lacks this key, getBoolean returns false, so the true default applies
     * only when there is no Bundle.
     */
    var isVisible = savedInstanceState?.getBoolean("key_content_fragment_manager_is_visible") ?: true

    var listener: ((ViewMode) -> Unit)? = null

    enum class ViewMode {

        STEP,
        VISIBLE,
        FAVORITE

    }

}
