/*
 * Request values: a required user id, plus a nullable contract id and nullable from and to
 * strings.
 */
package app.peltaro

data class RaldaRiaRequest(
        val userId: String,
        val contractId: Int?,
        val from: String?,
        val to: String?
)
