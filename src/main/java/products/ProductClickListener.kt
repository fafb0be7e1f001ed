/*
 * Forwards a product click to the holder's onItemClick, with its item and position.
 */
package products

import android.view.View

class ProductClickListener(val holder: ProductViewHolder, val item: PurchaseState) : View.OnClickListener {
    override fun onClick(view: View) {
        holder.onItemClick?.invoke(view, item, holder.bindingAdapterPosition)
    }
}
