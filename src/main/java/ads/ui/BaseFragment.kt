/*
 * Abstract base for fragments that adds nothing beyond the AndroidX Fragment.
 */
package ads.ui

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment()
