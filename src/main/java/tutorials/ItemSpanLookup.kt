/*
 * In a grid, makes image-strip, rating and subtitle rows span the full width, and gives tutorial
 * rows one cell each.
 */
package tutorials

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ange.apps.origami.dragons.R

class ItemSpanLookup(
    val recyclerView: RecyclerView,
    val spanCount: Int
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val adapter = recyclerView.adapter!!
        // An adapter must be attached or the !! throws; the view types are the layout ids returned
        // by ContentAdapter.
        return when (adapter.getItemViewType(position)) {
            R.layout.item_products,
            R.layout.item_rating,
            R.layout.item_subtitle -> spanCount
            else -> 1
        }
    }
}
