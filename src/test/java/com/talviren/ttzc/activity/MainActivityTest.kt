/*
 * Robolectric tests of MainActivity's album list against a mock server that answers pages keyed by
 * the maxAlbumId query value, plus helpers that the details tests also use to lay out rows, read
 * texts, let paging settle and check started intents. The tests cover row texts and row taps, the
 * auto-turning banner and its pause handling, cursor paging where the first page replaces the list
 * and later ones append until totalCount, and stopping on an empty page.
 */
package com.talviren.ttzc.activity

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.widget.TextView
import com.bigkoo.convenientbanner.ConvenientBanner
import com.talviren.json
import com.talviren.startServer
import com.talviren.ttzc.R
import com.talviren.ttzc.entity.bean.ShouYeData.DataBean.AlbumListBean
import com.talviren.ttzc.util.DataUtil
import com.talviren.waitFor
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch

/**
 * Measures and lays out at exactly 1080 by 4000 pixels so the RecyclerView creates and binds its
 * children; before that it has none.
 */
fun layRows(rv: RecyclerView): List<View> {
    rv.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(4000, EXACTLY))
    rv.layout(0, 0, 1080, 4000)
    return (0 until rv.childCount).map(rv::getChildAt)
}

/**
 * Reads the text of the TextView with that id under v; a missing id throws.
 */
fun rowText(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

/** Lays out the rows, then gives a load-more time to reach the server. */
fun settleRows(rv: RecyclerView) {
    layRows(rv)
    // Runs main-looper work from layout, such as a load-more trigger, sleeps while the io thread
    // gets the reply, then runs the delivered result.
    shadowOf(Looper.getMainLooper()).idle()
    Thread.sleep(300)
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * Fails unless the intent targets c, then returns its listBean extra, or null when there is none.
 */
fun startedWith(next: android.content.Intent, c: Class<*>): Any? {
    assertEquals(c.name, next.component!!.className)
    return next.getSerializableExtra("listBean")
}

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val paths = CopyOnWriteArrayList<String>()
    private var server: MockWebServer? = null

    @After
    fun stop() {
        server?.shutdown()
    }

    /**
     * page(3, 1, 2) yields totalCount 3 and albums 1 and 2, each with a file count equal to its id
     * and name n plus that id.
     */
    private fun page(total: Int, vararg ids: Int) = """{"data":{"totalCount":$total,"albumList":[${
        ids.joinToString(",") { """{"albumId":$it,"albumName":"n$it","albumSongFilesNum":$it,"description":"d$it"}""" }
    }]}}"""

    /**
     * Returns the controller so tests can pause and resume; the activity is launched with the
     * app's own launcher intent.
     */
    private fun home(pages: Map<String, String>, gate: CountDownLatch? = null) = run {
        server = startServer { r ->
            val p = r.requestLine.split(" ")[1]
            paths += p
            // Without maxAlbumId the cursor is "-" and gets a 404; with a gate, the first page's
            // reply waits until the test releases it.
            val cursor = p.substringAfter("maxAlbumId=", "-")
            if (cursor == "0") gate?.await()
            pages[cursor]?.let(::json) ?: MockResponse().setResponseCode(404)
        }
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(MainActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
    }

    @Test
    fun albumRowsShowAndTapOpensDetails() {
        val a = home(mapOf("0" to page(2, 7, 8))).get()
        waitFor { a.data.size == 2 }
        // Child 0 is the banner header and child 1 album 7, so child 2 is album 8.
        val row = layRows(a.findViewById(R.id.recyclerView))[2]
        // Info shows the file count, 8, from albumSongFilesNum.
        assertEquals(listOf("n8", "共8则", "d8"), listOf(R.id.title, R.id.tvInfo, R.id.tvDescription).map { rowText(row, it) })
        // One request in all: the first page already reaches totalCount 2.
        assertEquals(listOf("http://api.7mtt.cn/category/2/albums?os=android&v=1.4.3&maxAlbumId=0"), paths)
        row.performClick()
        // The tapped row's bean travels to DetailsActivity as the listBean extra.
        assertEquals(8, (startedWith(shadowOf(a).nextStartedActivity, DetailsActivity::class.java) as AlbumListBean).albumId)
    }

    @Test
    fun bannerTurnsWithTitleOpensDetailsAndTurnsOnlyWhileResumed() {
        val c = home(emptyMap())
        val rv = c.get().findViewById<RecyclerView>(R.id.recyclerView)
        // Child 0 is the banner header; with no pages served it is the list's only row.
        val header = layRows(rv)[0]
        val banner = header.findViewById<ConvenientBanner<Int>>(R.id.convenientBanner)
        val b = DataUtil.bannerBeans
        assertEquals(b[0].albumName, rowText(header, R.id.tvTitle))
        // Three seconds of main-looper time turn the banner to its second page, and the title
        // follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(b[1].albumName, rowText(header, R.id.tvTitle))
        // Lays out again after the turn, before the banner image is tapped.
        layRows(rv)
        banner.findViewById<View>(R.id.ivBanner).performClick()
        // The tap opens the details of the album the banner now shows, the second one.
        assertEquals(b[1].albumId, (startedWith(shadowOf(c.get()).nextStartedActivity, DetailsActivity::class.java) as AlbumListBean).albumId)
        // Pausing must stop the turning and resuming must start it again.
        c.pause()
        assertFalse(banner.isTurning)
        c.resume()
        assertTrue(banner.isTurning)
    }

    @Test
    fun pagingReplacesAppendsAfterLastIdAndEndsOnTotal() {
        // The gate holds the first reply until a placeholder album has been added; that reply must
        // replace it, not append, leaving 1, 2, 3.
        val gate = CountDownLatch(1)
        val a = home(mapOf("0" to page(3, 1, 2), "2" to page(3, 3)), gate).get()
        a.data += AlbumListBean()
        gate.countDown()
        val rv = a.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { a.data.size == 3 }
        settleRows(rv)
        assertEquals(listOf(1, 2, 3), a.data.map { it.albumId })
        // The second cursor is 2, the last loaded id; that page reaches total 3, so no third
        // request follows.
        assertEquals(listOf("0", "2"), paths.map { it.substringAfter("maxAlbumId=") })
    }

    @Test
    fun pagingEndsOnEmptyPage() {
        // Total 9 is never reached: the page after id 6 comes back empty and must end paging by
        // itself.
        val a = home(mapOf("0" to page(9, 1, 2, 3, 4, 5, 6), "6" to page(9))).get()
        waitFor { a.data.size == 6 }
        val rv = a.findViewById<RecyclerView>(R.id.recyclerView)
        // Scrolling to the end triggers the load-more for cursor 6; the wait covers both its reply
        // and the adapter leaving its loading state.
        rv.scrollBy(0, 2000)
        waitFor { paths.size == 2 && !a.adapter.isLoading }
        // Scrolling up and back down would request again if the empty page had not ended paging.
        rv.scrollBy(0, -2000)
        rv.scrollBy(0, 2000)
        settleRows(rv)
        // Only the first page and the empty one were ever asked for.
        assertEquals(listOf("0", "6"), paths.map { it.substringAfter("maxAlbumId=") })
    }
}
