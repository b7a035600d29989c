package app.personalspace.menu

/** The screen that opened the personal info completion (CompletePersonalInfoFragment's "INTENT_FROM_SCREEN"). */
enum class CompleteInfoFromScreen {
    MY_SPACE,
    CONTACT,
    LINK_DEVICE,
    PURCHASE,
}
