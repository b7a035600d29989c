/*
 * Checks two top-level extensions: anonymizeEmails, which replaces each email address in captured
 * text with CS_ANONYMIZED_EMAIL, and readRequestBody, which returns an OkHttp request's body as
 * bytes, a placeholder when the body is too large, or null when there is none.
 */
package app.net

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class HttpBodiesTest {

    private fun post(body: String) = Request.Builder()
        .url("http://localhost/")
        .post(body.toRequestBody("text/plain".toMediaType()))
        .build()

    @Test
    fun emailsInCapturedTextAreMasked() {
        assertEquals("from CS_ANONYMIZED_EMAIL today", "from jane.doe@example.com today".anonymizeEmails())
        // An address whose @ is URL-encoded as %40 is masked too.
        assertEquals("from CS_ANONYMIZED_EMAIL", "from jane%40example.com".anonymizeEmails())
        assertEquals("no address here", "no address here".anonymizeEmails())
    }

    @Test
    fun smallRequestBodyIsReadWhole() {
        assertArrayEquals("hello".toByteArray(), post("hello").readRequestBody())
    }

    @Test
    fun oversizedRequestBodyIsReplacedByThePlaceholder() {
        // A body of 64 001 one-byte characters is over the limit, so its bytes become the UTF-8
        // encoding of a single ellipsis character.
        val body = post("x".repeat(64001)).readRequestBody()
        assertEquals("\u2026", String(body!!, Charsets.UTF_8))
    }

    @Test
    fun requestWithoutBodyGivesNothing() {
        // A builder with no post() call makes a GET without a body, and readRequestBody gives null
        // for it.
        assertNull(Request.Builder().url("http://localhost/").build().readRequestBody())
    }
}
