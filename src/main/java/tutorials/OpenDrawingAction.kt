/*
 * Click action that sets the interstitial wait count to -1, then sends the app router to a
 * container-clearing screen built from the tutorial's name and id.
 */
package tutorials

import com.github.terrakok.cicerone.androidx.FragmentScreen
import laa.code.base.common.AbstractApp
import di.AppModule
import model.Tutorial
import screens.AdRequest

class OpenDrawingAction(
    private val fragment: TutorialsFragment,
    private val item: Tutorial
) : () -> Unit {

    override fun invoke() {
        AppModule.waitCountStore(fragment).setInterstitialWaitCount(-1)
        val adRequest = AdRequest(item.name, item.id)
        val screen = FragmentScreen(key = null, fragmentCreator = adRequest, clearContainer = true)
        // Throws ClassCastException unless the application is an AbstractApp.
        val application = fragment.requireActivity().application as AbstractApp
        application.cicerone.router.navigateTo(screen)
    }
}
