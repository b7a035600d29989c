/*
 * Maps each value of this package's Civility to the matching value of radio.Civility.
 */
package app.userinfo2

fun Civility.toGender() = when (this) {
    Civility.M -> radio.Civility.M
    Civility.F -> radio.Civility.F
}
