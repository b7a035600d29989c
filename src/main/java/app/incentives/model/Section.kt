package app.incentives.model

import n00.c_2

/**
 * Mapping requires id and title; isInternalSubscription is false unless set.
 */
data class Section(
    @c_2("id")
    val id: String? = null,
    @c_2("title")
    val title: String? = null,
    @c_2("description")
    val description: String? = null,
    @c_2("conditions")
    val conditions: String? = null,
    @c_2("isMCMStaff")
    val isInternalSubscription: Boolean = false,
    @c_2("subscriptionLink")
    val subscriptionLink: String? = null
)
