package app.bottombar

/**
 * The animations of the shell's default transactions: a screen fades in over the one that fades
 * out, on a push and on a pop.
 */
object AnimResIds {
    val enterAnim = android.R.anim.fade_in
    val exitAnim = android.R.anim.fade_out
}
