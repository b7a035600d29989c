/*
 * Every 300 ms, emits the process's total PSS, filled into one reused Debug.MemoryInfo, until the
 * collecting coroutine is cancelled.
 */
package performance

import android.os.Debug
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive

class RamCollector : PerformanceMetricCollector<Float> {

    private val memoryInfo = Debug.MemoryInfo()
    override val dataFlow: Flow<Float> = flow {
        while (true) {
            if (!currentCoroutineContext().isActive) break

            delay(300)

            emit(readTotalPss(this@RamCollector))
        }
    }

    override val name = "total_memory"

    companion object {

        fun readTotalPss(ram: RamCollector): Float {
            Debug.getMemoryInfo(ram.memoryInfo)
            // totalPss is in kilobytes, and integer division by 1000 drops the remainder, so 51234
            // gives 51.0.
            return (ram.memoryInfo.totalPss / 1000).toFloat()
        }
    }
}
