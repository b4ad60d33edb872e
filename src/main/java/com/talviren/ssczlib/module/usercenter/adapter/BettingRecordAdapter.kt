/*
 * Binds one betting record header into each row of the item layout. It copies period, item, stake,
 * rate, hit state and hit amount as text, and shows only the last space-separated token of rt as
 * the time.
 */
package com.talviren.ssczlib.module.usercenter.adapter

import android.content.Context
import com.talviren.commonlib.weight.recycleview.CommonAdapter
import com.talviren.commonlib.weight.recycleview.CommonViewHolder
import com.talviren.ssczlib.R
import com.talviren.ssczlib.entity.BettingRecordResp

class BettingRecordAdapter(context: Context, dataList: List<BettingRecordResp.BetLogBean.HeaderBean>) : CommonAdapter<BettingRecordResp.BetLogBean.HeaderBean>(context, dataList) {
    override fun getLayoutId(viewType: Int): Int = R.layout.s_item_betting_record

    override fun convert(holder: CommonViewHolder, t: BettingRecordResp.BetLogBean.HeaderBean, position: Int) {
        holder.setTvText(R.id.tvNum, t.period)
        holder.setTvText(R.id.tvName, t.item)
        holder.setTvText(R.id.tvPrice, t.money)
        holder.setTvText(R.id.tvOdds, t.rate)
        holder.setTvText(R.id.tvIsGold, t.hit)
        holder.setTvText(R.id.tvGoldMoney, t.hit_money)
        val rt = t.rt
        // split always returns at least one element, so the last index is valid even when rt has
        // no space, and then the whole rt is shown; for "a b c" the row shows "c".
        val split = rt.split(" ")
        holder.setTvText(R.id.tvTime,split[split.size-1])
    }
}
