/*
 * Returns clock ticks per second from sysconf, for lazy initialization.
 */
package performance

import android.system.Os
import android.system.OsConstants

object ClockTicksProvider : () -> Long {
    override fun invoke(): Long {
        return Os.sysconf(OsConstants._SC_CLK_TCK)
    }
}
