package app.userinfo2

internal data class UserPreferences(
    val alerts: Alert,
) {
    /**
     * Printed under the IdfmUserPreferences label, not the class name.
     */
    override fun toString(): String = "IdfmUserPreferences(alerts=$alerts)"

    internal data class Alert(
        val infoTrafficEmail: Boolean,
        val elevatorEmail: Boolean,
    )
}
