/*
 * Loads an image URL into an ImageView with Glide, cropped to a circle.
 */
package com.talviren.ttzc.util

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.talviren.ttzc.R

object BitmapUtils {
    fun setCircleImageThumb(context: Context, url: String, view: ImageView) {
        // The default head drawable shows while loading and when loading fails, and dontAnimate
        // makes the image replace it with no transition.
        val options = RequestOptions()
                .placeholder(R.drawable.uc_def_head)
                .error(R.drawable.uc_def_head)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC) //缓存策略
                .circleCrop()
                .dontAnimate()
        Glide.with(context).load(url).apply(options).into(view)
    }
}
