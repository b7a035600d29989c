/*
 * OkHttp interceptor that rewrites each outgoing request. It adds a key query parameter taken from
 * shared preferences and fixed client identification headers. It then applies the headers from
 * every HeadersProvider and adds a default Accept before passing the request down the chain.
 */
package app.network2

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import app.config3.NetworkConfig
import app.util.getVersionName
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

class HeadersInterceptor(
    val versionCode: Long, val customHeaders: List<HeadersProvider>,
    val sharedPreferences: SharedPreferences,
    val context: Context
) :
    Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        // Request customization: add request headers
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        val manufacturerModel = "$manufacturer-$model"

        // Keeps only tab and printable ASCII 0x20–0x7E, which OkHttp accepts in header values, so
        // for example "Société-X1" becomes "Socit-X1".
        val cleanManufacturerModel =
            manufacturerModel.replace("[^\\x20-\\x7e\\t]".toRegex(), "")


        // When KEY_NETWORK is unset, the default -1 is still sent, so the URL always carries a key
        // parameter, as in key=-1.
        val url: HttpUrl = originalRequest.url
            .newBuilder()
            .addQueryParameter(
                "key",
                sharedPreferences.getInt(
                    "KEY_NETWORK",
                    -1
                ).toString()
            )
            .build()

        // A null suffix becomes empty, leaving a trailing dash, as in "Android-42-(Google-Pixel
        // 7)-".
        val suffix: String = NetworkConfig.getNetworkSuffix(context).orEmpty()

        val requestBuilder = originalRequest.newBuilder()
            .addHeader(
                "User-Agent", "Android-${versionCode}-" +
                        "(${cleanManufacturerModel})-" +
                        suffix
            )
            .addHeader(
                "Accept-Language",
                Locale.getDefault().language
            )
            .addHeader("Content-Type", "application/json")
            .addHeader("X-Consumer-ID", "android")
            .addHeader("X-OS-Name", "Android")
            .addHeader("X-App-Version", context.getVersionName())
            .url(url)

        customHeaders.forEach { provider ->
            for (header in provider.getHeaders()) {
                // header() replaces any existing values with the same name, so provider headers
                // override the fixed ones above, and later providers override earlier ones.
                requestBuilder.header(header.key, header.value)
            }
        }
        // Only the original request is checked, so an Accept header supplied by the caller is kept
        // as is.
        if (originalRequest.headers["Accept"] == null) {
            requestBuilder.addHeader("Accept", "application/json")
        }
        val request = requestBuilder.build()

        return chain.proceed(request)
    }
}
