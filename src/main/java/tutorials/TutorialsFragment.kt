/*
 * Shows a grid list made of an optional rating row, a row of randomly picked other products, a
 * subtitle, and then this package's tutorials. onCreateView stores the recycler view and toolbar,
 * and onViewCreated builds the rows on the IO dispatcher and hands them to a ContentAdapter whose
 * click callback routes by row type. Clicks update counters in shared preferences, and those
 * counters decide whether the rating row appears next time. onDestroyView unhooks the listeners
 * and drops the view references. The top-level helpers open a store page, share a store link or
 * open the privacy policy, and show a toast when no activity can handle the intent.
 */
package tutorials

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ange.apps.origami.dragons.R
import com.github.terrakok.cicerone.androidx.FragmentScreen
import laa.code.base.common.AbstractApp
import di.AppModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.Tutorial
import model.TutorialImage
import app.origami.content.DispatchClickListener
import repository.TutorialRepository
import screens.AdRequest
import ads.ui.ClickActionListener
import ads.ui.BaseFragment
import ads.ui.NoOpClickListener
import java.util.LinkedHashSet
import java.util.Random

class TutorialsFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is only non-null while the view
     * exists.
     */
    private var toolbar: Toolbar? = null

    /**
     * The holder's recyclerView is nulled in onDestroyView, so the !! reads elsewhere require a
     * live view.
     */
    private lateinit var tutorialsRecyclerView: RecyclerViewRef

    /**
     * Returns true to consume the share and privacy items; any other item id returns false so it
     * is handled elsewhere.
     */
    private val onMenuItemClick: (MenuItem) -> Boolean = {
        when (it.itemId) {
            R.id.itemShare -> {
                val context = requireContext()
                share(context, context.packageName)
                true
            }
            R.id.itemPrivacyPolicy -> {
                openPrivacyPolicy(requireContext())
                true
            }
            else -> false
        }
    }

    /**
     * The click label lets the tutorial branch return before navigating; a row type not matched
     * here throws IllegalArgumentException.
     */
    private val onItemClick: (View, ListItem, Int) -> Unit = click@{ _, item, position ->
        when (item) {
            is ListItem.ImagesItem -> {
                // For the images row, position is the index into the image set; elementAt walks
                // the LinkedHashSet in insertion order.
                val tutorialImage = item.images.elementAt(position)
                val context = requireContext()
                openStore(context, tutorialImage.name)
            }
            is ListItem.RatingItem -> {
                // The rating row is taken out of the adapter's list and its removal is notified,
                // then the rated flag is stored so the row is never rebuilt.
                val adapter = tutorialsRecyclerView.recyclerView!!.adapter as ContentAdapter
                adapter.items.removeAt(position)
                adapter.notifyItemRemoved(position)
                AppModule.waitCountStore(this).preferences.edit().putBoolean("key_preference_app_rated", true).apply()
                // Only a rating of 4 or more opens this app's own store page.
                if (item.rating >= 4) {
                    val context = requireContext()
                    openStore(context, requireContext().packageName)
                }
            }
            is ListItem.TutorialItem -> {
                val preferences = AppModule.waitCountStore(this).preferences
                // Counts every tutorial click; for example, a stored 9 becomes 10, which meets the
                // rating row threshold on the next build.
                val openDrawingsCount = 1 + preferences.getInt("key_preference_open_drawings_count", 0)
                preferences.edit()
                    .putInt("key_preference_open_drawings_count", openDrawingsCount)
                    .apply()
                val tutorial = item.tutorial
                // A new tutorial asks for a rewarded ad only when the controller is ready, enabled
                // and started; otherwise it falls through to plain navigation.
                if (tutorial.isNew) {
                    val adController = AppModule.adController(this)
                    if (adController.ready && adController.enabled && adController.started) {
                        val context = requireContext()
                        val action = ShowRewardedAction(this, tutorial)
                        with(AlertDialog.Builder(context)) {
                            setTitle(R.string.title_new)
                            setMessage(R.string.dialog_watch_ad_open_drawing_message)
                            setPositiveButton(android.R.string.ok, ClickActionListener(action))
                            setNegativeButton(android.R.string.cancel, NoOpClickListener.instance)
                            show()
                        }
                        // Skips navigation, because the dialog's OK button runs ShowRewardedAction
                        // instead.
                        return@click
                    }
                }
                // Same steps as OpenDrawingAction.invoke, except that the interstitial wait count
                // is not reset.
                val adRequest = AdRequest(tutorial.name, tutorial.id)
                val screen = FragmentScreen(key = null, fragmentCreator = adRequest, clearContainer = true)
                val application = requireActivity().application as AbstractApp
                application.cicerone.router.navigateTo(screen)
            }
            else -> throw IllegalArgumentException("Invalid item provided")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_tutorials, container, false)
        val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)
        // The view is wrapped in a holder so that onDestroyView can null it.
        tutorialsRecyclerView = RecyclerViewRef(recyclerView)
        toolbar = view.findViewById(R.id.toolbar)
        return view
    }

    override fun onDestroyView() {
        // Clearing the click callback and the adapter first removes this fragment's lambda from
        // the view tree before the reference is dropped.
        super.onDestroyView()
        val holder = tutorialsRecyclerView
        with(holder.recyclerView) {
            (this?.adapter as? ContentAdapter)?.onItemClick = null
            this?.adapter = null
        }
        holder.recyclerView = null
        with(toolbar) {
            this?.setNavigationOnClickListener(null)
            this?.setOnMenuItemClickListener(null)
        }
        toolbar = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Requires onCreateView to have run.
        val recyclerView = tutorialsRecyclerView.recyclerView!!
        recyclerView.setHasFixedSize(true)
        // ItemSpanLookup is given the same column count as the grid.
        val columns = recyclerView.resources.getInteger(R.integer.columns_tutorials)
        val layoutManager = GridLayoutManager(recyclerView.context, columns)
        layoutManager.spanSizeLookup = ItemSpanLookup(recyclerView, columns)
        recyclerView.layoutManager = layoutManager
        // Runs in the view lifecycle scope, so the job is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val viewItems = withContext(Dispatchers.IO) {
                val items = mutableListOf<ListItem>()
                val preferences = AppModule.waitCountStore(this@TutorialsFragment).preferences
                // The rating row needs at least 2 launches and 10 opened drawings, and no earlier
                // rating; missing counters read as defaultCount (0).
                val showRatingDialog = preferences.getInt("key_preference_launch_count", defaultCount) >= 2
                        && preferences.getInt("key_preference_open_drawings_count", defaultCount) >= 10
                        && !preferences.getBoolean("key_preference_app_rated", false)
                if (showRatingDialog) {
                    items += ListItem.RatingItem(-1)
                }
                // The products row holds exactly this many images.
                val columnCount = resources.getInteger(R.integer.columns_products_layout)
                val context = requireContext()
                // The repository is loaded lazily on first use; the sections check below repeats
                // this.
                if (TutorialRepository.items.isEmpty()) {
                    TutorialRepository.load(context)
                }
                val packageName = context.packageName
                // Random distinct products, skipping this app itself
                val selectedItems = LinkedHashSet<TutorialImage>()
                val random = Random()
                // Draws random indices until columnCount distinct images not named after this
                // package are collected; repeated picks are absorbed by the set.
                while (selectedItems.size < columnCount) {
                    val images = TutorialRepository.items
                    val image = images[random.nextInt(images.size)]
                    if (image.name != packageName) {
                        selectedItems.add(image)
                    }
                }
                items += ListItem.ImagesItem(selectedItems)
                items += ListItem.SubtitleItem(getString(R.string.title_instructions))
                if (TutorialRepository.sections.isEmpty()) {
                    TutorialRepository.load(context)
                }
                // getValue throws NoSuchElementException if no section is keyed by this package
                // name.
                val filteredItems: List<Tutorial> = TutorialRepository.sections.getValue(packageName)
                items.addAll(filteredItems.map(ListItem::TutorialItem))
                return@withContext items
            }
            // Read again after the background work, on the launching context.
            val recyclerView = tutorialsRecyclerView.recyclerView!!
            // The items are assigned before notifyDataSetChanged, and the click callback is
            // attached last.
            recyclerView.adapter = ContentAdapter().apply {
                items = viewItems
                notifyDataSetChanged()
                onItemClick = this@TutorialsFragment.onItemClick
            }
        }
        // Assumes onCreateView found the toolbar.
        with(toolbar!!) {
            setOnMenuItemClickListener(onMenuItemClick)
            setNavigationOnClickListener(DispatchClickListener(this@TutorialsFragment, 1))
        }
    }

    companion object {
        /**
         * Value read for counters that were never stored.
         */
        const val defaultCount = 0
    }
}

/**
 * Opens the fixed privacy policy page in any activity that handles VIEW; if there is none, the
 * error is logged and an "Error" toast is shown.
 */
private fun openPrivacyPolicy(context: Context) {
    val uri = Uri.parse("https://privacy-policy.example/pp")
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
        Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show()
    }
}

private fun share(context: Context, packageName: String) {
    // Plain-text share of this package's store link, sent through a chooser with no title.
    val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=$packageName")
    context.startActivity(Intent.createChooser(intent, null))
}

// Prefers the Play Store app, then any browser
private fun openStore(context: Context, packageName: String) {
    val uri = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
    try {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Pinning the intent to the store app's package makes startActivity throw
        // ActivityNotFoundException when that app is absent, which leads to the unpinned retry.
        intent.setPackage("com.android.vending")
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
        try {
            // Retries the same link with any app that handles VIEW.
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e1: ActivityNotFoundException) {
            e1.printStackTrace()
            // Both attempts failed, so only a toast is shown.
            Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show()
        }
    }
}
