/*
 * Holds the views of one row for each ListItem kind and fills them in bindItem. The sealed base
 * carries the click callback. Image rows pass user actions through ImageClickAction, which reads
 * that callback only when a click happens. Tutorial rows pick a title for the device locales, show
 * or hide the new mark, load a centre-cropped image with rounded corners through Glide, and set a
 * click listener.
 */
package tutorials

import android.content.res.Configuration
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.os.ConfigurationCompat
import androidx.recyclerview.widget.RecyclerView
import ange.apps.origami.dragons.R
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import laa.code.base.common.ui.views.HorizontalImageListLayout

/**
 * The adapter sets onItemClick before each bind. While it is null, clicks are ignored.
 */
sealed class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var onItemClick : ((View, ListItem, Int)->Unit)? = null

    class RatingViewHolder(view: View) : ItemViewHolder(view) {
        val ratingBar: RatingBar = view.findViewById(R.id.ratingBar)

        fun bindItem(item: ListItem.RatingItem) {
            // The listener is replaced on every bind, so a recycled row never keeps the previous
            // item's listener.
            ratingBar.onRatingBarChangeListener = RatingChangeListener(item, this)
        }
    }

    class ImagesViewHolder(view: View) : ItemViewHolder(view) {
        val imageList: HorizontalImageListLayout = view.findViewById(R.id.imageListView)

        fun bindItem(item: ListItem.ImagesItem) {
            val images = item.images
            // Each path is resolved against the asset folder URI, and the array keeps the set's
            // iteration order.
            imageList.setImages(Array(images.size) { images.elementAt(it).path("file:///android_asset") })
            imageList.onItemClickListener = ImageClickAction(this, item)
        }
    }

    class TutorialViewHolder(view: View) : ItemViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.imageView)
        val title: TextView = view.findViewById(R.id.textView)
        val mark: ImageView = view.findViewById(R.id.markView)
        /**
         * The radius is read once per holder as a float in pixels and truncated to an int for
         * RoundedCorners.
         */
        val cornerRadius = view.resources.getDimension(R.dimen.card_corner_radius_min)

        fun bindItem(item: ListItem.TutorialItem) {
            val tutorial = item.tutorial
            val configuration = itemView.resources.configuration
            title.text = localizedText(tutorial.titles, configuration)
            val visibility = if (tutorial.isNew) View.VISIBLE else View.INVISIBLE
            // The assignment is skipped when the mark already has the required visibility.
            if (mark.visibility != visibility) {
                mark.visibility = visibility
            }
            // Glide ties the request to this ImageView, so loading into the same view on a rebind
            // replaces any earlier request for it.
            Glide.with(image)
                .load(tutorial.imagePath("file:///android_asset", -1))
                .transition(DrawableTransitionOptions.withCrossFade())
                .transform(CenterCrop(), RoundedCorners(cornerRadius.toInt()))
                .into(image)
            itemView.setOnClickListener(TutorialClickListener(this, item))
        }

        // Text for the first configured locale with a non-empty entry, otherwise the English one.
        private fun localizedText(strings: Map<String, String>, configuration: Configuration): String {
            val locales = ConfigurationCompat.getLocales(configuration)
            for (i in 0..locales.size()) {
                val locale = locales.get(i) ?: continue
                // Lookup uses the language code only, so a "de" key serves every German locale.
                val text = strings[locale.language]
                if (!text.isNullOrEmpty()) {
                    return text
                }
            }
            // Without an "en" entry, the title is left empty.
            return strings["en"] ?: ""
        }
    }

    class SubtitleViewHolder(view: View) : ItemViewHolder(view) {
        /**
         * This TextView is found by the id rootView in the subtitle layout.
         */
        val subtitle: TextView = view.findViewById(R.id.rootView)

        fun bindItem(item: ListItem.SubtitleItem) {
            subtitle.text = item.subtitle
        }
    }
}
