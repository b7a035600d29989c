package app.calypso

import n00.c_2

/** @suppress
 * IS 活动
 */
data class ISActivity(
    /** 事件 */
    @c_2("event")
    val event: ISEvent?,
    /** 事件日期 */
    @c_2("eventDate")
    val eventDate: String?,
    /** 事件发生时间 */
    @c_2("eventTime")
    val eventTime: String?
)
