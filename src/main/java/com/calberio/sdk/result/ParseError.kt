package com.calberio.sdk.result

import app.core.result.toErrorResult
import com.calberio.core.utilities.result.Result
import retrofit2.Response

/** The failed response read as a Result.Error, under the name the remote data sources call it by. */
fun <T> Response<T>.parseError(): Result.Error = toErrorResult()
