package app.calypso

import com.google.gson.annotations.SerializedName

/** @suppress
 * IS 活动
 */
data class ISActivity(
    /** 事件 */
    @SerializedName("event")
    val event: ISEvent?,
    /** 事件日期 */
    @SerializedName("eventDate")
    val eventDate: String?,
    /** 事件发生时间 */
    @SerializedName("eventTime")
    val eventTime: String?
)
