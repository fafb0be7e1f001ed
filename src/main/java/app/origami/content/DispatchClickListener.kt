/*
 * One click listener class serves several screens, and kind picks both the action and the type
 * that target is cast to. Kind 0 steps a ContentFragment back, and kind 1 opens the products
 * screen through the app's router. Kinds 2 and 3 forward to ag and yr0. Any other kind calls a
 * HorizontalImageListLayout's item callback. A target that does not match its kind fails with
 * ClassCastException.
 */
package app.origami.content

import android.view.View
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.ogury.ed.internal.ag
import com.yandex.mobile.ads.impl.yr0
import laa.code.base.common.ui.views.HorizontalImageListLayout
import laa.code.base.common.AbstractApp
import screens.ProductsScreenCreator
import tutorials.TutorialsFragment
import ads.ui.ContentFragmentState

public class DispatchClickListener(public val target: Any, public val kind: Int) : View.OnClickListener {
  override final fun onClick(view: View) {
    when (this.kind) {
      0 -> {
        // Steps back one page and notifies the manager's listener
        val fragment = this.target as ContentFragment
        val manager: ContentFragmentState = fragment.manager!!
        val position: Int = manager.position
        // On the first page nothing changes and no STEP notice is sent.
        if (position > 0) {
          manager.position = position - 1
          manager.listener?.invoke(ContentFragmentState.ViewMode.STEP)
        }
      }
      1 -> {
        val fragment = this.target as TutorialsFragment
        val screen = FragmentScreen(key = null, fragmentCreator = ProductsScreenCreator, clearContainer = true)
        val application = fragment.requireActivity().application
        // Opens the products screen on top of the grid
        (application as AbstractApp).cicerone.router.navigateTo(screen)
      }
      2 -> ag.b(this.target as ag, view)
      3 -> yr0.a(this.target as yr0, view)
      else -> {
        val layout = this.target as HorizontalImageListLayout
        // The callback receives -1 as the position.
        layout.onItemClickListener?.invoke(layout, -1)
      }
    }
  }
}
