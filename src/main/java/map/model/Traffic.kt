/*
 * Holds traffic on a route section read by Gson: an optional slowdown time, a level and an
 * optional affected shape.
 */
package map.model

import app.fare.RouteSection
import app.resources4.ColorIds
import com.google.gson.annotations.SerializedName

data class Traffic(
    @SerializedName("slowdownTime")
    private var slowdownTime: Int?,
    @SerializedName("level")
    private var level: DownloadCertificateState,
    @SerializedName("extendedShape")
    private var extendedShape: RouteSection?
) {

    /**
     * Maps the six levels in pairs onto three ColorIds values. With no else branch, any new level
     * constant must get a branch here before this compiles.
     */
    fun getLevelTextRes(): Int {
        return when (level) {
            DownloadCertificateState.SMOOTH, DownloadCertificateState.GOOD -> ColorIds.TRAFFIC_GOOD
            DownloadCertificateState.CONGESTED, DownloadCertificateState.MEDIUM -> ColorIds.TRAFFIC_MEDIUM
            DownloadCertificateState.HEAVY_TRAFFIC, DownloadCertificateState.BAD -> ColorIds.TRAFFIC_BAD
        }
    }

    fun getExtendedShape(): RouteSection? = extendedShape

    fun getSlowdownTime():Int? = slowdownTime
}
