/*
 * Tests the two song-list dialogs opened from PlayerActivity. ListDialogFragment pages through an
 * album's songs from a local server and toggles each song in PlayerActivity.playList;
 * BFLBListDialogFragment shows that play list, removes rows and plays the tapped one. open clicks
 * the player's button, idles the main looper and returns the single dialog of the requested type
 * with its rvList. row reads a laid-out row and fails if that position has no view.
 */
package com.talviren.ttzc.fragment

import android.os.Looper
import android.support.v4.app.DialogFragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.talviren.json
import com.talviren.startServer
import com.talviren.ttzc.R
import com.talviren.ttzc.activity.PlayerActivity
import com.talviren.ttzc.activity.openPlayerOn
import com.talviren.ttzc.activity.player
import com.talviren.ttzc.activity.songTitle
import com.talviren.waitFor
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class ListDialogsTest {
    private var server: MockWebServer? = null

    @After
    fun stop() {
        server?.shutdown()
    }

    private inline fun <reified F : DialogFragment> open(a: PlayerActivity, button: Int): Pair<F, RecyclerView> {
        a.findViewById<View>(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val f = a.supportFragmentManager.fragments.filterIsInstance<F>().single()
        return f to f.view!!.findViewById(R.id.rvList)
    }

    private fun RecyclerView.row(i: Int) = findViewHolderForAdapterPosition(i)!!.itemView

    /**
     * Builds a page such as {"data":[{"songId":11,"songName":"n11"},...]} for the given ids.
     */
    private fun page(vararg ids: Int) =
        json(ids.joinToString(",", "{\"data\":[", "]}") { "{\"songId\":$it,\"songName\":\"n$it\"}" })

    @Test
    fun albumSongsPageAndToggleInPlayList() {
        val asked = Collections.synchronizedList(mutableListOf<String>())
        val base = "http://api.audio-service.example/album/7/songs?os=android&v=1.4.3&maxSongId="
        // Pages are keyed by maxSongId, the last id of the page before: 0 gives 11 and 12, 12
        // gives 13 and 14, and 14 gives 15; anything else is a 404.
        server = startServer {
            val url = it.requestLine.split(" ")[1]
            asked += url
            when (url) {
                base + 0 -> page(11, 12)
                base + 12 -> page(13, 14)
                base + 14 -> page(15)
                else -> MockResponse().setResponseCode(404)
            }
        }
        val a = openPlayerOn(11)
        val (_, rv) = open<ListDialogFragment>(a, R.id.ivLieBiao)
        waitFor { rv.adapter!!.itemCount == 4 && rv.childCount == 4 }
        // Extra idle rounds leave time for any further page request, so the check below shows that
        // loading stopped after two pages and four rows.
        repeat(10) { Thread.sleep(30); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(listOf(base + 0, base + 12), asked)
        val icon = { i: Int -> shadowOf((rv.row(i).findViewById<ImageView>(R.id.ivAdd)).drawable).createdFromResId }
        // Song 11 is already in the play list the player opened with, so its row shows the remove
        // icon and song 12's row the add icon.
        assertEquals(R.mipmap.shanchu, icon(0))
        assertEquals(R.mipmap.add, icon(1))
        val add = rv.row(1).findViewById<View>(R.id.ivAdd)
        add.performClick()
        assertEquals("已添加到播放列表", getTextOfLatestToast())
        assertEquals(listOf(11, 12), PlayerActivity.playList.map { it.songId })
        add.performClick()
        assertEquals("已从播放列表移除", getTextOfLatestToast())
        assertEquals(listOf(11), PlayerActivity.playList.map { it.songId })
        // Tapping a row whose song is not in the play list gives a toast asking for it to be added
        // first.
        rv.row(2).performClick()
        assertEquals("请添加到列表进行播放", getTextOfLatestToast())
    }

    @Test
    fun playListRemovesAndPlaysRow() {
        val a = openPlayerOn(1, 2, 3)
        val (f, rv) = open<BFLBListDialogFragment>(a, R.id.ivPlayList)
        rv.row(2).findViewById<View>(R.id.ivAdd).performClick()
        assertEquals("已从播放列表移除", getTextOfLatestToast())
        assertEquals(listOf(1, 2), PlayerActivity.playList.map { it.songId })
        shadowOf(Looper.getMainLooper()).idle()
        // After the third song is removed the list rebinds to two rows; tapping the second plays
        // s2 and dismisses the dialog.
        assertEquals(2, rv.childCount)
        rv.row(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("s2", a.songTitle())
        assertFalse(f.isAdded)
        open<BFLBListDialogFragment>(a, R.id.ivPlayList)
        player.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("a restored play list has no listener and closes", listOf<Any>(),
            player.get().supportFragmentManager.fragments.filterIsInstance<BFLBListDialogFragment>())
    }
}
