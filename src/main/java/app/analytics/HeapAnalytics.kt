/*
 * Declares the Heap analytics contract: enabled and ready checks, page-view tracking with custom
 * variables and source info, and current or fallback metadata.
 */
package app.analytics

interface HeapAnalytics {

    fun isEnabled(): Boolean

    fun getMetadata(): HeapMetadataReader.HeapMetadata

    fun trackPageView(
        title: String,
        timestamp: Long,
        customVariables: Map<String, String>,
        isHeapPageView: Boolean,
        heapSourceInfo: HeapMetadataReader.HeapSourceInfo,
    )

    fun isReady(): Boolean

    fun getFallbackMetadata(): HeapMetadataReader.HeapMetadata

}
