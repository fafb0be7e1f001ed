package laa.code.base.common.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide

/**
 * Shows images in one row, each taking an equal share of the width; a click on one reports its
 * index to onItemClickListener.
 */
class HorizontalImageListLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    var onItemClickListener: ((View, Int) -> Unit)? = null

    fun setImages(paths: Array<String>) {
        removeAllViews()
        paths.forEachIndexed { index, path ->
            val imageView = ImageView(context)
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            imageView.setOnClickListener { onItemClickListener?.invoke(it, index) }
            addView(imageView, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
            Glide.with(imageView).load(path).into(imageView)
        }
    }
}
