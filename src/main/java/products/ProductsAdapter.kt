/*
 * Shows PurchaseState items in a RecyclerView: the layout resource id doubles as the view type, so
 * creation inflates that layout, and binding loads the product image and wires the click.
 */
package products

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ange.apps.origami.dragons.R
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import image.display.ImageLoader

class ProductsAdapter : RecyclerView.Adapter<ProductViewHolder>() {

    var items: List<PurchaseState> = arrayListOf()
    var onItemClick: ((view: View, item: PurchaseState, position: Int) -> Unit)? = null

    override fun getItemCount(): Int = items.size

    /**
     * The when has no else, so it compiles only while Product covers every PurchaseState.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is PurchaseState.Product -> R.layout.item_product
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        when (viewType) {
            R.layout.item_product -> {
                return ProductViewHolder.ImageItemHolder(layoutInflater.inflate(R.layout.item_product, parent, false))
            }
            else -> {
                // Any view type other than the product layout is rejected.
                throw IllegalArgumentException("Invalid view type provided")
            }
        }
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        // Copied on every bind, so a holder has the adapter's callback as of its latest bind.
        holder.onItemClick = onItemClick
        when (holder) {
            is ProductViewHolder.ImageItemHolder -> {
                val item = items[position] as PurchaseState.Product

                with(holder) {
                    with(item) {
                        // The image path is built from the app assets base and center-cropped.
                        ImageLoader.load(imageView, product.path("file:///android_asset"), CenterCrop())
                        itemView.setOnClickListener(ProductClickListener(holder, item))
                    }
                }
            }
        }
    }
}
