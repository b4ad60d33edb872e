/*
 * Robolectric test that BettingRecordAdapter fills seven TextViews from a HeaderBean in column
 * order, showing only the part of rt after the space in the time column.
 */
package com.talviren.ssczlib.module.usercenter.adapter

import android.widget.FrameLayout
import android.widget.TextView
import com.talviren.ssczlib.R
import com.talviren.ssczlib.entity.BettingRecordResp.BetLogBean.HeaderBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BettingRecordAdapterTest {
    @Test
    fun bindsAllColumnsWithTheTimeAfterTheLastSpace() {
        // The first rt is a date, a space and 12:30:00, so 12:30:00 is expected; the second has no
        // space and must be shown whole.
        val rows = listOf("2018-05-01 12:30:00", "12:31:00").map { t ->
            HeaderBean().apply { period = "901"; item = "大"; money = "10"; rate = "1.98"; hit = "中"; hit_money = "19.8"; rt = t }
        }
        // The application context serves as context for inflation.
        val ctx = RuntimeEnvironment.getApplication()
        val adapter = BettingRecordAdapter(ctx, rows)
        // Column order matches the HeaderBean fields period, item, money, rate, hit, hit_money and
        // rt.
        val ids = listOf(R.id.tvNum, R.id.tvName, R.id.tvPrice, R.id.tvOdds, R.id.tvIsGold, R.id.tvGoldMoney, R.id.tvTime)
        val shown = rows.indices.map { i ->
            val h = adapter.createViewHolder(FrameLayout(ctx), 0)
            adapter.bindViewHolder(h, i)
            ids.map { h.itemView.findViewById<TextView>(it).text.toString() }
        }
        // The first row's time loses its date part; every other column shows its field as set.
        assertEquals(listOf("901", "大", "10", "1.98", "中", "19.8", "12:30:00"), shown[0])
        assertEquals("12:31:00", shown[1][6])
    }
}
