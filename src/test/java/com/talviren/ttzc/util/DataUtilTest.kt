/*
 * getFenMiaoStr turns milliseconds into two-digit minutes and seconds, dropping leftover
 * milliseconds (65999 gives 01:05) and letting minutes pass 59 (3725000 gives 62:05).
 */
package com.talviren.ttzc.util

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataUtilTest {
    @Test
    fun fenMiaoPadsBelowTenAndKeepsMinutesPastAnHour() {
        val ms = listOf(0L, 65_999L, 610_000L, 3_725_000L, 6_000_000L)
        assertEquals(listOf("00:00", "01:05", "10:10", "62:05", "100:00"), ms.map(DataUtil::getFenMiaoStr))
    }
}
