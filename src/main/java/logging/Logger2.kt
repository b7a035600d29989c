/*
 * Funnels every logging call through one private writer, which builds the line's text and hands it
 * to Timber at the priority that the called name fixes. Most public names come in the same four
 * shapes, and the names differ only in that priority: ERROR for most, WARN, INFO or DEBUG for the
 * rest, ASSERT for fatal. The item shape sets a one-time Timber tag before writing. The class
 * holds no state of its own; the planted trees and the pending tag live in Timber.
 */
package logging

import android.util.Log
import timber.log.Timber

/**
 * The app's logger. Every call goes to the Timber trees planted at start
 * (MainApplication.plantLoggers: logcat and crash reporting); with no tree planted, nothing is written.
 * The members are the names the callers use for the same few levels: error-level names take a
 * throwable, a throwable and a message, or a tag, the item that failed and the cause; the other
 * levels take a message (or a throwable).
 */
class Logger2 {
    companion object {
        /** The logger itself, for callers that reach it as an instance. */
        @JvmStatic
        val instance: Companion
            get() = this

        /**
         * Returns the companion itself, the same object as instance, so Logger2.logger.e(...),
         * Logger2.instance.e(...) and Logger2.e(...) reach the same functions.
         */
        @JvmStatic
        val logger: Companion
            get() = this

        /**
         * Adds the tree to Timber's global list; trees add up rather than replace one another, and
         * each planted tree receives every line written afterwards through write.
         */
        @JvmStatic
        fun plant(tree: Timber.Tree) = Timber.plant(tree)

        /**
         * Builds the text for every public name. Worked cases: ("Stop %s failed", ["A1"]) gives
         * "Stop A1 failed"; ("%s", ["a", "b"]) gives "a", since String.format ignores extra
         * arguments; ("%d items", ["abc"]) throws IllegalFormatConversionException inside
         * runCatching and falls back to "%d items abc"; ("%s %s", ["x"]) throws a missing-argument
         * error and gives "%s %s x". Formatting follows the device's default locale, so %f or %,d
         * output depends on it.
         */
        private fun write(priority: Int, t: Throwable?, message: String?, params: Array<out Any?>) {
            val text = when {
                // A null message drops the params entirely, so logError(null, 1, 2) writes no
                // text; the line then carries only the throwable, if there is one.
                message == null -> null
                // With no params the message is kept verbatim and never passed to String.format,
                // so a literal percent such as "Done 100%" cannot throw here.
                params.isEmpty() -> message
                // A message that is no format pattern keeps its text, with the params after it.
                '%' !in message -> message + params.joinToString(prefix = " ")
                else -> runCatching { message.format(*params) }
                    .getOrElse { message + params.joinToString(prefix = " ") }
            }
            // Each planted tree decides by priority whether to keep the line; the priority passed
            // here is the only level information the trees receive.
            Timber.log(priority, t, text)
        }

        /**
         * Writes one failing item as "name: data" under the tag name. Example:
         * writeItem(Log.ERROR, "StopParser", 42, ex) tags the line StopParser and writes
         * "StopParser: 42" with ex attached; data goes through string interpolation, so a null
         * data prints as "null".
         */
        private fun writeItem(priority: Int, name: String, data: Any?, t: Throwable?) {
            // Timber.tag sets a one-time tag that the next Timber call on this thread consumes, so
            // it has to come directly before the log call made in write; any Timber call placed
            // between them would take the tag instead.
            Timber.tag(name)
            // With empty params the joined text skips String.format, so a '%' inside name or
            // inside data's text is printed as is.
            write(priority, t, "$name: $data", emptyArray())
        }

        /**
         * logError sets the pattern every ERROR name below repeats: a message with optional format
         * params, a throwable alone, a throwable with a message and params, and the tagged item
         * form.
         */
        @JvmStatic
        fun logError(message: String?, vararg params: Any?) = write(Log.ERROR, null, message, params)

        /**
         * Passes a null message, so the line rests on the throwable alone; with a null t as well,
         * only a null text reaches Timber.
         */
        @JvmStatic
        fun logError(t: Throwable?) = write(Log.ERROR, t, null, emptyArray())

        @JvmStatic
        fun logError(exception: Throwable?, message: String?, vararg params: Any?) = write(Log.ERROR, exception, message, params)

        /**
         * Kotlin prefers a non-vararg overload, so a three-argument call whose first argument is a
         * String and whose last is a Throwable or null picks this item form over the
         * message-with-params form: logError("%s %s", a, null) tags the line "%s %s" and writes
         * "%s %s: " followed by a's text.
         */
        @JvmStatic
        fun logError(name: String, data: Any?, exception: Throwable?) = writeItem(Log.ERROR, name, data, exception)

        /**
         * error, and each ERROR name after it down to p, forwards exactly as logError does;
         * choosing among them changes nothing in the written line.
         */
        @JvmStatic
        fun error(message: String?, vararg params: Any?) = write(Log.ERROR, null, message, params)

        @JvmStatic
        fun error(t: Throwable?) = write(Log.ERROR, t, null, emptyArray())

        @JvmStatic
        fun error(exception: Throwable?, message: String?, vararg params: Any?) = write(Log.ERROR, exception, message, params)

        @JvmStatic
        fun error(name: String, data: Any?, exception: Throwable?) = writeItem(Log.ERROR, name, data, exception)

        @JvmStatic
        fun logException(message: String?, vararg params: Any?) = write(Log.ERROR, null, message, params)

        @JvmStatic
        fun logException(t: Throwable?) = write(Log.ERROR, t, null, emptyArray())

        @JvmStatic
        fun logException(exception: Throwable?, message: String?, vararg params: Any?) = write(Log.ERROR, exception, message, params)

        @JvmStatic
        fun logException(name: String, data: Any?, exception: Throwable?) = writeItem(Log.ERROR, name, data, exception)

        /**
         * e takes the same four shapes at ERROR; a call with a Throwable and a String resolves to
         * the throwable-plus-message form with no params.
         */
        @JvmStatic
        fun e(message: String?, vararg params: Any?) = write(Log.ERROR, null, message, params)

        @JvmStatic
        fun e(t: Throwable?) = write(Log.ERROR, t, null, emptyArray())

        @JvmStatic
        fun e(exception: Throwable?, message: String?, vararg params: Any?) = write(Log.ERROR, exception, message, params)

        @JvmStatic
        fun e(name: String, data: Any?, exception: Throwable?) = writeItem(Log.ERROR, name, data, exception)

        @JvmStatic
        fun report(message: String?, vararg params: Any?) = write(Log.ERROR, null, message, params)

        @JvmStatic
        fun report(t: Throwable?) = write(Log.ERROR, t, null, emptyArray())

        @JvmStatic
        fun report(exception: Throwable?, message: String?, vararg params: Any?) = write(Log.ERROR, exception, message, params)

        @JvmStatic
        fun report(name: String, data: Any?, exception: Throwable?) = writeItem(Log.ERROR, name, data, exception)

        @JvmStatic
        fun recordException(message: String?, vararg params: Any?) = write(Log.ERROR, null, message, params)

        @JvmStatic
        fun recordException(t: Throwable?) = write(Log.ERROR, t, null, emptyArray())

        @JvmStatic
        fun recordException(exception: Throwable?, message: String?, vararg params: Any?) = write(Log.ERROR, exception, message, params)

        @JvmStatic
        fun recordException(name: String, data: Any?, exception: Throwable?) = writeItem(Log.ERROR, name, data, exception)

        @JvmStatic
        fun reportException(message: String?, vararg params: Any?) = write(Log.ERROR, null, message, params)

        @JvmStatic
        fun reportException(t: Throwable?) = write(Log.ERROR, t, null, emptyArray())

        @JvmStatic
        fun reportException(exception: Throwable?, message: String?, vararg params: Any?) = write(Log.ERROR, exception, message, params)

        @JvmStatic
        fun reportException(name: String, data: Any?, exception: Throwable?) = writeItem(Log.ERROR, name, data, exception)

        @JvmStatic
        fun logFailure(message: String?, vararg params: Any?) = write(Log.ERROR, null, message, params)

        @JvmStatic
        fun logFailure(t: Throwable?) = write(Log.ERROR, t, null, emptyArray())

        @JvmStatic
        fun logFailure(exception: Throwable?, message: String?, vararg params: Any?) = write(Log.ERROR, exception, message, params)

        @JvmStatic
        fun logFailure(name: String, data: Any?, exception: Throwable?) = writeItem(Log.ERROR, name, data, exception)

        @JvmStatic
        fun logParsingError(message: String?, vararg params: Any?) = write(Log.ERROR, null, message, params)

        @JvmStatic
        fun logParsingError(t: Throwable?) = write(Log.ERROR, t, null, emptyArray())

        @JvmStatic
        fun logParsingError(exception: Throwable?, message: String?, vararg params: Any?) = write(Log.ERROR, exception, message, params)

        @JvmStatic
        fun logParsingError(name: String, data: Any?, exception: Throwable?) = writeItem(Log.ERROR, name, data, exception)

        /**
         * Like every name here, logWithTag's message and throwable forms set no tag; only its
         * name, data, exception form does, through writeItem.
         */
        @JvmStatic
        fun logWithTag(message: String?, vararg params: Any?) = write(Log.ERROR, null, message, params)

        @JvmStatic
        fun logWithTag(t: Throwable?) = write(Log.ERROR, t, null, emptyArray())

        @JvmStatic
        fun logWithTag(exception: Throwable?, message: String?, vararg params: Any?) = write(Log.ERROR, exception, message, params)

        @JvmStatic
        fun logWithTag(name: String, data: Any?, exception: Throwable?) = writeItem(Log.ERROR, name, data, exception)

        @JvmStatic
        fun logMappingFailure(message: String?, vararg params: Any?) = write(Log.ERROR, null, message, params)

        @JvmStatic
        fun logMappingFailure(t: Throwable?) = write(Log.ERROR, t, null, emptyArray())

        @JvmStatic
        fun logMappingFailure(exception: Throwable?, message: String?, vararg params: Any?) = write(Log.ERROR, exception, message, params)

        @JvmStatic
        fun logMappingFailure(name: String, data: Any?, exception: Throwable?) = writeItem(Log.ERROR, name, data, exception)

        @JvmStatic
        fun n(message: String?, vararg params: Any?) = write(Log.ERROR, null, message, params)

        @JvmStatic
        fun n(t: Throwable?) = write(Log.ERROR, t, null, emptyArray())

        @JvmStatic
        fun n(exception: Throwable?, message: String?, vararg params: Any?) = write(Log.ERROR, exception, message, params)

        @JvmStatic
        fun n(name: String, data: Any?, exception: Throwable?) = writeItem(Log.ERROR, name, data, exception)

        @JvmStatic
        fun mappingError(message: String?, vararg params: Any?) = write(Log.ERROR, null, message, params)

        @JvmStatic
        fun mappingError(t: Throwable?) = write(Log.ERROR, t, null, emptyArray())

        @JvmStatic
        fun mappingError(exception: Throwable?, message: String?, vararg params: Any?) = write(Log.ERROR, exception, message, params)

        @JvmStatic
        fun mappingError(name: String, data: Any?, exception: Throwable?) = writeItem(Log.ERROR, name, data, exception)

        @JvmStatic
        fun logThrowable(message: String?, vararg params: Any?) = write(Log.ERROR, null, message, params)

        @JvmStatic
        fun logThrowable(t: Throwable?) = write(Log.ERROR, t, null, emptyArray())

        @JvmStatic
        fun logThrowable(exception: Throwable?, message: String?, vararg params: Any?) = write(Log.ERROR, exception, message, params)

        @JvmStatic
        fun logThrowable(name: String, data: Any?, exception: Throwable?) = writeItem(Log.ERROR, name, data, exception)

        /**
         * logValue writes at ERROR, not at a debug level, so its lines reach every tree that keeps
         * errors.
         */
        @JvmStatic
        fun logValue(message: String?, vararg params: Any?) = write(Log.ERROR, null, message, params)

        @JvmStatic
        fun logValue(t: Throwable?) = write(Log.ERROR, t, null, emptyArray())

        @JvmStatic
        fun logValue(exception: Throwable?, message: String?, vararg params: Any?) = write(Log.ERROR, exception, message, params)

        @JvmStatic
        fun logValue(name: String, data: Any?, exception: Throwable?) = writeItem(Log.ERROR, name, data, exception)

        @JvmStatic
        fun reportError(message: String?, vararg params: Any?) = write(Log.ERROR, null, message, params)

        @JvmStatic
        fun reportError(t: Throwable?) = write(Log.ERROR, t, null, emptyArray())

        @JvmStatic
        fun reportError(exception: Throwable?, message: String?, vararg params: Any?) = write(Log.ERROR, exception, message, params)

        @JvmStatic
        fun reportError(name: String, data: Any?, exception: Throwable?) = writeItem(Log.ERROR, name, data, exception)

        @JvmStatic
        fun logObjectException(message: String?, vararg params: Any?) = write(Log.ERROR, null, message, params)

        @JvmStatic
        fun logObjectException(t: Throwable?) = write(Log.ERROR, t, null, emptyArray())

        @JvmStatic
        fun logObjectException(exception: Throwable?, message: String?, vararg params: Any?) = write(Log.ERROR, exception, message, params)

        @JvmStatic
        fun logObjectException(name: String, data: Any?, exception: Throwable?) = writeItem(Log.ERROR, name, data, exception)

        @JvmStatic
        fun logItemError(message: String?, vararg params: Any?) = write(Log.ERROR, null, message, params)

        @JvmStatic
        fun logItemError(t: Throwable?) = write(Log.ERROR, t, null, emptyArray())

        @JvmStatic
        fun logItemError(exception: Throwable?, message: String?, vararg params: Any?) = write(Log.ERROR, exception, message, params)

        @JvmStatic
        fun logItemError(name: String, data: Any?, exception: Throwable?) = writeItem(Log.ERROR, name, data, exception)

        @JvmStatic
        fun logParseError(message: String?, vararg params: Any?) = write(Log.ERROR, null, message, params)

        @JvmStatic
        fun logParseError(t: Throwable?) = write(Log.ERROR, t, null, emptyArray())

        @JvmStatic
        fun logParseError(exception: Throwable?, message: String?, vararg params: Any?) = write(Log.ERROR, exception, message, params)

        @JvmStatic
        fun logParseError(name: String, data: Any?, exception: Throwable?) = writeItem(Log.ERROR, name, data, exception)

        @JvmStatic
        fun reportMappingError(message: String?, vararg params: Any?) = write(Log.ERROR, null, message, params)

        @JvmStatic
        fun reportMappingError(t: Throwable?) = write(Log.ERROR, t, null, emptyArray())

        @JvmStatic
        fun reportMappingError(exception: Throwable?, message: String?, vararg params: Any?) = write(Log.ERROR, exception, message, params)

        @JvmStatic
        fun reportMappingError(name: String, data: Any?, exception: Throwable?) = writeItem(Log.ERROR, name, data, exception)

        @JvmStatic
        fun taggedError(message: String?, vararg params: Any?) = write(Log.ERROR, null, message, params)

        @JvmStatic
        fun taggedError(t: Throwable?) = write(Log.ERROR, t, null, emptyArray())

        @JvmStatic
        fun taggedError(exception: Throwable?, message: String?, vararg params: Any?) = write(Log.ERROR, exception, message, params)

        @JvmStatic
        fun taggedError(name: String, data: Any?, exception: Throwable?) = writeItem(Log.ERROR, name, data, exception)

        /**
         * In these forms the parameter named exception shadows the function of the same name, so
         * the body passes the Throwable on to write.
         */
        @JvmStatic
        fun exception(message: String?, vararg params: Any?) = write(Log.ERROR, null, message, params)

        @JvmStatic
        fun exception(t: Throwable?) = write(Log.ERROR, t, null, emptyArray())

        @JvmStatic
        fun exception(exception: Throwable?, message: String?, vararg params: Any?) = write(Log.ERROR, exception, message, params)

        @JvmStatic
        fun exception(name: String, data: Any?, exception: Throwable?) = writeItem(Log.ERROR, name, data, exception)

        @JvmStatic
        fun errorWithItem(message: String?, vararg params: Any?) = write(Log.ERROR, null, message, params)

        @JvmStatic
        fun errorWithItem(t: Throwable?) = write(Log.ERROR, t, null, emptyArray())

        @JvmStatic
        fun errorWithItem(exception: Throwable?, message: String?, vararg params: Any?) = write(Log.ERROR, exception, message, params)

        @JvmStatic
        fun errorWithItem(name: String, data: Any?, exception: Throwable?) = writeItem(Log.ERROR, name, data, exception)

        @JvmStatic
        fun logTaggedError(message: String?, vararg params: Any?) = write(Log.ERROR, null, message, params)

        @JvmStatic
        fun logTaggedError(t: Throwable?) = write(Log.ERROR, t, null, emptyArray())

        @JvmStatic
        fun logTaggedError(exception: Throwable?, message: String?, vararg params: Any?) = write(Log.ERROR, exception, message, params)

        @JvmStatic
        fun logTaggedError(name: String, data: Any?, exception: Throwable?) = writeItem(Log.ERROR, name, data, exception)

        @JvmStatic
        fun logUnhandled(message: String?, vararg params: Any?) = write(Log.ERROR, null, message, params)

        @JvmStatic
        fun logUnhandled(t: Throwable?) = write(Log.ERROR, t, null, emptyArray())

        @JvmStatic
        fun logUnhandled(exception: Throwable?, message: String?, vararg params: Any?) = write(Log.ERROR, exception, message, params)

        @JvmStatic
        fun logUnhandled(name: String, data: Any?, exception: Throwable?) = writeItem(Log.ERROR, name, data, exception)

        @JvmStatic
        fun logMappingError(message: String?, vararg params: Any?) = write(Log.ERROR, null, message, params)

        @JvmStatic
        fun logMappingError(t: Throwable?) = write(Log.ERROR, t, null, emptyArray())

        @JvmStatic
        fun logMappingError(exception: Throwable?, message: String?, vararg params: Any?) = write(Log.ERROR, exception, message, params)

        @JvmStatic
        fun logMappingError(name: String, data: Any?, exception: Throwable?) = writeItem(Log.ERROR, name, data, exception)

        @JvmStatic
        fun p(message: String?, vararg params: Any?) = write(Log.ERROR, null, message, params)

        @JvmStatic
        fun p(t: Throwable?) = write(Log.ERROR, t, null, emptyArray())

        @JvmStatic
        fun p(exception: Throwable?, message: String?, vararg params: Any?) = write(Log.ERROR, exception, message, params)

        @JvmStatic
        fun p(name: String, data: Any?, exception: Throwable?) = writeItem(Log.ERROR, name, data, exception)

        /**
         * The WARN names start here: warn and logWarning take the same four shapes as the ERROR
         * names, at Log.WARN.
         */
        @JvmStatic
        fun warn(message: String?, vararg params: Any?) = write(Log.WARN, null, message, params)

        @JvmStatic
        fun warn(t: Throwable?) = write(Log.WARN, t, null, emptyArray())

        @JvmStatic
        fun warn(exception: Throwable?, message: String?, vararg params: Any?) = write(Log.WARN, exception, message, params)

        @JvmStatic
        fun warn(name: String, data: Any?, exception: Throwable?) = writeItem(Log.WARN, name, data, exception)

        @JvmStatic
        fun logWarning(message: String?, vararg params: Any?) = write(Log.WARN, null, message, params)

        @JvmStatic
        fun logWarning(t: Throwable?) = write(Log.WARN, t, null, emptyArray())

        @JvmStatic
        fun logWarning(exception: Throwable?, message: String?, vararg params: Any?) = write(Log.WARN, exception, message, params)

        @JvmStatic
        fun logWarning(name: String, data: Any?, exception: Throwable?) = writeItem(Log.WARN, name, data, exception)

        /**
         * info, i and logMessage write at Log.INFO in the same four shapes.
         */
        @JvmStatic
        fun info(message: String?, vararg params: Any?) = write(Log.INFO, null, message, params)

        @JvmStatic
        fun info(t: Throwable?) = write(Log.INFO, t, null, emptyArray())

        @JvmStatic
        fun info(exception: Throwable?, message: String?, vararg params: Any?) = write(Log.INFO, exception, message, params)

        @JvmStatic
        fun info(name: String, data: Any?, exception: Throwable?) = writeItem(Log.INFO, name, data, exception)

        @JvmStatic
        fun i(message: String?, vararg params: Any?) = write(Log.INFO, null, message, params)

        @JvmStatic
        fun i(t: Throwable?) = write(Log.INFO, t, null, emptyArray())

        @JvmStatic
        fun i(exception: Throwable?, message: String?, vararg params: Any?) = write(Log.INFO, exception, message, params)

        @JvmStatic
        fun i(name: String, data: Any?, exception: Throwable?) = writeItem(Log.INFO, name, data, exception)

        @JvmStatic
        fun logMessage(message: String?, vararg params: Any?) = write(Log.INFO, null, message, params)

        @JvmStatic
        fun logMessage(t: Throwable?) = write(Log.INFO, t, null, emptyArray())

        @JvmStatic
        fun logMessage(exception: Throwable?, message: String?, vararg params: Any?) = write(Log.INFO, exception, message, params)

        @JvmStatic
        fun logMessage(name: String, data: Any?, exception: Throwable?) = writeItem(Log.INFO, name, data, exception)

        /**
         * log, debug, d, trace, logDebug and verbose all write at Log.DEBUG; log is not an
         * info-level name, so a tree that drops DEBUG drops its lines too.
         */
        @JvmStatic
        fun log(message: String?, vararg params: Any?) = write(Log.DEBUG, null, message, params)

        @JvmStatic
        fun log(t: Throwable?) = write(Log.DEBUG, t, null, emptyArray())

        @JvmStatic
        fun log(exception: Throwable?, message: String?, vararg params: Any?) = write(Log.DEBUG, exception, message, params)

        @JvmStatic
        fun log(name: String, data: Any?, exception: Throwable?) = writeItem(Log.DEBUG, name, data, exception)

        @JvmStatic
        fun debug(message: String?, vararg params: Any?) = write(Log.DEBUG, null, message, params)

        @JvmStatic
        fun debug(t: Throwable?) = write(Log.DEBUG, t, null, emptyArray())

        @JvmStatic
        fun debug(exception: Throwable?, message: String?, vararg params: Any?) = write(Log.DEBUG, exception, message, params)

        @JvmStatic
        fun debug(name: String, data: Any?, exception: Throwable?) = writeItem(Log.DEBUG, name, data, exception)

        @JvmStatic
        fun d(message: String?, vararg params: Any?) = write(Log.DEBUG, null, message, params)

        @JvmStatic
        fun d(t: Throwable?) = write(Log.DEBUG, t, null, emptyArray())

        @JvmStatic
        fun d(exception: Throwable?, message: String?, vararg params: Any?) = write(Log.DEBUG, exception, message, params)

        @JvmStatic
        fun d(name: String, data: Any?, exception: Throwable?) = writeItem(Log.DEBUG, name, data, exception)

        /**
         * trace writes at DEBUG as well; no name in this object uses Log.VERBOSE, so nothing this
         * logger writes ranks below DEBUG.
         */
        @JvmStatic
        fun trace(message: String?, vararg params: Any?) = write(Log.DEBUG, null, message, params)

        @JvmStatic
        fun trace(t: Throwable?) = write(Log.DEBUG, t, null, emptyArray())

        @JvmStatic
        fun trace(exception: Throwable?, message: String?, vararg params: Any?) = write(Log.DEBUG, exception, message, params)

        @JvmStatic
        fun trace(name: String, data: Any?, exception: Throwable?) = writeItem(Log.DEBUG, name, data, exception)

        @JvmStatic
        fun logDebug(message: String?, vararg params: Any?) = write(Log.DEBUG, null, message, params)

        @JvmStatic
        fun logDebug(t: Throwable?) = write(Log.DEBUG, t, null, emptyArray())

        @JvmStatic
        fun logDebug(exception: Throwable?, message: String?, vararg params: Any?) = write(Log.DEBUG, exception, message, params)

        @JvmStatic
        fun logDebug(name: String, data: Any?, exception: Throwable?) = writeItem(Log.DEBUG, name, data, exception)

        /**
         * verbose maps to DEBUG, so a tree filtering by priority cannot tell verbose lines from
         * debug ones.
         */
        @JvmStatic
        fun verbose(message: String?, vararg params: Any?) = write(Log.DEBUG, null, message, params)

        @JvmStatic
        fun verbose(t: Throwable?) = write(Log.DEBUG, t, null, emptyArray())

        @JvmStatic
        fun verbose(exception: Throwable?, message: String?, vararg params: Any?) = write(Log.DEBUG, exception, message, params)

        @JvmStatic
        fun verbose(name: String, data: Any?, exception: Throwable?) = writeItem(Log.DEBUG, name, data, exception)

        /**
         * A WARN overload with no params: the message goes out verbatim, so warn(t, "50% done")
         * writes that text unchanged, and Kotlin picks it over the vararg form for a two-argument
         * call of a Throwable and a String.
         */
        @JvmStatic
        fun warn(t: Throwable?, message: String?) = write(Log.WARN, t, message, emptyArray())

        /**
         * The only ASSERT name, and only in the throwable-plus-message shape; ASSERT ranks above
         * ERROR in android.util.Log, so trees that keep errors keep these lines.
         */
        @JvmStatic
        fun fatal(exception: Throwable?, message: String?, vararg params: Any?) =
            write(Log.ASSERT, exception, message, params)

        /** A failure worth reporting that the app carries on after. */
        @JvmStatic
        fun logNonFatal(t: Throwable?) = write(Log.ERROR, t, null, emptyArray())
    }
}
