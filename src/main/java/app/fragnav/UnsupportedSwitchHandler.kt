/*
 * FragNavBase subclass whose switchController getter throws NullPointerException on every read.
 */
package app.fragnav

import app.backstack.BackStackCommitter

internal class UnsupportedSwitchHandler : FragNavBase() {
    val switchController: BackStackCommitter
        get() {
            throw NullPointerException()
        }
}
