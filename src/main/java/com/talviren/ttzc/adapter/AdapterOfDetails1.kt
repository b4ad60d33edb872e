/*
 * Shows song rows whose icon adds the song to, or removes it from, the shared
 * PlayerActivity.playList. Each bind scans that list by songId to choose the remove or add icon.
 * The click listener captures and updates the same flag, so the icon and the list change together
 * on each tap. Membership is checked only at bind time, so changes made to the list elsewhere show
 * only after the row is bound again.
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

@SuppressLint("SetTextI18n")
class AdapterOfDetails1(data: List<DetailsData.DataBean>) :
    BaseQuickAdapter<DetailsData.DataBean, BaseViewHolder>(R.layout.item_details_1, data) {
    override fun convert(helper: BaseViewHolder?, item: DetailsData.DataBean?) {
        var isAdd = false
        // This is a linear scan of the whole list on every bind. Any entry with a matching songId
        // marks the row as added.
        for (bean in PlayerActivity.playList){
            if (bean.songId == item!!.songId){
                isAdd = true
            }
        }
        helper!!.setText(com.gsdq.gushi.R.id.tvTitle,item!!.songName)
        helper.setText(com.gsdq.gushi.R.id.tvInfo,"时长："+DataUtil.getFenMiaoStr(item.songTime)+"    大小：" + "%.1f".format(item.songFileSize/1024.0/1024) + " MB")
        val view:ImageView = helper.getView(R.id.ivAdd)
        if (isAdd){
            view.setImageResource(R.mipmap.shanchu)
        }else{
            view.setImageResource(R.mipmap.add)
        }
        view.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Clicks are turned off while the list is edited and turned back on after the
                // change.
                view.isClickable = false
                if (isAdd){
                    //如果已经添加到播放列表 点击后则删除
                    val iterator = PlayerActivity.playList.iterator()
                    // Removing through the iterator allows deletion during the scan. It drops
                    // every entry with this songId, not just the first.
                    while (iterator.hasNext()) {
                        if (iterator.next().songId == item.songId) {
                            iterator.remove()
                            toast("已从播放列表移除")
                            view.setImageResource(R.mipmap.add)
                            isAdd = false
                        }
                    }
                }else{
                    // No duplicate check is made here; only the row's isAdd flag, which is set at
                    // bind time, decides between adding and removing.
                    PlayerActivity.playList.add(item)
                    toast("已添加到播放列表")
                    view.setImageResource(R.mipmap.shanchu)
                    isAdd = !isAdd
                }
                view.isClickable = true
            }
        })
    }
}
