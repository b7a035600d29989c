/*
 * Immutable value for one service in the user's space: identifier, category, display name and
 * logo.
 */
package com.app.idfm.myspace.elements.myservices.domain.model

import com.google.errorprone.annotations.Immutable

@Immutable
data class MySpaceServiceItem(
    val id: String,
    val type: ServiceType,
    val name: String,
    val logoUrl: String
)
