/*
 * Forwards a tutorial click to the holder's onItemClick with its item.
 */
package tutorials

import android.view.View
import tutorials.ItemViewHolder.TutorialViewHolder

class TutorialClickListener(val holder: TutorialViewHolder, val item: ListItem.TutorialItem) : View.OnClickListener {
    override fun onClick(view: View) {
        // The position is read at click time, not bind time.
        holder.onItemClick?.invoke(view, item, holder.bindingAdapterPosition)
    }
}
