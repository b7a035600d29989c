/*
 * OkHttp callback that turns a file download into a Result and resumes the waiting coroutine with
 * it once per callback.
 */
package ixdanix

import com.calberio.core.utilities.result.Result
import com.calberio.sdk.data.commons.NoDataException
import java.io.IOException
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class PlanFileCallback(
    private val continuation: CancellableContinuation<Result<ByteArray>>,
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        continuation.resume(Result.Error(e))
    }

    override fun onResponse(call: Call, response: Response) {
        val result: Result<ByteArray> = try {
            // use closes the response on every path; a non-2xx status or a missing body both
            // become NoDataException, and an IOException while reading the body becomes its own
            // Error.
            response.use {
                if (response.isSuccessful) {
                    response.body?.bytes()?.let { Result.Success(it) } ?: Result.Error(NoDataException())
                } else {
                    Result.Error(NoDataException())
                }
            }
        } catch (e: IOException) {
            Result.Error(e)
        }
        continuation.resume(result)
    }
}
