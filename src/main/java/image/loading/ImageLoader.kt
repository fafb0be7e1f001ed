package image.loading

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation

open class ImageLoader {

    /**
     * Loads image (a path or any model Glide takes) into imageView through transformation.
     */
    fun load(imageView: ImageView, image: Any, transformation: Transformation<Bitmap>) {
        Glide.with(imageView).load(image).transform(transformation).into(imageView)
    }
}
