/*
 * A closed set of schedule widgets; kotlinx.serialization picks which variant to build by matching
 * each subclass's serial name against the JSON type discriminator.
 */
package com.calberio.emy.core.model.layout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.calberio.emy.core.model.layout.Widget.SchedulesWidget")
sealed interface SchedulesWidget {

    /**
     * The only variant with extra data: a modes list of strings next to its id.
     */
    @Serializable
    @SerialName("schedules-line-list")
    data class Lines(
        val id: String,
        val modes: List<String>
    ) : SchedulesWidget

    @Serializable
    @SerialName("schedules-line-favorites")
    data class LinesFavorites(val id: String) : SchedulesWidget

    @Serializable
    @SerialName("schedules-disrupted-lines")
    data class LinesDisruption(val id: String) : SchedulesWidget

    @Serializable
    @SerialName("schedules-disrupted-areas")
    data class DisruptedAreas(val id: String) : SchedulesWidget
}
