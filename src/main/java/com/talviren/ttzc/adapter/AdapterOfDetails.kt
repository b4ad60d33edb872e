package com.talviren.ttzc.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talviren.ttzc.R
import com.talviren.ttzc.entity.bean.DetailsData

@SuppressLint("SetTextI18n")
class AdapterOfDetails(data: List<DetailsData.DataBean>) :
    BaseQuickAdapter<DetailsData.DataBean, BaseViewHolder>(R.layout.item_details, data) {
    override fun convert(helper: BaseViewHolder?, item: DetailsData.DataBean?) {
        helper!!.setText(com.gsdq.gushi.R.id.tvTitle,item!!.songName)
        // songTime is treated as milliseconds: 125000 shows "2:5", seconds unpadded. With
        // whole-number fields, files under 1048576 bytes show 0 MB.
        helper.setText(com.gsdq.gushi.R.id.tvInfo,"时长："+item.songTime/1000/60+":"+item.songTime/1000%60+"    大小：" + item.songFileSize/1024/1024 + " MB")
    }
}
