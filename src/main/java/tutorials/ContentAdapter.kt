/*
 * Feeds a RecyclerView from a list of ListItem values of four kinds, using each kind's layout
 * resource id as its view type, so that onCreateViewHolder can inflate that layout and build the
 * matching holder. onBindViewHolder first passes the adapter's click callback to the holder, then
 * casts the item at that position to the kind the holder expects and hands it over. Callers change
 * items directly, and nothing here sends change notifications.
 */
package tutorials

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ange.apps.origami.dragons.R
import tutorials.ItemViewHolder.ImagesViewHolder
import tutorials.ItemViewHolder.RatingViewHolder
import tutorials.ItemViewHolder.SubtitleViewHolder
import tutorials.ItemViewHolder.TutorialViewHolder

class ContentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public and mutable; the adapter reads it on every count, type and bind call.
     */
    var items: MutableList<ListItem> = mutableListOf()

    /**
     * This reference is copied into each holder on bind, so replacing it later reaches only rows
     * bound afterwards.
     */
    var onItemClick: ((View, ListItem, Int) -> Unit)? = null

    override fun getItemCount(): Int = items.size

    /**
     * The when is exhaustive over the sealed ListItem, so adding a subclass requires a new branch
     * here and in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is ListItem.RatingItem -> R.layout.item_rating
        is ListItem.ImagesItem -> R.layout.item_products
        is ListItem.TutorialItem -> R.layout.item_tutorial
        is ListItem.SubtitleItem -> R.layout.item_subtitle
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder created below is an ItemViewHolder, so this cast holds for holders this
        // adapter made.
        holder as ItemViewHolder
        holder.onItemClick = onItemClick
        when (holder) {
            is RatingViewHolder -> {
                // These casts hold because the holder was created for the view type derived from
                // the item at this same position.
                val item = items[position] as ListItem.RatingItem
                holder.bindItem(item)
            }
            is ImagesViewHolder -> {
                val item = items[position] as ListItem.ImagesItem
                holder.bindItem(item)
            }
            is TutorialViewHolder -> {
                val item = items[position] as ListItem.TutorialItem
                holder.bindItem(item)
            }
            is SubtitleViewHolder -> {
                val item = items[position] as ListItem.SubtitleItem
                holder.bindItem(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // The branches mirror getItemViewType; any other value reaches the else and throws.
            R.layout.item_products ->
                inflater.inflate(R.layout.item_products, parent, false).run {
                    ImagesViewHolder(
                        this
                    )
                }
            R.layout.item_rating ->
                inflater.inflate(R.layout.item_rating, parent, false).run {
                    RatingViewHolder(
                        this
                    )
                }
            R.layout.item_tutorial ->
                inflater.inflate(R.layout.item_tutorial, parent, false).run {
                    TutorialViewHolder(
                        this
                    )
                }
            R.layout.item_subtitle ->
                inflater.inflate(R.layout.item_subtitle, parent, false).run {
                    SubtitleViewHolder(
                        this
                    )
                }
            else -> throw IllegalArgumentException("Invalid view type provided")
        }
    }
}
