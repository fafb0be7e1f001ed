/*
 * Holds a nullable RecyclerView so the fragment can drop it.
 */
package products

import androidx.recyclerview.widget.RecyclerView

class ProductsRecyclerHolder(recyclerView: RecyclerView) {

    var recyclerView: RecyclerView? = recyclerView

}
