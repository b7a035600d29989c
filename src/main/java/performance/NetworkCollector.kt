/*
 * Converts each HttpMetrics from the supplied flow into a NetworkStats and emits it again, so
 * every collection of dataFlow starts a new collection of the upstream flow.
 */
package performance

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import network.HttpMetrics
import telemetry.NetworkStats

class NetworkCollector(networkFlow: Flow<HttpMetrics>) : PerformanceMetricCollector<NetworkStats> {

    override val name: String = "network"

    override val dataFlow: Flow<NetworkStats> = object : Flow<NetworkStats> {
        override suspend fun collect(collector: FlowCollector<NetworkStats>) {
            networkFlow.collect(object : FlowCollector<HttpMetrics> {
                override suspend fun emit(value: HttpMetrics) {
                    // The byte counts and time taken are copied field for field, and success is
                    // the inverse of isFailed.
                    val stats = NetworkStats(
                        bytesSent = value.bytesSent,
                        bytesReceived = value.bytesReceived,
                        timeTaken = value.timeTaken,
                        success = !value.isFailed
                    )
                    collector.emit(stats)
                }
            })
        }
    }
}
