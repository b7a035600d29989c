package app.tracking2

/** The login incentive screen's events (InciteToLoginFragment). */
enum class TrackingUi(override val value: String) : ValueSource {
    DISPLAY_INCENTIVE("display_incentive"),
    DISPLAY_LOGIN_REQUIRED("display_login_required"),
    DISPLAY_LOGIN_INCENTIVE("display_login_incentive"),
}
