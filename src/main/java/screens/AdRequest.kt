package screens

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.origami.content.ContentFragment
import com.github.terrakok.cicerone.androidx.Creator

/**
 * The drawing screen of one tutorial; width is the tutorial's id.
 */
class AdRequest(placementId: String, private val width: Int) : Creator<FragmentFactory, Fragment> {
    override fun create(argument: FragmentFactory): Fragment = ContentFragment().apply {
        arguments = Bundle().apply { putInt("key_navigator_tutorial_id", width) }
    }
}
