/*
 * A Timber tree that writes messages to logcat, dropping verbose, debug and info. Messages shorter
 * than MAX_LOG_LENGTH go out in one call, with asserts sent through Log.wtf. Longer ones go to
 * logInChunks, which splits them first at newlines and then into pieces of at most MAX_LOG_LENGTH
 * characters.
 */
package app.map

import android.annotation.SuppressLint
import android.util.Log
import kotlin.math.min
import timber.log.Timber

/**
 * A log implementation that prints log messages to logcat.
 */
class LogcatTree : Timber.Tree() {
    companion object {
        private const val MAX_LOG_LENGTH = 4000
    }

    override fun isLoggable(tag: String?, priority: Int): Boolean {
        return priority != Log.VERBOSE && priority != Log.DEBUG && priority != Log.INFO
    }

    @SuppressLint("LogNotTimber")
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (!isLoggable(tag, priority)) {
            return
        }

        if (message.length < MAX_LOG_LENGTH) {
            if (priority == Log.ASSERT) {
                Log.wtf(tag, message)
            } else {
                Log.println(priority, tag, message)
            }

            return
        }

        logInChunks(priority, tag, message)
    }

    fun logInChunks(priority: Int, tag: String?, message: String) {
        // Split into lines and submit each line separately to avoid exceeding the maximum log length.
        val length = message.length
        var i = 0
        while (i < length) {
            // Example: a 9000-character message with no newline sets newline to 9000, and the
            // inner loop prints 0–4000, 4000–8000 and 8000–9000. The i++ below then pushes i past
            // length, which ends the loop.
            var newline = message.indexOf('\n', i)
            newline = if (newline != -1) newline else length
            do {
                val end = min(newline, i + MAX_LOG_LENGTH)
                val part = message.substring(i, end)
                if (priority == Log.ASSERT) {
                    Log.w(tag, part)
                } else {
                    Log.println(priority, tag, part)
                }
                i = end
            } while (i < newline)

            // Steps over the newline character so it is never printed. Two newlines in a row still
            // print one empty part, because the do-while body always runs once.
            i++
        }
    }
}
