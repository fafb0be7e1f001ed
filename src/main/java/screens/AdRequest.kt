/*
 * A Cicerone screen creator that builds a new ContentFragment and stores tutorialId in its
 * arguments under key_navigator_tutorial_id, so the id stays with the fragment when it is
 * recreated.
 */
package screens

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.origami.content.ContentFragment
import com.github.terrakok.cicerone.androidx.Creator

/**
 * The drawing screen of one tutorial.
 */
class AdRequest(name: String, private val tutorialId: Int) : Creator<FragmentFactory, Fragment> {
    override fun create(argument: FragmentFactory): Fragment = ContentFragment().apply {
        arguments = Bundle().apply { putInt("key_navigator_tutorial_id", tutorialId) }
    }
}
