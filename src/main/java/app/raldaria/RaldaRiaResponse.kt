package app.raldaria

import java.util.Date

import n00.c_2

// ---- MODEL ----
// DTO de la réponse API
data class RaldaRiaResponse(
    @c_2("period") val period: String? = null,
    @c_2("contractId") val contractId: Int? = null,
    @c_2("creationDate") val creationDate: Date? = null,
    @c_2("raldaRiaId") val id: String? = null
)
