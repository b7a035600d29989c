package log

import android.util.Log

/**
 * A named logger for the capture and upload classes: each line goes to logcat under its name.
 */
class Logger(private val name: String) {

    fun debug(message: String) {
        Log.d(name, message)
    }

    fun log(message: String) {
        Log.d(name, message)
    }

    fun info(message: String) {
        Log.i(name, message)
    }

    fun i(t: Throwable?, message: String) {
        Log.i(name, message, t)
    }

    fun error(message: String) {
        Log.e(name, message)
    }

    fun error(t: Throwable?, message: String) {
        Log.e(name, message, t)
    }
}
