/*
 * A Glide bitmap transformation that mirrors each image horizontally. Its disk cache key, equals
 * and hashCode all come from the one constant ID, so Glide's caches treat every instance as the
 * same transformation and can reuse its results.
 */
package image.loading

import android.graphics.Bitmap
import android.graphics.Matrix
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Mirrors the bitmap left to right.
 */
class FlipHorizontalTransformation : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // preScale(-1, 1) negates x, and createBitmap moves the transformed bounds back to the
        // origin, so the pixel at x ends up at width - 1 - x.
        val matrix = Matrix().apply { preScale(-1f, 1f) }
        // outWidth and outHeight are not used: the result always keeps the source's width and
        // height, and the final true asks for filtered sampling.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.width, toTransform.height, matrix, true)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The digest covers only ID, so changing ID also changes the disk cache key of every
        // flipped image.
        messageDigest.update(ID.toByteArray())
    }

    // Glide keys its caches by transformation, so equal transformations must compare equal.
    override fun equals(other: Any?): Boolean = other is FlipHorizontalTransformation

    override fun hashCode(): Int = ID.hashCode()

    private companion object {
        const val ID = "image.loading.FlipHorizontalTransformation"
    }
}
