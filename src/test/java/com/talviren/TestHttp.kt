package com.talviren

import android.os.Looper
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Shadows.shadowOf

/**
 * Starts the test's own server on this machine and points the HTTP proxy setting at it, so that the
 * fixed hosts in the code reach it; a request's requestLine then holds the whole address that was asked for.
 */
fun startServer(answer: (RecordedRequest) -> MockResponse): MockWebServer {
    val server = MockWebServer()
    server.setDispatcher(object : Dispatcher() {
        override fun dispatch(request: RecordedRequest) = answer(request)
    })
    server.start()
    System.setProperty("http.proxyHost", server.hostName)
    System.setProperty("http.proxyPort", server.port.toString())
    return server
}

fun json(body: String): MockResponse = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

/** Runs the main looper until [done] holds, while the io threads answer; fails after five seconds. */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        if (System.currentTimeMillis() > end) throw AssertionError("timed out")
        Thread.sleep(20)
    }
}
