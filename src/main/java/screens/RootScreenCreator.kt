/*
 * The Cicerone screen creator for the root screen; every create call returns a new
 * TutorialsFragment.
 */
package screens

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import tutorials.TutorialsFragment

/**
 * The root screen: the tutorial grid.
 */
object RootScreenCreator : Creator<FragmentFactory, Fragment> {
    override fun create(argument: FragmentFactory): Fragment = TutorialsFragment()
}
