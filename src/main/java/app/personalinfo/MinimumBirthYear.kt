package app.personalinfo

/**
 * The youngest age, in whole years, that a birth date picker lets the user choose.
 */
enum class MinimumBirthYear(val years: Int) {
    OVER_3(3),
    OVER_15(15),
}
