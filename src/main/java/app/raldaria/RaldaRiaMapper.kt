package app.raldaria

import app.peltaro.RaldaRia

// ---- MAPPER -----
fun RaldaRiaResponse.toDomainModel(): RaldaRia {
    // Any missing field throws NullPointerException, so a partial RaldaRia is never built.
    return RaldaRia(
        id = this.id!!,
        period = this.period!!,
        contractId = this.contractId!!,
        creationDate = this.creationDate!!
    )
}
