/*
 * Binds each song entry into an item_details row, with the name as the title and an info line that
 * joins the formatted duration with the file size.
 */
package com.talviren.ttzc.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talviren.ttzc.R
import com.talviren.ttzc.entity.bean.DetailsData
import com.talviren.ttzc.util.DataUtil

@SuppressLint("SetTextI18n")
class AdapterOfDetails(data: List<DetailsData.DataBean>) :
    BaseQuickAdapter<DetailsData.DataBean, BaseViewHolder>(R.layout.item_details, data) {
    /**
     * Both arguments are force-unwrapped, so a null holder or item throws here rather than leaving
     * the row blank.
     */
    override fun convert(helper: BaseViewHolder?, item: DetailsData.DataBean?) {
        helper!!.setText(com.gsdq.gushi.R.id.tvTitle,item!!.songName)
        // songTime is treated as milliseconds: 125000 shows "02:05". The size has one decimal, so
        // 524288 bytes show 0.5 MB.
        helper.setText(com.gsdq.gushi.R.id.tvInfo,"时长："+DataUtil.getFenMiaoStr(item.songTime)+"    大小：" + "%.1f".format(item.songFileSize/1024.0/1024) + " MB")
    }
}
