package app.incentives.model

import n00.c_2

data class Header(
    @c_2("enterpriseName")
    val name: String? = null,
    @c_2("logo")
    val logoUrl: String? = null
)
