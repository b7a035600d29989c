/*
 * Checks safeProceed inside an OkHttp interceptor. A call that reaches the stub server passes its
 * 200 through. Once the server is stopped, the failing call comes back as a 503 whose JSON message
 * names NetworkCallException instead of throwing.
 */
package com.calberio.repository.core.util

import app.core.result.ErrorBody
import com.calberio.sdk.result.NetworkCallException
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import server.StubServer

class InterceptorChainExtTest {

    private val client = OkHttpClient.Builder()
        .addInterceptor { chain -> chain.safeProceed(chain.request()) }
        .build()

    private fun get(url: String) = client.newCall(Request.Builder().url(url).build()).execute()

    @Test
    fun aCallThatThrowsBecomesA503NamingNetworkCallExceptionAndOthersPassThrough() {
        val server = StubServer.start(0)
        val url = server.baseUrl() + "networks?networkId=1"
        get(url).use { assertEquals(200, it.code) }

        // Stopping the server makes the same URL fail to connect, which exercises the failure
        // path.
        server.stop()
        get(url).use { response ->
            assertEquals(503, response.code)
            val body = Gson().fromJson(response.body!!.string(), ErrorBody::class.java)
            assertEquals(NetworkCallException::class.java.canonicalName, body.message)
        }
    }
}
