/*
 * Writes warn and error messages to Logcat under one fixed tag, and posts a JSON report for errors
 * on a new background thread. The environment is fixed in code, so only the error level reaches
 * sendReport. Each report carries the stack trace and arguments as extra data, SDK and platform
 * tags, and a UTC timestamp.
 */
package mirror

import android.os.Build
import android.util.Log

import java.io.DataOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import org.json.JSONObject

internal object Logger {
    fun debug(tag: String, text: String, arguments: Any? = null) {
        log("debug", tag, text, null, null)
    }

    fun error(tag: String, text: String, cause: Throwable? = null, arguments: Any? = null) {
        log("error", tag, text, cause, arguments)
    }

    private fun log(logLevel: String, tag: String, text: String, cause: Throwable?, arguments: Any?) {
        when (logLevel) {
            "warn" -> {
                Log.w("Acme", "$tag $text $cause $arguments")
            }
            "error" -> {
                Log.e("Acme", "$tag $text $cause $arguments")
            }
        }
        val environment = "prod"
        // errors are always reported, other levels only in the dev environment
        if ("dev" == environment || logLevel == "error") {
            // Network access is not allowed on Android's main thread, so each report runs on its
            // own thread.
            Thread { sendReport(cause, arguments, tag, environment, logLevel, text) }.start()
        }
    }

    private fun sendReport(
        cause: Throwable?,
        arguments: Any?,
        component: String,
        environment: String,
        level: String,
        content: String
    ) {
        try {
            val args = mutableListOf<Any>()
            if (cause != null) {
                args.add(cause.stackTraceToString())
            }
            if (arguments != null) {
                args.add(arguments.toString())
            }
            // The cause comes first, then the arguments, each as a string; the list is empty when
            // both are null.
            val extra = mapOf<String, Any?>("arguments" to args)
            // The timestamp is in UTC with millisecond precision and a literal Z suffix; the
            // formatter is built per call because SimpleDateFormat is not thread-safe.
            val timestamp = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                .apply { timeZone = TimeZone.getTimeZone("UTC") }
                .format(Date())
            val sdk = mapOf("name" to "acme/sdk-android", "version" to "3.1.1")
            val tags = mapOf("category" to component, "AndroidVersion" to "${Build.VERSION.SDK_INT}")
            val log = JSONObject(
                mapOf(
                    "environment" to environment,
                    "extra" to extra,
                    "level" to level,
                    "logger" to component,
                    "message" to content,
                    "platform" to "android",
                    "release" to "3.1.1",
                    "sdk" to sdk,
                    "tags" to tags,
                    "timestamp" to timestamp
                )
            ).toString()
            val httpClient = URL("https://r.acme.example/rpc/1.3.0/l?source=sdk-android")
            val connection = httpClient.openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.setRequestProperty("Content-Type", "application/json")

            try {
                connection.doOutput = true
                val writer = DataOutputStream(connection.outputStream)
                writer.write(log.toByteArray(Charsets.UTF_8))
                writer.flush()
                writer.close()
                // Reading the response code makes the connection send the request and wait for the
                // reply; the value itself is discarded.
                connection.responseCode
            } finally {
                // This runs even when writing throws, so the connection is released before the
                // outer catch.
                connection.disconnect()
            }
        } catch (e: Throwable) {
            // reporting failures are ignored
        }
    }
}
