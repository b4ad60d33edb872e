/*
 * Runs ChangeNetEnvActivity against a local server whose /domain/list reply carries Base64 JSON of
 * line lists. It then checks each line's name, delay text and state colour, and that switching
 * lines needs the dialog's confirm. open starts a new server on each call and answers only that
 * path, with reply read when the request arrives. links and str build the lists and embed them as
 * JSON strings.
 */
package com.talviren.ttzclib.module.chessgames

import android.util.Base64
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.talviren.commonlib.utils.ComLibSpUtils
import com.talviren.json
import com.talviren.startServer
import com.talviren.ttzclib.R
import com.talviren.waitFor
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ChangeNetEnvActivityTest {
    private lateinit var server: MockWebServer
    private var reply: MockResponse = MockResponse().setResponseCode(500)

    @After
    fun stop() = server.shutdown()

    private fun open(): ChangeNetEnvActivity {
        // The trailing space in the match makes only the bare path, with no query, get the reply.
        server = startServer { if (it.requestLine.contains("/domain/list ")) reply else MockResponse().setResponseCode(404) }
        return Robolectric.buildActivity(ChangeNetEnvActivity::class.java).setup().get()
    }

    private fun links(vararg l: String) = l.joinToString(",", "[", "]") {
        val (n, u, p) = it.split(" ")
        """{"name":"$n","url":"$u","ping":$p}"""
    }

    private fun str(s: String) = "\"" + s.replace("\"", "\\\"") + "\""

    @Test
    fun listsLinesWithTheirStateAndSwitchesOnConfirm() {
        val data = """{"def":${str(links("A a.example 100", "B b.example 200", "C c.example 201", "D d.example 0"))},""" +
            """"line":${str(links("L localhost 500", "S 224.0.0.1 500", "N nohost.invalid 500"))}}"""
        // Code 1111 marks a usable reply; NO_WRAP keeps the Base64 on one line so it stays a valid
        // JSON string.
        reply = json("""{"code":1111,"msg":"","data":"${Base64.encodeToString(data.toByteArray(), Base64.NO_WRAP)}"}""")
        val a = open()
        val msg = a.findViewById<TextView>(R.id.tvMessage)
        waitFor { msg.text.startsWith("检查完毕") }
        val rows = a.findViewById<LinearLayout>(R.id.llContainer)
        val green = R.drawable.change_net_state_greed
        val red = R.drawable.change_net_state_red
        // Lines under def keep their given ping: 100 is green, 200 yellow, 201 red, and 0 shows no
        // text in green. Lines under line are checked live rather than by their 500, so an
        // unresolvable host shows no text in red.
        val want = listOf("A" to "100 毫秒" to green, "B" to "200 毫秒" to R.drawable.change_net_state_yellow,
            "C" to "201 毫秒" to red, "D" to "" to green, "N" to "" to red)
        val shown = (0 until rows.childCount).map { i ->
            val r = rows.getChildAt(i)
            r.findViewById<TextView>(R.id.tvLineName).text.toString() to r.findViewById<TextView>(R.id.tvNetState).text.toString() to
                shadowOf(r.findViewById<ImageView>(R.id.ivNetState).background).createdFromResId
        }
        // localhost may answer with any delay or with none, so only its name, text pattern and
        // green state are checked.
        val local = shown[4]
        assertEquals("L", local.first.first)
        assertTrue(local.first.second, Regex("(\\d+ 毫秒)?").matches(local.first.second))
        assertEquals(green, local.second)
        assertEquals("S", shown[5].first.first) // a host that answers no ping holds the check up for one second at most
        assertEquals(want, shown.filterIndexed { i, _ -> i != 4 && i != 5 })

        rows.getChildAt(1).performClick()
        var d = ShadowDialog.getLatestDialog()
        assertTrue(d.findViewById<TextView>(R.id.tvDialogMessage).text.contains("线路B"))
        d.findViewById<TextView>(R.id.btnDialogLeft).performClick()
        assertFalse(d.isShowing || a.isFinishing || ComLibSpUtils.baseServerUrl.contains("b.example"))
        rows.getChildAt(1).performClick()
        d = ShadowDialog.getLatestDialog()
        d.findViewById<TextView>(R.id.btnDialogRight).performClick()
        assertEquals("https://b.example", ComLibSpUtils.baseServerUrl)
        assertTrue(a.isFinishing)
    }

    @Test
    fun otherCodeOrHttpErrorSaysNotSupported() {
        for (r in listOf(json("""{"code":200,"msg":"","data":""}"""), MockResponse().setResponseCode(500))) {
            reply = r
            val msg = open().findViewById<TextView>(R.id.tvMessage)
            waitFor { msg.text == "您当前的设备不支持切换线路" }
            // Each round opens a new server through open, so this one is shut down before the
            // next.
            server.shutdown()
        }
    }
}
