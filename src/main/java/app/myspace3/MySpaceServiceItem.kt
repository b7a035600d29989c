/*
 * Holds one service entry's id, type, display name and logo address.
 */
package app.myspace3

import com.app.idfm.myspace.elements.myservices.domain.model.ServiceType

data class MySpaceServiceItem(
    val id: String,
    val type: ServiceType,
    val name: String,
    val logoUrl: String
)
