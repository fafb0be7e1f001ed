package app.origami.content

import ads.ui.ContentFragmentState
import android.view.View

/**
 * Goes back to the first page and notifies the manager's listener.
 */
class ResetClickListener(val fragment: ContentFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val manager: ContentFragmentState = fragment.manager!!
        // On the first page nothing changes and the listener is not called.
        if (manager.position > 0) {
            manager.position = 0
            manager.listener?.invoke(ContentFragmentState.ViewMode.STEP)
        }
    }
}
