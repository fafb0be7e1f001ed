/*
 * Loads an image into an ImageView through the inherited load, always center-cropping it.
 */
package image.display

import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.MultiTransformation
import image.loading.FlipHorizontalTransformation

object ImageLoader : image.loading.ImageLoader() {
    fun loadImage(imageView: ImageView, image: Any, shouldFlipHorizontally: Boolean) {
        val transformation = if (shouldFlipHorizontally) {
            // Glide applies these in order, so the flip runs before the crop.
            MultiTransformation(FlipHorizontalTransformation(), CenterCrop())
        } else {
            CenterCrop()
        }
        load(imageView, image, transformation)
    }
}
