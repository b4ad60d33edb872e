/*
 * Binds album cards for the home list: the album name, a circular thumbnail loaded from albumImg
 * through BitmapUtils with the adapter's context, a count line and the description.
 */
package com.talviren.ttzc.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talviren.ttzc.R
import com.talviren.ttzc.entity.bean.ShouYeData
import com.talviren.ttzc.util.BitmapUtils

class AdapterOfShouYe(data : List<ShouYeData.DataBean.AlbumListBean>):
        BaseQuickAdapter<ShouYeData.DataBean.AlbumListBean, BaseViewHolder>(R.layout.item_shouye,data) {
    override fun convert(helper: BaseViewHolder?, item: ShouYeData.DataBean.AlbumListBean?) {
        helper!!.setText(R.id.title,item!!.albumName)
        val view = helper.getView<ImageView>(R.id.ivImg)
        BitmapUtils.setCircleImageThumb(mContext,item.albumImg,view)
        // With albumSongFilesNum 12, the text reads 共12则.
        helper.setText(com.gsdq.gushi.R.id.tvInfo,"共"+item.albumSongFilesNum+"则")
        helper.setText(com.gsdq.gushi.R.id.tvDescription,item.description)
    }

}
