/*
 * Checks that HttpHelper's ToggleApi sends each call to its declared URL and parses a JSON reply.
 * Plain HTTP calls reach the local server with absolute URLs in their request lines, as a proxy
 * receives them. The HTTPS call to api.bmob.cn goes through a CONNECT tunnel that the server
 * upgrades to TLS, and props records the system properties set for this so stop can clear them.
 */
package com.talviren.ttzc.api

import com.talviren.json
import com.talviren.startServer
import com.talviren.ttzclib.http.HttpHelper
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.security.KeyStore
import java.util.Collections
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

@RunWith(RobolectricTestRunner::class)
class ToggleApiTest {
    private val asked = Collections.synchronizedList(mutableListOf<RecordedRequest>())
    private val server = startServer { asked += it; json("{}") }
    private val props = mutableMapOf<String, String>()

    @After
    fun stop() {
        server.shutdown()
        props.keys.forEach(System::clearProperty)
    }

    @Test
    fun httpRequestsGoOutAsDeclaredAndParse() {
        val api = HttpHelper.create(ToggleApi::class.java)
        assertNotNull(api.getFirstToggleData().blockingFirst())
        assertNotNull(api.getShareData().blockingFirst())
        assertEquals(
            listOf(
                "GET http://toggle-first.example/3h45gj/ka9f/api/forward/lc7McMWqDuPHj0w6 HTTP/1.1",
                "GET http://share-data.example/Home/Outs/index/mchid/58ed71815bc96.html HTTP/1.1"
            ),
            asked.map { it.requestLine }
        )
    }

    @Test
    fun bmobRequestTunnelsWithWhereAndKeys() {
        // The test server speaks TLS for api.bmob.cn with a self-signed key that the client trusts.
        val ks = File.createTempFile("bmob", ".p12").apply { delete(); deleteOnExit() }
        val pw = "secret"
        // The key names api.bmob.cn in both CN and SAN so the client's hostname check accepts the
        // server; waitFor blocks until keytool has written the file that the next line loads.
        ProcessBuilder(File(System.getProperty("java.home"), "bin/keytool").path, "-genkeypair", "-keystore", ks.path,
            "-storepass", pw, "-keyalg", "EC", "-dname", "CN=api.bmob.cn", "-ext", "san=dns:api.bmob.cn").start().waitFor()
        val key = KeyStore.getInstance("PKCS12").apply { ks.inputStream().use { load(it, pw.toCharArray()) } }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(key, pw.toCharArray()) }
        // The second argument makes the server expect a plain-text CONNECT first and switch to TLS
        // only when a response says so.
        server.useHttps(SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }.socketFactory, true)
        val upgrade = MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END)
        server.setDispatcher(object : Dispatcher() {
            // peek must also report the upgrade, since the server reads the tunnel's socket policy
            // through it before dispatching.
            override fun dispatch(r: RecordedRequest) = (if (r.method == "CONNECT") upgrade else json("{}")).also { asked += r }
            override fun peek() = upgrade
        })
        // The trust store makes the JVM's default TLS setup accept the self-signed key, and the
        // proxy settings send HTTPS through the test server.
        props += mapOf("javax.net.ssl.trustStore" to ks.path, "javax.net.ssl.trustStorePassword" to pw,
            "https.proxyHost" to server.hostName, "https.proxyPort" to "${server.port}")
        props.forEach { (k, v) -> System.setProperty(k, v) }
        assertNotNull(HttpHelper.create(ToggleApi::class.java).getSecondToggleData("{\"on\":1}").blockingFirst())
        val (connect, get) = asked
        assertEquals("CONNECT api.bmob.cn:443 HTTP/1.1", connect.requestLine)
        // The where argument arrives URL-encoded: {"on":1} becomes %7B%22on%22%3A1%7D, with { as
        // %7B, each quote as %22 and : as %3A.
        assertEquals("/1/classes/Erchong?where=%7B%22on%22%3A1%7D", get.path)
        assertEquals("YOUR_BMOB_APPLICATION_ID", get.getHeader("X-Bmob-Application-Id"))
        assertEquals("YOUR_BMOB_REST_API_KEY", get.getHeader("X-Bmob-REST-API-Key"))
    }
}
