package app.incentives.model

import n00.c_2

data class IncentiveResponse(
    @c_2("header")
    var header: Header?,
    @c_2("section")
    var section: Section
)
