/*
 * Holds the optional publicTransportPass and mspPass groups of one response.
 */
package app.transit.response

data class NorraLinListResponse(
    val publicTransportPass: NorraLinResponse? = null,
    val mspPass: NorraLinResponse? = null,
)
