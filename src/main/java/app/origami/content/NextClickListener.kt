package app.origami.content

import ads.ui.ContentFragmentState
import android.view.View

/**
 * Steps forward one page and notifies the manager's listener.
 */
class NextClickListener(val fragment: ContentFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val manager: ContentFragmentState = fragment.manager!!
        // On the last page nothing changes and the listener is not called.
        if (manager.position < manager.content.stepCount - 1) {
            manager.position = manager.position + 1
            manager.listener?.invoke(ContentFragmentState.ViewMode.STEP)
        }
    }
}
