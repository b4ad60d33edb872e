/*
 * Robolectric tests of DetailsActivity against a local mock server that answers song pages keyed
 * by the maxSongId query value and records every requested path. open starts the activity as
 * another screen would, through DetailsActivity.start with an album bean, then builds it from the
 * captured intent. The tests cover header texts, paging that stops at the album's file count, the
 * back button, play-all and single-song playback, and the toast for an empty album.
 */
package com.talviren.ttzc.activity

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import com.talviren.json
import com.talviren.startServer
import com.talviren.ttzc.R
import com.talviren.ttzc.entity.bean.ShouYeData.DataBean.AlbumListBean
import com.talviren.waitFor
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class DetailsActivityTest {
    /**
     * Written on the server's thread and read by the test thread, hence a thread-safe list.
     */
    private val paths = CopyOnWriteArrayList<String>()
    private var server: MockWebServer? = null

    @After
    fun stop() {
        server?.shutdown()
    }

    /**
     * songs(11, 12) yields a data array of two objects with songId 11 and 12 and names s11 and
     * s12; songs() yields an empty array.
     */
    private fun songs(vararg ids: Int) = """{"data":[${ids.joinToString(",") { """{"songId":$it,"songName":"s$it"}""" }}]}"""

    private fun open(num: Int, pages: Map<String, String>): DetailsActivity {
        server = startServer { r ->
            val p = r.requestLine.split(" ")[1]
            paths += p
            // A path without maxSongId maps to "-", which no map holds, so it gets a 404 like any
            // unknown cursor.
            pages[p.substringAfter("maxSongId=", "-")]?.let(::json) ?: MockResponse().setResponseCode(404)
        }
        val bean = AlbumListBean().apply {
            // 5L shl 20 is 5 × 1,048,576 = 5,242,880 bytes, which the header shows as 5MB; albumId
            // 9 must appear in each request path.
            albumId = 9; albumName = "A"; albumSongFilesNum = num; albumSongFilesSize = 5L shl 20; description = "D"
        }
        // A plain host activity lets start run as from a real screen; its shadow captures the
        // intent instead of launching it.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DetailsActivity.start(host, bean)
        // Builds DetailsActivity from exactly the intent that start produced, so the bean travels
        // as a real screen would receive it.
        return Robolectric.buildActivity(DetailsActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun headerSongsPagedByLastSongIdEndOnFileCountAndBackCloses() {
        // With 3 files, the first page returns 11 and 12; the next cursor is the last id, 12,
        // whose page adds 13 and reaches the count, so no third request is made.
        val a = open(3, mapOf("0" to songs(11, 12), "12" to songs(13)))
        // The album name fills both title views; info joins the file count and the size in
        // megabytes with four spaces.
        assertEquals(listOf("A", "A", "共3则    5MB", "D"),
            listOf(R.id.tvTitle007, R.id.tvTitle, R.id.tvInfo, R.id.tvDescription).map { rowText(a.window.decorView, it) })
        val rv = a.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits for both pages; settleRows then leaves time for any further load-more, so an extra
        // request would show in paths.
        waitFor { a.data.size == 3 }
        settleRows(rv)
        assertEquals(listOf(11, 12, 13), a.data.map { it.songId })
        assertTrue(paths.all { "/album/9/songs?" in it })
        assertEquals(listOf("0", "12"), paths.map { it.substringAfter("maxSongId=") })
        // The back image finishes the activity.
        a.findViewById<View>(R.id.ivBack007).performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun playAllPlaysLoadedSongsAndTappedSongPlaysAlone() {
        // Two files, so a single page of songs 11 and 12 ends loading.
        val a = open(2, mapOf("0" to songs(11, 12)))
        waitFor { a.data.size == 2 }
        a.findViewById<View>(R.id.playAll).performClick()
        // Play all starts the player with no listBean extra, handing the loaded songs and the
        // album bean over through PlayerActivity's static fields.
        assertNull(startedWith(shadowOf(a).nextStartedActivity, PlayerActivity::class.java))
        assertEquals(a.data, PlayerActivity.playList)
        assertSame(a.listBean, PlayerActivity.mlistBean)
        // The header is outside the list, so child 1 is the second song; tapping it replaces the
        // play list with that song alone.
        layRows(a.findViewById(R.id.recyclerView))[1].performClick()
        startedWith(shadowOf(a).nextStartedActivity, PlayerActivity::class.java)
        assertEquals(listOf(a.data[1]), PlayerActivity.playList)
    }

    @Test
    fun playAllWithoutSongsToastsAndStartsNothing() {
        // An album with zero files gets an empty first page, after which play all may only toast.
        val a = open(0, mapOf("0" to songs()))
        waitFor { paths.isNotEmpty() }
        a.findViewById<View>(R.id.playAll).performClick()
        // Must match exactly the text DetailsActivity toasts when nothing is playable.
        assertEquals("没有可播放的故事", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(a).nextStartedActivity)
    }
}
