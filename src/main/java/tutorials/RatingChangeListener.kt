package tutorials

import android.widget.RatingBar
import tutorials.ItemViewHolder.RatingViewHolder

class RatingChangeListener(val item: ListItem.RatingItem, val holder: RatingViewHolder) :
    RatingBar.OnRatingBarChangeListener {
    /**
     * Stores the rating in the item, then reports it like a click at the holder's position.
     */
    override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
        item.rating = rating.toInt()
        holder.onItemClick?.invoke(ratingBar, item, holder.bindingAdapterPosition)
    }
}
