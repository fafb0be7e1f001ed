/*
 * Forwards a click in the image strip to the holder's current callback, along with the bound
 * ImagesItem.
 */
package tutorials

import android.view.View
import tutorials.ItemViewHolder.ImagesViewHolder

class ImageClickAction(val holder: ImagesViewHolder, val item: ListItem.ImagesItem) : (View, Int) -> Unit {
    override fun invoke(view: View, position: Int) {
        holder.onItemClick?.invoke(view, item, position)
    }
}
