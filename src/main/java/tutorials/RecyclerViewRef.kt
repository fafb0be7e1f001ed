/*
 * Keeps a RecyclerView in a nullable, reassignable property, so the reference can be cleared.
 */
package tutorials

import androidx.recyclerview.widget.RecyclerView

class RecyclerViewRef(view: RecyclerView) {
    var recyclerView : RecyclerView? = view
}
