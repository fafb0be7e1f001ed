/*
 * Leaves the current screen by calling exit on the router that the app-wide cicerone holds,
 * reached through the fragment's activity's application.
 */
package app.origami.content

import android.view.View
import androidx.fragment.app.Fragment
import laa.code.base.common.AbstractApp

/**
 * Returns to the previous screen.
 */
class BackClickListener(val fragment: Fragment, val kind: Int = 0) : View.OnClickListener {
    override fun onClick(view: View) {
        (fragment.requireActivity().application as AbstractApp).cicerone.router.exit()
    }
}
