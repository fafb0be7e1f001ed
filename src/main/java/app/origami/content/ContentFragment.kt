/*
 * Shows one tutorial step image with a "current/total" counter and buttons for moving between
 * steps. onCreateView binds the image, the counter and four click listeners. onViewCreated starts
 * a coroutine that loads the tutorial and builds a ContentFragmentState from any saved bundle. It
 * then subscribes onContentFragmentManagerChangeListener, so when a button changes the position
 * and fires STEP, the counter and image are redrawn. onSaveInstanceState stores the state's
 * fields, and onDestroyView unhooks and drops the state and views. On a fresh creation it also
 * counts openings and may show an interstitial ad.
 */
package app.origami.content

import ads.interstitial.AdController
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import ange.apps.origami.dragons.R as AppR
import com.appodeal.ads.Appodeal
import image.display.ImageLoader
import di.AppModule
import kotlinx.coroutines.launch
import java.util.Locale
import preferences.WaitCountStore
import repository.TutorialRepository
import ads.ui.BaseFragment
import ads.ui.ContentFragmentState

public class ContentFragment : BaseFragment() {
  public var imageView: ImageView? = null

  public var textView: TextView? = null

  public var manager: ContentFragmentState? = null

  /**
   * current is expected 1-based, and Locale.US keeps the digits in ASCII form; for example,
   * position 0 of a 12-step tutorial is shown as "1/12".
   */
  public fun showPageIndicator(current: Int, total: Int) {
    textView!!.text = String.format(Locale.US, "%d/%d", current, total)
  }

  public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val view: View = inflater.inflate(AppR.layout.fragment_content, container, false)!!
    this.imageView = view.findViewById(AppR.id.imageView)
    this.textView = view.findViewById(AppR.id.textView)
    view.findViewById<ImageView>(AppR.id.btnBack).setOnClickListener(BackClickListener(this, 0))
    view.findViewById<ImageView>(AppR.id.btnReset).setOnClickListener(ResetClickListener(this, 0))
    // Kind 0 of DispatchClickListener moves back one step, reading manager, which is only assigned
    // once the coroutine in onViewCreated has finished.
    view.findViewById<ImageView>(AppR.id.btnPrev).setOnClickListener(DispatchClickListener(this, 0))
    view.findViewById<ImageView>(AppR.id.btnNext).setOnClickListener(NextClickListener(this, 0))
    return view
  }

  public override fun onDestroyView() {
    super.onDestroyView()
    // The state's listener is cleared so that later changes no longer call into this fragment,
    // whose views are released just below.
    val manager: ContentFragmentState? = this.manager
    if (manager != null) {
      manager.listener = null
    }

    this.manager = null
    this.imageView = null
    this.textView = null
  }

  public override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    val manager: ContentFragmentState? = this.manager
    // Nothing is written before the manager exists; otherwise its fields go into one nested
    // bundle, which onViewCreated passes back to ContentFragmentState's constructor under the same
    // outer key.
    if (manager != null) {
      val state = Bundle()
      state.putInt("key_content_fragment_manager_position", manager.position)
      state.putBoolean("key_content_fragment_manager_is_reversed", manager.isReversed)
      state.putBoolean("key_content_fragment_manager_is_visible", manager.isVisible)
      outState.putBundle("state_key_content_fragment_manager", state)
    }
  }

  public override fun onStart() {
    super.onStart()
    // The screen is kept awake only between onStart and onStop, which clears the flag again.
    requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
  }

  public override fun onStop() {
    super.onStop()
    requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
  }

  public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    val tutorialId: Int = this.requireArguments().getInt("key_navigator_tutorial_id")
    this.viewLifecycleOwner.lifecycleScope.launch {
      val context = requireContext()
      // The shared repository is loaded only when it holds no sections yet, so later openings
      // reuse what was already loaded.
      if (TutorialRepository.sections.isEmpty()) {
        TutorialRepository.load(context)
      }
      val packageName: String = context.packageName
      // getValue throws if there is no section for this package, and first throws if no tutorial
      // has the argument id.
      val tutorial = TutorialRepository.sections.getValue(packageName)
        .first { it.id == tutorialId }
      val manager = ContentFragmentState(tutorial, savedInstanceState?.getBundle("state_key_content_fragment_manager"))
      manager.listener = this@ContentFragment::onContentFragmentManagerChangeListener
      this@ContentFragment.manager = manager
      showPageIndicator(manager.position + 1, tutorial.stepCount)
      ImageLoader.loadImage(
        imageView!!,
        tutorial.imagePath("file:///android_asset", manager.position),
        manager.isReversed
      )
    }
    // The counter is only bumped when the fragment is first created, not when it is restored after
    // recreation. For example, a stored 0 becomes 1 and no ad is shown, while on the next opening
    // 1 becomes 2 and an ad may be shown.
    if (savedInstanceState == null) {
      val store: WaitCountStore = AppModule.waitCountStore(this)
      val waitCount: Int = store.preferences.getInt("key_preference_interstitial_wait_count", 0) + 1
      store.setInterstitialWaitCount(waitCount)
      if (waitCount >= 2) {
        val controller: AdController = AppModule.adController(this)
        // The ad is shown only if the controller is ready and enabled, an interstitial has loaded,
        // and the controller holds an activity.
        if (controller.ready && controller.enabled && Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
          val activity = controller.activity
          if (activity != null) {
            Appodeal.show(activity, Appodeal.INTERSTITIAL)
          }
        }
      }
    }
  }

  private fun onContentFragmentManagerChangeListener(changes: ContentFragmentState.ViewMode) {
    // Only STEP is handled; any other mode throws, so new modes need a branch here.
    when (changes) {
      ContentFragmentState.ViewMode.STEP -> {
        showPageIndicator(manager!!.position + 1, manager!!.content.stepCount)
        ImageLoader.loadImage(
          imageView!!,
          manager!!.content.imagePath("file:///android_asset", manager!!.position),
          manager!!.isReversed
        )
      }
      else -> throw IllegalArgumentException("Invalid change provided")
    }
  }

  public companion object {
    public const val CONTENT_ID: Int = 0
  }
}
