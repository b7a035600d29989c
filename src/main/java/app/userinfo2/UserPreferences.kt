/*
 * Holds a user's two email alert flags; toString prints them under the name IdfmUserPreferences.
 */
package app.userinfo2

data class UserPreferences(
    val alerts: Alert,
) {
    override fun toString(): String = "IdfmUserPreferences(alerts=$alerts)"

    data class Alert(
        val infoTrafficEmail: Boolean,
        val elevatorEmail: Boolean,
    )
}
