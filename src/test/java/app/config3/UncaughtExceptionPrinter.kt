package app.config3

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Surefire's listener for the test JVM (pom.xml). A plain JVM has no default uncaught-exception handler; the crash
 * reporter that each started application installs calls the previous one, and exits the process when there is none.
 * This handler prints the exception, as the JVM itself would, so that a failing background thread ends only its test.
 */
class UncaughtExceptionPrinter : RunListener() {
    override fun testRunStarted(description: Description?) {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, error ->
                System.err.print("Exception in thread \"${thread.name}\" ")
                error.printStackTrace()
            }
        }
    }
}
