package com.talviren.ttzc.custom

import android.view.View
import android.widget.ImageView
import com.bigkoo.convenientbanner.holder.Holder
import com.talviren.ttzc.R

class LocalImageHolderView(itemView: View?) : Holder<Int>(itemView) {
    // Assigned by initView, which Holder's constructor calls, so it must have no initializer.
    private lateinit var imageView: ImageView

    override fun initView(itemView: View?) {
        imageView = itemView!!.findViewById<ImageView>(R.id.ivBanner)
    }

    override fun updateUI(data: Int?) {
        if (data != null) imageView.setImageResource(data)
    }
}
