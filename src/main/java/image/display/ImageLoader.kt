package image.display

import android.widget.ImageView
import croptransform.CenterCropTransformation
import image.loading.FlipHorizontalTransformation
import transformation.MultiTransformation

object ImageLoader : image.loading.ImageLoader() {
    fun loadImage(imageView: ImageView, image: Any, shouldFlipHorizontally: Boolean) {
        val transformation = if (shouldFlipHorizontally) {
            // Flip is listed before center crop, so the crop is taken from the mirrored image.
            MultiTransformation(FlipHorizontalTransformation(), CenterCropTransformation())
        } else {
            CenterCropTransformation()
        }
        load(imageView, image, transformation)
    }
}
