/*
 * Checks how toResult and toErrorResult turn a Retrofit Response into a Result: a success gives
 * its body, and an error's JSON body fills the failure's code, status, message, type, data and
 * exception. These tests run as plain JUnit, with no Android runner.
 */
package app.core.result

import com.calberio.core.utilities.result.Result
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Response
import java.io.IOException

class ResponseKtTest {

    /**
     * Builds an error Response with the given HTTP status, whose body is the JSON text typed
     * application/json.
     */
    private fun errorResponse(code: Int, json: String): Response<String> =
        Response.error(code, json.toResponseBody("application/json".toMediaType()))

    @Test
    fun aSuccessfulResponseGivesItsBody() {
        val result = Response.success("stops").toResult()
        assertEquals(Result.Success("stops"), result)
    }

    @Test
    fun theServerErrorBodyFillsTheFailure() {
        val result = errorResponse(
            400,
            """{"status":"BAD_REQUEST","code":"409","message":"Line closed","error":"LINE_CLOSED","data":{"url":"https://x"}}"""
        ).toResult() as Result.Error

        // The code the body names wins over the HTTP status.
        assertEquals(409, result.code)
        assertEquals("BAD_REQUEST", result.status)
        assertEquals("Line closed", result.body)
        assertEquals("LINE_CLOSED", result.type)
        assertEquals(ErrorDataContainer("https://x"), result.data)
        // The message here names no exception class, so the failure holds an IOException.
        assertTrue(result.exception is IOException)
    }

    @Test
    fun aCodeThatIsNoNumberKeepsTheHttpStatusAndNamesTheType() {
        val result = errorResponse(503, """{"code":"MAINTENANCE"}""").toErrorResult()
        assertEquals(503, result.code)
        // "MAINTENANCE" cannot be read as a number, so 503 stays the code and the string becomes
        // the type.
        assertEquals("MAINTENANCE", result.type)
    }

    @Test
    fun aMessageNamingAThrowableClassGivesThatException() {
        val named = errorResponse(500, """{"message":"java.lang.IllegalStateException"}""").toErrorResult()
        // The named class is instantiated because it is a Throwable.
        assertTrue(named.exception is IllegalStateException)

        // A class that is no Throwable is not instantiated: the given exception stays.
        val given = IllegalArgumentException()
        val other = errorResponse(500, """{"message":"java.lang.StringBuilder"}""").toErrorResult(given)
        assertTrue(other.exception === given)
    }

    @Test
    fun anEmptyErrorBodyIsNoContent() {
        // An empty body has no JSON to read: the failure is typed NO_CONTENT and keeps the HTTP
        // status.
        val result = errorResponse(404, "").toErrorResult()
        assertEquals("NO_CONTENT", result.type)
        assertEquals(404, result.code)
    }
}
