package app.network.extensions

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/** Hands the signed request on down the chain, in place of the one the chain started with. */
fun Interceptor.Chain.proceedWith(request: Request): Response = proceed(request)
