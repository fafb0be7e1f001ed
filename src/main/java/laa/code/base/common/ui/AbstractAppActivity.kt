package laa.code.base.common.ui

import androidx.appcompat.app.AppCompatActivity
import com.github.terrakok.cicerone.Navigator
import laa.code.base.common.AbstractApp

/**
 * Hands its navigator to the app's navigator holder while resumed, so the router's commands reach
 * this activity's fragments.
 */
abstract class AbstractAppActivity : AppCompatActivity() {

    abstract val navigator: Navigator

    override fun onResumeFragments() {
        super.onResumeFragments()
        (application as AbstractApp).cicerone.getNavigatorHolder().setNavigator(navigator)
    }

    override fun onPause() {
        (application as AbstractApp).cicerone.getNavigatorHolder().removeNavigator()
        super.onPause()
    }
}
