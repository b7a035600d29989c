/*
 * Every 300 ms, samples this process's CPU usage from its /proc stat line and emits it as a
 * percentage averaged over all available processors. Each sample is compared with the previous
 * one, kept in lastCpuSeconds and lastUptimeSeconds, so the first valid sample emits -1.
 */
package performance

import android.os.Process
import android.os.SystemClock
import diagnostics.logError
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive

class CpuCollector : PerformanceMetricCollector<Float> {

    companion object {
        val STAT_FILE_PATH = "/proc/${Process.myPid()}/stat"
    }

    override val name: String = "cpu"
    private val statFilePath = STAT_FILE_PATH
    private var lastCpuSeconds = -1f
    private var lastUptimeSeconds = -1f
    private val logger by lazy(StatLoggerProvider)
    private val clockTicks by lazy(ClockTicksProvider)

    override val dataFlow: Flow<Float> = flow {
        while (currentCoroutineContext().isActive) {
            delay(300)

            var output: String? = ""
            try {
                val reader = BufferedReader(FileReader(statFilePath))
                output = reader.use { it.readLine() }
            } catch (e: IOException) {
                logError(logger, "Failed to read stat file", e)
            }

            // If the read failed or the line was empty, tokens is empty and the sample becomes -1.
            val tokens =
                if (output?.isNotEmpty() == true) output.split(" ").toTypedArray() else emptyArray()

            val cpuValue: Float
            // Index 21 (starttime) is the highest field read, so fewer than 22 tokens yields -1
            // and leaves the stored previous values unchanged.
            if (tokens.size > 21) {
                val utime = tokens[13].toFloat()
                val stime = tokens[14].toFloat()
                val cutime = tokens[15].toFloat()
                val cstime = tokens[16].toFloat()
                val starttime = tokens[21].toFloat()
                // Summed user and system ticks of the process and its waited-for children,
                // converted to seconds; uptime below is the process's age in seconds.
                val cpuSeconds = (utime + stime + cutime + cstime) / clockTicks
                val uptime = SystemClock.elapsedRealtime().toFloat() / 1000 - starttime / clockTicks
                // Example: 0.3 CPU seconds over 0.3 s of uptime on 4 processors gives 0.3 / 0.3 *
                // 100 / 4 = 25.
                cpuValue = if (lastCpuSeconds < 0f || lastUptimeSeconds < 0f) -1f else
                    (cpuSeconds - lastCpuSeconds) / (uptime - lastUptimeSeconds) * 100 / Runtime.getRuntime().availableProcessors()
                lastCpuSeconds = cpuSeconds
                lastUptimeSeconds = uptime
            } else {
                cpuValue = -1f
            }

            emit(cpuValue)
        }
    }
}
