package app.transit

import n00.c_2

/**
 * Both lists default to empty, so CheckDataRequest() carries no places and no lines.
 */
data class CheckDataRequest(
    @field:c_2("places")
    private var places: List<NetworkElement.Place> = emptyList(),
    @field:c_2("lines")
    private var lines: List<NetworkElement.Line> = emptyList()
)
