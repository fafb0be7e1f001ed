/*
 * Shows a grid of products and opens a store page when one is tapped. onCreateView keeps the
 * RecyclerView in a ProductsRecyclerHolder and stores the toolbar; onViewCreated sets up the grid,
 * loads items off the main thread once resumed and then installs a new adapter; onDestroyView
 * clears the callback, adapter and references again.
 */
package products

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ange.apps.origami.dragons.R
import ads.ui.BaseFragment
import app.origami.content.BackClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.TutorialRepository

class ProductsFragment : BaseFragment() {

    lateinit var productsRecyclerView: ProductsRecyclerHolder
    private var toolbar: Toolbar? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_products, container, false)

        val recyclerView = root.findViewById<RecyclerView>(R.id.recyclerView)
        productsRecyclerView = ProductsRecyclerHolder(recyclerView)

        toolbar = root.findViewById(R.id.toolbar)

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        with(productsRecyclerView) {
            (recyclerView?.adapter as? ProductsAdapter)?.onItemClick = null
            recyclerView?.adapter = null
            recyclerView = null
        }

        toolbar?.setNavigationOnClickListener(null)
        toolbar = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The double bang relies on onCreateView having set the holder, and it throws once
        // onDestroyView has cleared it.
        productsRecyclerView.recyclerView!!.apply {
            setHasFixedSize(true)
            val numberOfColumns = resources.getInteger(R.integer.columns_products)
            layoutManager = GridLayoutManager(context, numberOfColumns)

            // Runs only while the view lifecycle is at least resumed, and is cancelled when the
            // view is destroyed.
            viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                // Repository loading runs on the IO dispatcher, off the main thread.
                val items = withContext(Dispatchers.IO) { getItems(requireContext()) }
                productsRecyclerView.recyclerView!!.adapter = ProductsAdapter().apply {
                    this.items = items
                    notifyDataSetChanged()
                    // Takes the fragment's private lambda, not the adapter's own property.
                    this.onItemClick = this@ProductsFragment.onItemClick
                }
            }
        }

        toolbar!!.setNavigationOnClickListener(BackClickListener(this))

    }

    /**
     * Wraps each repository entry as a Product; if the repository is still empty after loading,
     * the list is empty.
     */
    private fun getItems(context: Context): List<PurchaseState> {

        // Products are loaded lazily on first access
        if (TutorialRepository.items.isEmpty()) {
            TutorialRepository.load(context)
        }

        return TutorialRepository.items.map { PurchaseState.Product(it) }
    }

    private val onItemClick: (view: View, PurchaseState, Int) -> Unit = { _, item, _ ->
        if (item is PurchaseState.Product) {
            val context = requireContext()
            // Builds the store details URI with the product's name as the app id.
            val uri = Uri.parse("https://play.google.com/store/apps/details?id=${item.product.name}")
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                `package` = "com.android.vending" //Market package name
            }
            // The first attempt is limited to the store app; if that fails, the same URI is opened
            // by any handler, and a toast shows if none exists.
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()

                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                    Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
