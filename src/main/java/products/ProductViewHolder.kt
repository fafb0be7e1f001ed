/*
 * Sealed view holder family with one image variant; the click callback is assigned from the
 * adapter on each bind.
 */
package products

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import ange.apps.origami.dragons.R

sealed class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var onItemClick: ((view: View, item: PurchaseState, position: Int) -> Unit)? = null

    class ImageItemHolder(itemView: View) : ProductViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.imageView)
    }
}
