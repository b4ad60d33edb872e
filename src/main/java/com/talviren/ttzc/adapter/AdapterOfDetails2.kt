/*
 * Binds rows of the already-added list, where every row offers only removal. A tap deletes each
 * playList entry with the row's songId and asks the adapter to rebind its rows.
 */
package com.talviren.ttzc.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talviren.commonlib.kotlin.toast
import com.talviren.ttzc.R
import com.talviren.ttzc.activity.PlayerActivity
import com.talviren.ttzc.entity.bean.DetailsData
import com.talviren.ttzc.util.DataUtil

/**
 * 已添加列表
 * */
@SuppressLint("SetTextI18n")
class AdapterOfDetails2(data: List<DetailsData.DataBean>) :
    BaseQuickAdapter<DetailsData.DataBean, BaseViewHolder>(R.layout.item_details_1, data) {
    override fun convert(helper: BaseViewHolder?, item: DetailsData.DataBean?) {
        helper!!.setText(com.gsdq.gushi.R.id.tvTitle,item!!.songName)
        helper.setText(com.gsdq.gushi.R.id.tvInfo,"时长："+DataUtil.getFenMiaoStr(item.songTime)+"    大小：" + "%.1f".format(item.songFileSize/1024.0/1024) + " MB")
        //因为是已添加列表  只需要减号
        val ivAdd = helper.getView<ImageView>(R.id.ivAdd)
        ivAdd.setImageResource(R.mipmap.shanchu)
        ivAdd.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                ivAdd.isClickable =false
                // Iterator removal lets matching entries be dropped during the scan without a
                // concurrent modification error.
                val iterator = PlayerActivity.playList.iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().songId == item.songId) {
                        iterator.remove()
                        // This runs once per matching entry inside the loop, so duplicates repeat
                        // both the refresh and the toast.
                        notifyDataSetChanged()
                        toast("已从播放列表移除")
                    }
                }
                ivAdd.isClickable = true
            }
        })
    }
}
